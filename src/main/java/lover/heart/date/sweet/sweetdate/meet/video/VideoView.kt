/*
 * Screen callbacks VideoPresenterImpl uses to replace or extend the list, report load errors,
 * cache a girl and register request disposables.
 */
package lover.heart.date.sweet.sweetdate.meet.video

import com.example.config.base.PresenterHolder
import com.example.config.model.Girl
import io.reactivex.disposables.CompositeDisposable

interface VideoView : PresenterHolder<VideoPresenter> {
    fun replaceList(videoInfoList: MutableList<Girl>)
    fun updateList(videoInfoList: MutableList<Girl>)
    fun checkError()
    fun cache(girl: Girl)
    fun getmCompositeDisposable(): CompositeDisposable?
}
