/*
 * Shows a dialog with a horizontally scrolling list of Girl entries. From it the user can open one
 * entry's profile, chat or video call, report every entry, reload the list from the server, or
 * confirm the whole set. The list arrives serialized in the fragment arguments through
 * newInstance. getIntentData loads it into both mAdapter and girlData, and a refresh later
 * replaces both together, because the report action reads girlData while the confirm request reads
 * mAdapter.data. Video players for the rows are held in the shared VideoPlayerManager, which
 * scrolling, pause, resume and destroy release or notify.
 */
package lover.heart.date.sweet.sweetdate.view.dialog

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.EventReporter
import analytics.LogKeys
import analytics.SensorsLogReporter
import analytics.UserSession

import app.constants.RouteKeys

import api.ApiManager

import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.Logger
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.dialog.BaseDialogFragment
import com.example.config.dialog.ReportPopup
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.chat.detail.ChatDetailActivity
import com.example.other.play.PlayVideoNewActivity
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

import video.VideoPlayerManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.home.HomePageActivity
import lover.heart.date.sweet.sweetdate.view.dialog.adapter.HotGirlDialogAdapter

import org.json.JSONObject

class HotGirlsDialog : BaseDialogFragment() {

    /**
     * onDismiss passes it the dismissed DialogInterface after the base class has handled it; when
     * null, no one is notified.
     */
    var dissmListener : DialogInterface.OnDismissListener? = null
    /**
     * Stays null until the first report tap, then is rebuilt from girlData on every tap, so it
     * always matches the list shown at that moment.
     */
    var authorId :  MutableList<String>? = null
    /**
     * Holds the last list given to the adapter, from the arguments or from a non-empty refresh;
     * only the report action reads it.
     */
    var girlData : List<Girl>? = null

    companion object {
        const val TAG = "HotGirlsDialog"
        const val ARG_PARAMS = "ARG_PARAMS"

        @JvmStatic
        fun newInstance(girls: ArrayList<Girl>): HotGirlsDialog {
            val dialog = HotGirlsDialog()
            val args = Bundle()
            args.putSerializable(ARG_PARAMS, girls)
            dialog.arguments = args
            return dialog
        }
    }

    override fun getLayoutResId(): Int {
        return com.video.omeet.live.meet.R.layout.dialog_hot_girls
    }

    /**
     * Starts with a null list, so it has no rows until getIntentData or a refresh adds them; the
     * same instance lives for the whole dialog and is torn down in onDestroy.
     */
    val mAdapter: HotGirlDialogAdapter = HotGirlDialogAdapter(com.video.omeet.live.meet.R.layout.item_hot_girl_dialog,null)

