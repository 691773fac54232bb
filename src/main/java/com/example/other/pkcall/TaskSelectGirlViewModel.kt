/*
 * Holds the girl list and the loading and error flags as Compose state for TaskSelectGirlScreen.
 * initLoad fetches on the IO scheduler and writes the results back on the main thread.
 */
package com.example.other.pkcall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import api.ApiManager
import com.example.config.model.ThreesomeGirlList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TaskSelectGirlViewModel : ViewModel() {
    var girlData by mutableStateOf(ThreesomeGirlList())
    val loading = mutableStateOf(false)
    val loadError = mutableStateOf(false)

    fun initLoad() {
        loading.value = true
        ApiManager.getApi().loadThreesomeGirlList("", 8)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loading.value = false
                loadError.value = false
                // Replaces only the list and the description, and a new object triggers
                // recomposition.
                girlData = girlData.copy(it.itemList, it.description)
            }, {
                loading.value = false
                loadError.value = true
            })
    }
}
