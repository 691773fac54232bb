package calldialog

import com.example.config.model.Girl

/**
 * What the call-price dialog shows: the girl called (her price a minute), or the running call's
 * data; [message] replaces the default text when set.
 */
class CallPriceConfig {
    @JvmField
    var girl: Girl? = null
    var callData: Any? = null
        private set
    var message: String? = null

    fun setGirl(girl: Girl?) {
        this.girl = girl
    }

    fun bind(data: Any?) {
        callData = data
    }
}