    override fun getDialogHeight(): Int {
        return DensityUtils.dialogHeight(ActivityViewManager.appContext)
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Clears first so that delivering the arguments again does not duplicate rows; the non-null
     * cast throws if ARG_PARAMS is missing or holds another type.
     */
    override fun getIntentData(bundle: Bundle) {
        if (bundle != null) {
            mAdapter.data.clear()
            val list = bundle.getSerializable(ARG_PARAMS) as MutableList<Girl>
            girlData = list
            mAdapter.addData(list)
        }
    }

    override fun initView() {

        this.requireView().findViewById<ImageView?>(R.id.iv_hot_girl_dialog_close)?.let {
            ViewClickUtils.click(it) {
                dismiss()
            }
        }

        this.requireView().findViewById<ImageView?>(R.id.iv_hot_girl_dialog_report)?.let {
            ViewClickUtils.click(it) {
                // Collects each girlData udid in list order, so three entries give a three-item
                // list; when girlData is null the list is empty but is still passed to the popup.
                authorId = arrayListOf()
                girlData?.let {
                    for (item in girlData!!.indices) {
                        authorId?.add(girlData!![item].udid)
                    }
                }
                // The popup is anchored to the report icon, and its callback dismisses the dialog
                // once a report is sent.
                activity?.let {activity ->
                    ReportPopup.show(activity,authorId!!,"-2",  this.requireView().findViewById<ImageView>(R.id.iv_hot_girl_dialog_report),
                        "HotGirls",
                        object : ReportPopup.ReportCallback {
                            override fun onReported() {
                                dismiss()
                            }
                        }
                    )
                }
            }
        }


        this.requireView().findViewById<RecyclerView?>(R.id.rv_hot_girl_list)?.let {recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

            // Negative positions are ignored. Child ids other than the chat and video buttons do
            // nothing.
            mAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (position < 0) {
                    return@setOnItemChildClickListener
                }
                val girl = adapter.data[position] as Girl
                if (view.id == com.video.omeet.live.meet.R.id.ll_in_chat) {
                    toMessage(girl)
                }else  if (view.id == com.video.omeet.live.meet.R.id.ll_in_video) {
                    toCall(girl)
                }
            }
            // A tap anywhere else on the row opens the author profile for that entry.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                val girl = adapter.data[position] as Girl
                toAuthor(girl)
            }
            // Releases list players that scrolled out of the visible range
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // For example, with positions 2..4 visible, a player tagged for this adapter
                    // at position 0 or 5 is released, while one at 3 is kept.
                    val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val map = VideoPlayerManager.getPlayers()
                    if (map.size >= 0) {
                        // Keys are gathered in the loop and removed from the map only after it
                        // ends, so the map is never changed during its own for-in iteration.
                        val removeList = mutableListOf<String>()
                        for ((key, value) in map) {
                            val playPosition = value.playPosition
                            if (value.playTag == "HotGirlDialogAdapter") {
                                if (playPosition < first || playPosition > last) {
                                    VideoPlayerManager.removePlayer(key)
                                    removeList.add(key)
                                }
                            }
                        }
                        if (removeList.size > 0) {
                            for (i in removeList) {
                                map.remove(i)
                            }
                            // Rebinds every row, and only when at least one player was released.
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            })
            // The adapter is attached after the layout manager and all listeners are set up.
            recyclerView.adapter = mAdapter
        }

