/*
 * Keeps the delete-account screen state in one Compose-observed DeleteAccountData and updates it
 * from three API calls. Each call runs on the IO scheduler, and its result is delivered on the
 * main thread. There deleteData is replaced with an updated copy, and Compose recomposes the
 * readers of deleteData. initLoad fills the code, description and process flag. clickDelete and
 * cancelDelete set deleteProcess and the setVisible2 flag. The error handlers are empty, so after
 * a failure the state stays as it was.
 */
package lover.heart.date.sweet.sweetdate.deleteaccount

import android.annotation.SuppressLint
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import api.ApiManager
import com.example.config.CommonConfig
import com.example.config.model.DeleteAccountData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DeleteAccountViewModel : ViewModel() {

    var deleteData by mutableStateOf(DeleteAccountData())

    @SuppressLint("CheckResult")
    fun cancelDelete() {
        ApiManager.getApi()
            .cancelAccountDelete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    CommonConfig.instance.setVisible2(false)
                    deleteData = deleteData.copy(
                        deleteProcess = false,
                    )
                },
                { error ->

                }
            )
    }

    @SuppressLint("CheckResult")
    fun clickDelete() {
        ApiManager.getApi()
            .setAccountDelete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    val needHideBack = response.data == "offline"
                    CommonConfig.instance.setVisible2(needHideBack)
                    deleteData = deleteData.copy(
                        deleteProcess = true,
                    )
                },
                { error ->

                }
            )
    }

    @SuppressLint("CheckResult")
    fun initLoad() {
        ApiManager.getApi()
            .getAccountDelete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    deleteData = deleteData.copy(
                        secretCode = response?.data?.secretCode ?: "",
                        optionDesc = response?.data?.optionDesc ?: "",
                        deleteProcess = response?.data?.deleteProcess ?: false,
                    )
                },
                { error ->

                }
            )
    }

}
