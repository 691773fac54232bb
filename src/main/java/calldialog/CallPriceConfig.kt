package calldialog

import com.example.config.model.Girl

/** What the call-price dialog shows: the girl called, or the running call's data. */
class CallPriceConfig {
    var callGirl: Girl? = null
        private set
    var callData: Any? = null
        private set

    fun setGirl(girl: Girl?) {
        callGirl = girl
    }

    fun bind(data: Any?) {
        callData = data
    }
}