        this.requireView().findViewById<AppCompatTextView?>(R.id.tv_hot_girl_dialog_refresh)?.let {
            ViewClickUtils.click(it) {
                // A non-empty result releases every player before the rows they were bound to are
                // replaced, then updates mAdapter and girlData together. An empty list closes the
                // dialog, and a null itemList changes nothing. On errors the stack trace is
                // printed and the current list stays.
                ApiManager.loadHotGirlList(object : Observer<GirlList> {

                    override fun onNext(t: GirlList) {
                        t.itemList?.let { girls->
                            if (girls.isNotEmpty()) {
                                VideoPlayerManager.release()
                                mAdapter.data.clear()
                                mAdapter.addData(girls)
                                girlData = girls
                            }else{
                                try {
                                    // Any exception from dismiss is printed instead of being
                                    // thrown.
                                    this@HotGirlsDialog.dismiss()
                                }catch (ex : Exception){
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // Tracked in the base class's compositeDisposable; when that is null, the
                        // subscription is not tracked.
                        compositeDisposable?.add(disposable)
                    }

                    override fun onComplete() {

                    }
                })
            }
        }

        this.requireView().findViewById<AppCompatTextView?>(R.id.tv_hot_girl_dialog_confirm)?.let {
            ViewClickUtils.click(it) {
                val buffer = StringBuffer()
                // Joins authorId values with commas and no trailing comma, so ids a, b, c give
                // "a,b,c". An empty list gives an empty string, and a null authorId becomes the
                // text "null".
                for ((index, girl) in mAdapter.data.withIndex()) {
                    buffer.append("${girl.authorId}${if (index == mAdapter.data.size - 1) "" else ","}")
                }
                val subscribe = ApiManager.getApi().pushGirlUdids(buffer.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                compositeDisposable?.add(subscribe.subscribe(Consumer {
                    // If data or its uri is null, the dialog is dismissed with no navigation.
                    it.data?.let {
                        val s: String? = it.uri
                        s?.let { uriStr ->
                            val uri = Uri.parse(uriStr)
                            // A missing query parameter becomes "-1", which the branches below
                            // treat as absent.
                            val userId = uri?.getQueryParameter("userId") ?: "-1"
                            val uAuthorId = uri?.getQueryParameter("authorId") ?: "-1"
                            Logger.d(TAG, uri.path.toString())
                            // Only the message route opens a chat. userId takes precedence over
                            // authorId; either one goes under the chat's param1 key.
                            if (uri.path == RouteKeys.messageRoute) {
                                if (userId != "-1") {
                                    SensorsLogReporter.setFallbackFunction(UserSession.userId)
                                    SensorsLogReporter.setFallbackSourceChannel(UserSession.chatSourceChannel)
                                    SensorsLogReporter.setSpecialPreviousPage(UserSession.pageKey)
                                    SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
                                    SensorsLogReporter.setSpecialTriggerPage(UserSession.chatSourceChannel)
                                    val intent = Intent(activity, ChatDetailActivity::class.java)
                                    val bundle1 = Bundle()
                                    // The userId is put under param13Key. Only the authorId branch
                                    // below uses param1Key.
                                    bundle1.putString(ChatDetailActivity.param13Key, userId)
                                    intent.putExtras(bundle1)
                                    activity?.startActivity(intent)
                                } else if (uAuthorId != "-1") {
                                    SensorsLogReporter.setFallbackFunction(UserSession.userId)
                                    SensorsLogReporter.setFallbackSourceChannel(UserSession.chatSourceChannel)
                                    SensorsLogReporter.setSpecialPreviousPage(UserSession.pageKey)
                                    SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
                                    SensorsLogReporter.setSpecialTriggerPage(UserSession.chatSourceChannel)
                                    val intent = Intent(activity, ChatDetailActivity::class.java)
                                    val bundle1 = Bundle()
                                    bundle1.putString(ChatDetailActivity.param1Key, uAuthorId)
                                    intent.putExtras(bundle1)
                                    activity?.startActivity(intent)
                                }else{
                                    // Shown when the message route carries neither id; the dialog
                                    // is still closed below.
                                    ToastUtils.show("Wrong girl id")
                                }
                            }

                            // This runs for every route, not only the message one. On
                            // HomePageActivity it dismisses the dialog; otherwise it finishes the
                            // host activity. Since let returns the if's value, activity?.finish()
                            // gives null when activity is null, and the elvis branch then
                            // dismisses instead.
                            ActivityViewManager.currentActivity.let {viewActivity->
                                if (viewActivity is HomePageActivity) {
                                    dismiss()
                                }else{
                                    activity?.finish()
                                }
                            } ?: kotlin.run {
                                dismiss()
                            }
                        } ?: kotlin.run {
                            dismiss()
                        }
                    } ?: kotlin.run {
                        dismiss()
                    }

                }, Consumer {
                    // On failure the stack trace is printed and the dialog stays open.
                    it.printStackTrace()
                }))


            }
        }
    }

    /**
     * A blank authorId falls back to udid, and a blank type defaults to "mock". The analytics
     * values are set before the profile activity starts.
     */
    private fun toAuthor(girl: Girl) {
        val bundle = Bundle()
        if (girl.authorId.isNullOrBlank()) {
            bundle.putString(AuthorFragment.argAuthorId, girl.udid)
        }else {
            bundle.putString(AuthorFragment.argAuthorId, girl.authorId)
        }
        bundle.putString(AuthorFragment.argAuthorUdid, girl.udid)

        // Only the first avatar's url is passed, or null when avatarList is null or empty.
        bundle.putString(AuthorFragment.argAuthorAvator, girl.avatarList?.firstOrNull()?.url)
        bundle.putString(AuthorFragment.argAuthorName, girl.nickname)

        if (girl.type.isNullOrBlank()) {
            bundle.putString(AuthorFragment.argAuthorType, "mock")
        }else {
            bundle.putString(AuthorFragment.argAuthorType, girl.type)
        }

        SensorsLogReporter.setFallbackFunction(UserSession.userId)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.udid)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.pageKey)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.udid)

        val intent = Intent(context,AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Building and sending the event sits inside a try, so a failure there is printed and the call
     * screen still opens. The ids fall back in both directions: authorId "" with udid "u1" gives
     * "u1" for both the author id extra and the udid extra. The type defaults to "mock" when
     * blank.
     */
    private fun toCall(girl: Girl) {
        val event = JSONObject()
        try {
            event.put(LogKeys.eventKey, "video_call")
            event.put(LogKeys.eventType, "BUTTON")
            event.put(LogKeys.eventAction, "REDIRECT")
            event.put("page_url", "show")
            event.put("author_id_str", girl.udid)
            event.put(LogKeys.locale, girl.locale ?: "")
            EventReporter.instance.reportEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SensorsLogReporter.setFallbackSourceChannel(UserSession.sourceChannel)
        SensorsLogReporter.setFallbackFunction(UserSession.userId)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.sourceChannel)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.pageKey)
        val intent = Intent(context, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.argData,girl)
        intent.putExtra(PlayVideoNewActivity.argVideo,-1)
        intent.putExtra(PlayVideoNewActivity.argPageUrl,"play_vertical")
        intent.putExtra(PlayVideoNewActivity.isFromVertical,true)
        intent.putExtra(PlayVideoNewActivity.argAuthorGender,"female")
        if (girl.type.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorType,"mock")
        }else {
            intent.putExtra(PlayVideoNewActivity.argAuthorType,girl.type)
        }
        if (girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorId,girl.udid)
        }else {
            intent.putExtra(PlayVideoNewActivity.argAuthorId,girl.authorId)
        }
        if (girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid,girl.authorId)
        }else {
            intent.putExtra(PlayVideoNewActivity.argAuthorUdid,girl.udid)
        }
        startActivity(intent)
    }

    /**
     * Unlike the confirm route, this passes udid under param1Key. It also passes the whole Girl,
     * and its type as is, with no "mock" default.
     */
    private fun toMessage(girl: Girl) {
        SensorsLogReporter.setFallbackFunction(UserSession.userId)
        SensorsLogReporter.setFallbackSourceChannel(UserSession.chatSourceChannel)
        SensorsLogReporter.setSpecialPreviousPage(UserSession.pageKey)
        SensorsLogReporter.setDefaultPreviousPage(UserSession.userId)
        SensorsLogReporter.setSpecialTriggerPage(UserSession.chatSourceChannel)
        val intent = Intent(context, ChatDetailActivity::class.java)
        val b = Bundle()
        b.putString(ChatDetailActivity.param1Key, girl.udid)
        b.putString(ChatDetailActivity.param2Key, girl.nickname)
        b.putString(ChatDetailActivity.param3Key, girl.avatarList?.firstOrNull()?.url)
        b.putSerializable(ChatDetailActivity.param5Key, girl)
        b.putString(ChatDetailActivity.param11Key, girl.type)
        b.putString(ChatDetailActivity.param12Key, "female")
        intent.putExtras(b)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the shared player manager so row videos stop while the dialog is
        // paused.
        VideoPlayerManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes the shared players that onPause paused.
        VideoPlayerManager.onResume()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // GSYVideoType's show type is a static, global setting, so this value also applies to
        // other players until onDestroy sets a different one.
        GSYVideoType.setShowType(-4)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the adapter, then releases all shared players, then sets the global show type
        // in that order.
        mAdapter.onDestroy()
        VideoPlayerManager.release()
        GSYVideoType.setShowType(4)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The base class dismisses first; only then is the external listener told.
        dissmListener?.onDismiss(dialog)
    }
}
