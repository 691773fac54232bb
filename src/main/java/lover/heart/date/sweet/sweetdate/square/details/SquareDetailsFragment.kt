/*
 * Shows one moment's detail screen: author header, text with a translate toggle, a media banner,
 * like and follow controls, and a paged, two-level comment list with a reply bar.
 * SquareDetailPresenter does the loading and posting and calls back through the SquareDetailsView
 * methods here, which redraw views and update `newCommentAdapter`. One shared `squareSendComment`
 * holds who the next comment replies to. Comment rows, the header and the popups rewrite that
 * target through `initSquareSendComment`, and the send button posts it. Comment likes go straight
 * to ApiManager, and the result only changes local row state when the response code is 0. RxBus
 * events keep the follow button in sync and close the screen after a report.
 */
package lover.heart.date.sweet.sweetdate.square.details

import analytics.EventReporter
import analytics.LogKeys
import analytics.LogValues
import analytics.UserSession
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiManager
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.DensityUtils
import com.example.config.DeviceIdentity
import com.example.config.ImageUrl
import com.example.config.ImageLoader
import com.example.config.KeyboardUtils
import com.example.config.StatusBarHelper
import com.example.config.TimeFormatter
import com.example.config.ToastUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.dialog.CommentReportDialog
import com.example.config.dialog.SquareReportDialog
import com.example.config.follow.FollowModule
import com.example.config.log.umeng.log.SensorsLogSender
import com.example.config.model.CommentModelData
import com.example.config.model.CommonResponse
import com.example.config.model.MomentsModelList
import com.example.config.model.MomentsUser
import com.example.config.model.Video
import com.example.config.model.square.MediaResource
import com.example.config.model.square.SquareSendComment
import com.example.config.clickWithTrigger
import com.example.config.view.CircleCropTransformation
import com.example.other.play.PlayUserVideoActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.youth.banner.loader.ImageLoaderInterface
import comment.CommentAdapter
import comment.CommentListener
import app.constants.CommentKeys
import constant.PopupMenuTypes
import constant.SourceChannelType
import app.constants.VideoSourceKeys
import event.FollowEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import java.util.ArrayList
import keyboard.KeyboardHeightListener
import keyboard.KeyboardHeightProvider
import kotlinx.android.synthetic.main.fragment_square_details.*
import lover.heart.date.sweet.sweetdate.App
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.login.SelectLoginActivity
import lover.heart.date.sweet.sweetdate.square.adapter.SquareCommentExpandableAdapter
import helper.GirlActionHelper
import org.json.JSONObject

/**
 * Acts as the view half of the presenter pair. The presenter is built in onCreate, and the views
 * it touches only exist after onViewCreated, so callbacks that arrive earlier fall on null-safe
 * calls and do nothing.
 */
class SquareDetailsFragment :BaseJavisFragment(),SquareDetailsView{
    //广场的id
    var squareId: String? = null

    //作者id
    var authorId: String? = null

    //作者是哪儿
    var authorCountry: String? = null

    //评论
    private var comment: Serializable? = null

    //用户数据
    private var momentsUser: MomentsUser? = null

    //评论数据
    private var commentData: CommentModelData? = null

    val TAG: String = "SquareDetailsFragment"
    private val MAX_GRID_SPANS = 6
    /**
     * Mirrors the server's like state for this moment. updateList sets it from the detail and
     * getLike sets it after a toggle, and the like button hands it to presenter.toggleLike so the
     * presenter knows which way to flip.
     */
    private var isLike: Boolean = false

    //评论列表
    var commentAdapter: CommentAdapter? = null

    //是否展示滑动过的title
    var isAppBar: Boolean = false

    var followModule: FollowModule? = null

    override lateinit var presenter: SquareDetailPresenter

    /**
     * Comment request that is reused and edited in place, never rebuilt. initSquareSendComment
     * sets momentId, sender, toDeviceId, parentId and rootParentId, and the send button fills only
     * content. Both parent ids "0" mark a top-level comment on the moment.
     */
    private var squareSendComment: SquareSendComment = SquareSendComment()

    private var isKeyboardShow: Boolean = false

    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * Holds the absolute value of the last non-positive height the keyboard provider reported, and
     * adds it to the lift the next time the keyboard opens. For example, a close reporting -48
     * stores 48, so a later height of 300 moves chat_layout by -348.
     */
    private var xHeight: Int = 0

    /**
     * Defaults to moment_tab, and onCreate replaces it from the arguments. It is read only for the
     * page-show event.
     */
    private var source_channel: String = SourceChannelType.moment_tab

    /**
     * Lifts the input bar above the keyboard. onResume attaches this observer and onPause removes
     * it, so it only moves chat_layout while the fragment is resumed.
     */
    private var keyboardHeightObserver: KeyboardHeightListener = object : KeyboardHeightListener {
        override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
            if (height > 0) {
                isKeyboardShow = true
                // Duration 0 makes the bar jump with the keyboard at once. The closing branch
                // below uses the animator's default duration, so the bar slides back down.
                chat_layout.animate().translationY(-(height + xHeight).toFloat()).setDuration(0).start()
            } else {
                isKeyboardShow = false
                xHeight = Math.abs(height)
                chat_layout.animate().translationY(0f).start()
            }
        }
    }

    /**
     * Restyles the follow button on every FOLLOW_EVENT posted to the bus, without checking which
     * user it is for. It uses the same three-view states that updateList sets from the detail's
     * followed flag.
     */
    @Subscribe(tags = [Tag("FOLLOW_EVENT")], thread = EventThread.MAIN_THREAD)
    fun showFollowState(followModel: FollowEvent) {
        if (followModel.isFollow) {
            item_follow_ll?.setBackgroundResource(R.drawable.bg_followed)
            item_follow_tv?.text = resources.getString(R.string.followed)
            item_follow_image?.setImageResource(R.drawable.ic_followed)
        } else {
            item_follow_ll?.setBackgroundResource(R.drawable.bg_follow)
            item_follow_tv?.text = resources.getString(R.string.follow)
            item_follow_image?.setImageResource(R.drawable.ic_follow)
        }
    }

    @Subscribe(tags = [Tag("REPORT_COMMENT_ONE")], thread = EventThread.MAIN_THREAD)
    fun reportCommentOne(args: CommentModelData) {
        commentAdapter?.removeGroupComment(args)
    }

    @Subscribe(tags = [Tag("REPORT_COMMENT_TWO")], thread = EventThread.MAIN_THREAD)
    fun reportCommentTwo(args: CommentModelData) {
        commentAdapter?.removeChildComment(args)
    }

    /**
     * Closes the host activity on any REPORT_SQUARE event, whatever moment it carries.
     */
    @Subscribe(tags = [Tag("REPORT_SQUARE")], thread = EventThread.MAIN_THREAD)
    fun reportSquare(args: MomentsModelList) {
        activity?.finish()
    }

    private fun initOldCommentList() {
        commentAdapter = CommentAdapter(context!!, authorId!!, object : CommentListener {
            override fun onCommentEvent(position: Int, commentModelData: CommentModelData) {
                presenter.loadChildComments(squareId!!, commentModelData.id, commentModelData.commentNum)
            }

        })
        commentAdapter?.setGroupListener(object: CommentAdapter.GroupListener {
            override fun onGroupItemClick(v: View, position: Int, groupData: CommentModelData) {
                when (v.id) {
                    R.id.comment_detail_girl -> {
                        context?.let {
                            UserSession.apply {
                                LogValues.setSourcePage(getCurrentPage())
                                LogValues.setSourceSection(getCurrentSection())
                                LogValues.setSourceTab(getCurrentTab())
                                LogValues.setEntryPage(getCurrentPage())
                                LogValues.setEntrySection(getCurrentSection())
                            }
                            GirlActionHelper.openProfile(it, groupData.fromUser)
                        }
                    }
                    R.id.comment_detail_like_image_iv -> {
                        if (groupData.liked){
                            ApiManager.getApi().commentDisLike(groupData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        groupData.liked = false
                                        groupData.likeCount = groupData.likeCount - 1
                                        commentAdapter?.notifyDataSetChanged()
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }else{
                            ApiManager.getApi().commentLike(groupData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        groupData.liked = true
                                        groupData.likeCount = groupData.likeCount + 1
                                        commentAdapter?.notifyDataSetChanged()
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }
                    }
                    R.id.comment_detail_report -> {
                        activity?.supportFragmentManager?.let {
                            CommentReportDialog.newInstance(groupData, CommentKeys.commentOne).show(it, "CommentReportDialog")
                        }
                    }
                    else -> {
                        initSquareSendComment(
                            groupData.fromUser.udid,
                            groupData.id,
                            groupData.id,
                            resources.getString(R.string.square_details_reply) + groupData.fromUser.nickname,
                            true
                        )
                    }
                }
            }

            override fun onGroupLongClick(v: View, position: Int, groupData: CommentModelData) {
                context?.let {
                    if (groupData.fromUser?.udid == DeviceIdentity.getDeviceId()){
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getDelete(), {}, SquareDetailsCommentAdapterDeletePopup(it, this@SquareDetailsFragment, v, groupData), {})
                            .showAt(v)
                    }else{
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getReport(), SquareDetailsReplyToComment(this@SquareDetailsFragment, groupData), {}, SquareDetailsReportComment(this@SquareDetailsFragment, groupData))
                            .showAt(v)
                    }
                }
            }
        })

        commentAdapter?.setChildListener(object : CommentAdapter.ChildListener{
            override fun onChildItemClick(v: View, position: Int, childPosition: Int, groupData: CommentModelData, childData: CommentModelData) {
                when (v.id) {
                    R.id.comment_details_girl -> {
                        context?.let {
                            UserSession.apply {
                                LogValues.setSourcePage(getCurrentPage())
                                LogValues.setSourceSection(getCurrentSection())
                                LogValues.setSourceTab(getCurrentTab())
                                LogValues.setEntryPage(getCurrentPage())
                                LogValues.setEntrySection(getCurrentSection())
                            }
                            GirlActionHelper.openProfile(it, childData.fromUser)
                        }
                    }
                    R.id.comment_details_like_image_iv -> {
                        if (childData.liked){
                            ApiManager.getApi().commentDisLike(childData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        childData.liked = false
                                        childData.likeCount = childData.likeCount - 1
                                        commentAdapter?.notifyDataSetChanged()
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }else{
                            ApiManager.getApi().commentLike(childData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        childData.liked = true
                                        childData.likeCount = childData.likeCount + 1
                                        commentAdapter?.notifyDataSetChanged()
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }
                    }
                    R.id.comment_details_report -> {
                        activity?.supportFragmentManager?.let {
                            CommentReportDialog.newInstance(childData, CommentKeys.commentTwo).show(it, "CommentReportDialog")
                        }
                    }
                    else -> {
                        initSquareSendComment(
                            childData.fromUser.udid,
                            childData.id,
                            groupData.id,
                            resources.getString(R.string.square_details_reply) + childData.fromUser.nickname,
                            true
                        )
                    }
                }
            }

            override fun onChildLongClick(v: View, position: Int, childPosition: Int, groupData: CommentModelData, childData: CommentModelData) {
                context?.let {
                    if (childData.fromUser?.udid == DeviceIdentity.getDeviceId()){
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getDelete(), {}, DeleteCommentAction(childData, this@SquareDetailsFragment), {})
                            .showAt(v)
                    }else{
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getReport(), SquareDetailsReplyToUser(this@SquareDetailsFragment, childData, groupData), {}, SquareDetailsReportReply(this@SquareDetailsFragment, childData))
                            .showAt(v)
                    }
                }
            }
        })
    }

    /**
     * Wires the screen once the layout exists; onViewCreated calls it. The comment list and its
     * adapter are set up before the detail and first comment page are requested, so presenter
     * callbacks find a non-null adapter. Nothing loads when squareId is null.
     */
    private fun initView() {
        activity?.let { StatusBarHelper.setTransparent(it, all_cl) }
        title_return?.visibility = View.VISIBLE
        title_return?.clickWithTrigger {
            activity?.finish()
        }
        appBarLayout?.addOnOffsetChangedListener { layout, verticalOffset ->
            val alpha: Float = (-verticalOffset.toFloat() / layout.totalScrollRange)
            val color = Color.argb((255*alpha).toInt(), 16, 11, 20)
            item_title?.setBackgroundColor(color)
            // Becomes true once the bar has scrolled at least the height of details_top. A missing
            // details_top counts as height 0, so any offset of 0 or less sets it.
            isAppBar = verticalOffset <= -(details_top?.height ?: 0)
        }
        initNewCommentList()

        //获取广场数据
        squareId?.let {
            // Fetches the moment detail, which arrives in updateList, and the first comment page,
            // which arrives in replaceList or updateListComments. Both requests use the same
            // cursor argument "0" that the scroll pager later sends.
            presenter.loadDetail(it)
            //获取所有的评论数据
            presenter.loadComments(it, "0")
        }

        //点赞
        square_like_ll?.clickWithTrigger {
            // The like event is logged only when tapping from the unliked state. presenter.toggleLike
            // receives the current state, so the same tap also serves to unlike.
            if (!isLike) {
                val params = JSONObject()
                params.put(LogKeys.momentId, squareId)
                params.put(LogKeys.authorUdid, authorId)
                params.put(LogKeys.page, "moment_detail")
                params.put(LogKeys.authorCountry, authorCountry)
                EventReporter.getInstance().reportEvent(SensorsLogSender.Events.tap_moment_like, params)
            }
            // Forwards the current state instead of the desired one. The presenter answers through
            // getLike, which flips the icon and count.
            presenter.toggleLike(isLike, squareId!!)
        }

        //点击词语跳动消息发送框
        item_comment_ll?.clickWithTrigger {
            // Does nothing until updateList has stored the author. Otherwise it retargets the bar
            // at a top-level comment to the author and opens the keyboard, which clears any draft.
            momentsUser?.let {
                initSquareSendComment(
                    it.udid,
                    "0",
                    "0",
                    resources.getString(R.string.square_details_edit_hint),
                    true
                )
            }
        }
        // Runs the full send path. A logged-out user goes to the login screen, whitespace-only
        // text shows a toast, and a screen whose detail has not loaded yet ignores the tap.
        // Otherwise the text becomes the content of the current target and is posted. The
        // presenter reports success through sendCommentsData.
        details_send?.clickWithTrigger(2000) {
            if (CommonConfig.getInstance().isLogin()) {
                var comment = details_edit?.text.toString().trim()
                if (comment.isEmpty()) {
                    ToastUtils.show(resources.getString(R.string.square_details_toast1))
                    return@clickWithTrigger
                }
                // momentsUser is set only in updateList, which also sets the first reply target.
                // Without it, squareSendComment could still lack its momentId and recipient.
                if (momentsUser == null) return@clickWithTrigger
                squareSendComment.content = comment
                presenter.sendComment(squareSendComment)

                // Only top-level comments, with both parent ids "0", produce the
                // write_moment_comment event. Replies to comments are posted without it.
                if (squareSendComment.parentId == "0" && squareSendComment.rootParentId == "0") {
                    val params = JSONObject()
                    params.put(LogKeys.momentId, squareId)
                    params.put(LogKeys.authorUdid, authorId)
                    params.put(LogKeys.page, "moment_detail")
                    params.put(LogKeys.authorCountry, authorCountry)
                    EventReporter.getInstance().reportEvent(SensorsLogSender.Events.write_moment_comment, params)
                }
            } else {
                // The typed text stays in the field, so the user can send it after logging in and
                // coming back.
                val intent: Intent = Intent(activity, SelectLoginActivity::class.java)
                startActivity(intent)
            }
        }


    }

    /**
     * Starts keyboard height tracking only when the host reports that the window has gained focus.
     * Losing focus leaves the provider running, and the provider is closed in onDestroy.
     */
    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            keyboardHeightProvider?.start()
        }
    }

    /**
     * Renders the moment detail returned by the presenter and stores the author for the comment
     * bar. It returns without changes when the fragment is detached or the detail is null. Click
     * handlers set here capture this particular detail `b`.
     */
    override fun updateList(b: MomentsModelList?) {
        val context = context
        if (context == null || b == null) return
        // Only a userType of "chatGirl" gets the girl fallback avatar; every other type gets the
        // round default icon. Both are cropped into a circle.
        if (b.user.userType!!.isNotEmpty() && b.user.userType == "chatGirl") {
            ImageLoader.with(context).load(ImageUrl(b.user.avatar)).error(R.drawable.default_avatar_girl)
                .transform(CircleCropTransformation(context))
                .into(item_area)
        } else {
            ImageLoader.with(context).load(ImageUrl(b.user.avatar)).error(R.drawable.default_icon_round)
                .transform(CircleCropTransformation(context))
                .into(item_area)
        }
        this.momentsUser = b.user

        // Compares the author id from the arguments, not b.user, with this device's id. A match
        // switches the corner button from report to delete.
        if (authorId == DeviceIdentity.getDeviceId()) {
            square_report?.setImageResource(R.drawable.ic_square_delete)
        } else {
            square_report?.setImageResource(R.drawable.ic_square_report)
        }

        square_report?.clickWithTrigger { iv ->
            this.context?.let {
                if (authorId == DeviceIdentity.getDeviceId()) {
                    // Deletion is confirmed through a hint popup, and the moment is passed to
                    // DeleteSquareAction.
                    PopuWindowsHint.createHintPopup(it, resources.getString(R.string.square_pop_delete), resources.getString(R.string.square_pop_delete_content), resources.getString(R.string.pop_confirm), resources.getString(R.string.popu_show_no_coin_tv2), DeleteSquareAction(b, this)).showAt(iv)
                } else {
                    activity?.supportFragmentManager?.let {
                        SquareReportDialog.newInstance(b).show(it, "SquareReportDialog")
                    }
                }
            }
        }

        // If the screen was opened with a comment argument, the bar targets a reply to that
        // comment and opens the keyboard. For example, comment id "42" with rootParentId "7" gives
        // parentId "42" and rootParentId "7". Otherwise it targets a top-level comment to the
        // author with the keyboard hidden. Opening with a comment requires its fromUser, udid, id
        // and rootParentId to be non-null.
        if (commentData != null) initSquareSendComment(
            commentData?.fromUser?.udid!!,
            commentData?.id!!,
            commentData?.rootParentId!!,
            resources.getString(R.string.square_details_reply) + commentData?.fromUser?.nickname,
            true
        )
        else
            initSquareSendComment(
                b.user.udid,
                "0",
                "0",
                resources.getString(R.string.square_details_edit_hint),
                false
            )

        item_name?.text = b.user.nickname
        item_country?.text = b.user.country
        item_time?.text = TimeFormatter.formatTime(b.createTime)
        // Content is shown whenever it is present; the translate button only when translateContent
        // is non-empty.
        if (b.translateContent.isNullOrEmpty()) {
            item_content?.setTextContent(b.content)
            item_content?.visibility = if (b.content.isNullOrEmpty()) View.GONE else View.VISIBLE
            item_translate?.visibility = View.GONE
        } else {
            item_content?.setTextContent(b.content)
            item_content?.visibility = View.VISIBLE
            item_translate?.visibility = View.VISIBLE
        }

        // ToggleTranslateAction receives the detail and this fragment. The button is only visible
        // when translateContent is non-empty.
        item_translate?.clickWithTrigger(block = ToggleTranslateAction(b, this))
        if (b.user.followed) {
            item_follow_ll?.setBackgroundResource(R.drawable.bg_followed)
            item_follow_tv?.text = resources.getString(R.string.followed)
            item_follow_image?.setImageResource(R.drawable.ic_followed)
        } else {
            item_follow_ll?.setBackgroundResource(R.drawable.bg_follow)
            item_follow_tv?.text = resources.getString(R.string.follow)
            item_follow_image?.setImageResource(R.drawable.ic_follow)
        }
        // Hides the follow button for the user's own moment and for any author whose userType is
        // not "chatGirl".
        if (b.user.udid == DeviceIdentity.getDeviceId()) {
            item_follow_ll?.visibility = View.GONE
        } else {
            if (b.user.userType.isNotEmpty() && b.user.userType == "chatGirl") {
                item_follow_ll?.visibility = View.VISIBLE
            } else {
                item_follow_ll?.visibility = View.GONE
            }
        }
        item_area?.clickWithTrigger(block = AvatarClickAction(context, b))

        // Sizes the banner from the first resource's cover only, and all other banner setup waits
        // until that bitmap is decoded. It loads through the application context instead of the
        // fragment context.
        if (b.resourceList != null && b.resourceList.isNotEmpty()) {
            item_image_banner?.visibility = View.VISIBLE
            var maxWidth: Int = DensityUtils.getScreenWidth(context)
            ImageLoader.with(App.getInstance()).asBitmap().load(ImageUrl(b.resourceList.get(0).cover)).error(R.drawable.bg_banner_placeholder)
                .into(object :CustomTarget<Bitmap>(){
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val drawableW: Int = resource.width
                        val drawableH: Int = resource.height
                        val lp = item_image_banner?.layoutParams
                        // Clamps the first cover's height-to-width ratio to the range 1/2 through
                        // 4/3 at full screen width. With maxWidth 1080, a 1000x2000 cover (ratio
                        // 2) gets 1080/3*4 = 1440. A 2000x800 cover (ratio 0.4) gets 540. A
                        // 1000x1200 cover (ratio 1.2) gets 1296.
                        if (drawableH.toFloat() / drawableW > 4f / 3) {
                            lp?.width = maxWidth
                            lp?.height = maxWidth / 3 * 4
                        } else if (drawableH.toFloat() / drawableW < 1f / 2) {
                            lp?.width = maxWidth
                            lp?.height = maxWidth / 2
                        } else {
                            lp?.width = maxWidth
                            lp?.height = (drawableH.toFloat() / drawableW * maxWidth).toInt()
                        }

                        item_image_banner?.setLayoutParams(lp)
                        // The loader gets the whole list so each page can decide whether to show
                        // its video marker. setImages then passes the same MediaResource elements
                        // to displayImage one by one.
                        item_image_banner?.setImageLoader(object : BannerImageLoader(b.resourceList) {})
                        item_image_banner?.isAutoPlay(false)
                        item_image_banner?.setImages(b.resourceList)
                        //设置指示器样式
                        item_image_banner?.setBannerStyle(1)
                        // The callback gets the page index. The tapped resource's cover and type,
                        // plus the author's userType, go into a Video passed to
                        // PlayUserVideoActivity under "DATA_ARG".
                        item_image_banner?.setOnBannerListener {
                            val type: String? = b?.resourceList?.get(it)?.type
                            val cover: String? = b?.resourceList?.get(it)?.cover
                            val videoSource: String? = b?.user?.userType
                            val videoData: Video = Video(
                                cover = cover,
                                type = type,
                                userType = videoSource,
                            )
                            val intent = Intent(activity, PlayUserVideoActivity::class.java)
                            intent.putExtra("DATA_ARG", videoData)
                            startActivity(intent)
                        }
                        item_image_banner?.start()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }

        // Seeds isLike so the first tap on the like button sends the server's state to toggleLike.
        isLike = b.liked
        if (b.liked) {
            item_like_image?.setImageResource(R.drawable.ic_square_liked)
        } else {
            item_like_image?.setImageResource(R.drawable.ic_square_like)
        }

        item_like_num?.text = b.likeCount.toString()
        // commentCount is shown as given, in both the toolbar counter and the "comments N" header
        // of the list.
        item_comment_num?.text = b.commentCount

        details_comment_num?.text = "${resources.getString(R.string.comment_title)} ${b.commentCount}"

        item_follow_ll?.clickWithTrigger(block = FollowClickAction(b, this))

        if (b.user.userType!!.isNotEmpty() && b.user.userType == "chatGirl") {
            item_age_image?.setImageResource(R.drawable.ic_age_female)
            item_age_image?.setBackgroundResource(R.drawable.bg_age_female)
        } else {
            item_age_image?.setImageResource(R.drawable.ic_age_other)
            item_age_image?.setBackgroundResource(R.drawable.bg_age_other)
        }

        // The level badge is hidden when levelDesc is null or empty.
        if (b.user.levelDesc.isNullOrEmpty()) {
            item_level?.visibility = View.GONE
        } else {
            item_level?.visibility = View.VISIBLE
            item_level?.text = b.user.levelDesc
        }
    }

    /**
     * Receives a further page of top-level comments from the presenter and hides the loading label
     * that the scroll pager showed.
     */
    override fun updateListComments(itemList: ArrayList<CommentModelData>) {
        loading_tv?.visibility = View.GONE
        newCommentAdapter?.upData(itemList)
    }

    /**
     * Assigned only in initNewCommentList, so it stays null until the view is created. Every
     * presenter callback uses a safe call, which drops data that arrives before that point.
     */
    var newCommentAdapter: SquareCommentExpandableAdapter? = null

    private fun initNewCommentList(){
        details_comment_list?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Requires an attached context and a non-null authorId. onCreate gives authorId "" when
        // the key is missing, but leaves it null if the fragment has no arguments at all, and then
        // this line throws.
        newCommentAdapter = SquareCommentExpandableAdapter(context!!, authorId!!)
        details_comment_list?.adapter = newCommentAdapter

        newCommentAdapter?.setOnCommentClickListener(object : SquareCommentExpandableAdapter.OnCommentClickListener{
            // Requests the replies under one top-level comment, passing its commentNum to the
            // presenter. The result arrives in updateChildListComments.
            override fun onExpandClick(position: Int, commentModelData: CommentModelData) {
                squareId?.let {
                    presenter.loadChildComments(it, commentModelData.id, commentModelData.commentNum)
                }
            }

            override fun onGroupItemClick(v: View, position: Int, groupData: CommentModelData) {
                when (v.id) {
                    R.id.comment_detail_girl -> {
                        context?.let {
                            UserSession.apply {
                                LogValues.setSourcePage(getCurrentPage())
                                LogValues.setSourceSection(getCurrentSection())
                                LogValues.setSourceTab(getCurrentTab())
                                LogValues.setEntryPage(getCurrentPage())
                                LogValues.setEntrySection(getCurrentSection())
                            }
                            GirlActionHelper.openProfile(it, groupData.fromUser)
                        }
                    }
                    // Sends dislike when the row is already liked and like otherwise. Only a
                    // response with code 0 flips the flag, shifts likeCount by one and redraws the
                    // row at that position. Errors change nothing, and each subscription is added
                    // to compositeDisposable.
                    R.id.comment_detail_like_image_iv -> {
                        if (groupData.liked){
                            ApiManager.getApi().commentDisLike(groupData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        groupData.liked = false
                                        groupData.likeCount = groupData.likeCount - 1
                                        newCommentAdapter?.notifyItemChanged(position)
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }else{
                            ApiManager.getApi().commentLike(groupData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        groupData.liked = true
                                        groupData.likeCount = groupData.likeCount + 1
                                        newCommentAdapter?.notifyItemChanged(position)
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }
                    }
                    R.id.comment_detail_report -> {
                        activity?.supportFragmentManager?.let {
                            ToastUtils.showIfEnabled(groupData.fromUser.nickname.toString())
                            CommentReportDialog.newInstance(groupData, CommentKeys.commentOne).show(it, "CommentReportDialog")
                        }
                    }
                    else -> {
                        // A tap anywhere else on a top-level row replies to it. parentId and
                        // rootParentId are both that comment's id, because it is its own root.
                        initSquareSendComment(
                            groupData.fromUser.udid,
                            groupData.id,
                            groupData.id,
                            resources.getString(R.string.square_details_reply) + groupData.fromUser.nickname,
                            true
                        )
                    }
                }
            }

            // Opens a delete menu if the comment was written from this device, and otherwise a
            // menu with reply and report actions. The action objects fill fixed slots of
            // createMenuPopup, and the unused slots get empty lambdas.
            override fun onGroupLongClick(v: View, position: Int, groupData: CommentModelData) {
                ToastUtils.showIfEnabled(groupData.fromUser.nickname.toString())
                context?.let {
                    if (groupData.fromUser?.udid == DeviceIdentity.getDeviceId()){
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getDelete(), {}, SquareDetailsDeletePopup(it, this@SquareDetailsFragment, v, groupData, position), {})
                            .showAt(v)
                    }else{
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getReport(), SquareDetailsReplyToComment(this@SquareDetailsFragment, groupData), {}, SquareDetailsReportComment(this@SquareDetailsFragment, groupData))
                            .showAt(v)
                    }
                }
            }

            // Follows the same split as the group long-press, for a reply row. The delete action
            // also receives the row position, and the reply action gets both the reply and its
            // top-level comment so the target's root can be set.
            override fun onChildLongClick(v: View, position: Int, groupData: CommentModelData, childData: CommentModelData) {
                context?.let {
                    if (childData.fromUser?.udid == DeviceIdentity.getDeviceId()){
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getDelete(), {}, SquareDetailsDeleteChildComment(childData, this@SquareDetailsFragment, position), {})
                            .showAt(v)
                    }else{
                        PopuWindowsHint.createMenuPopup(it, PopupMenuTypes.getReport(), ReplyCommentAction(this@SquareDetailsFragment, childData, groupData), {}, ReportCommentAction(this@SquareDetailsFragment, childData))
                            .showAt(v)
                    }
                }
            }

            override fun onChildClick(v: View, position: Int, groupData: CommentModelData, childData: CommentModelData) {
                when (v.id) {
                    R.id.comment_details_girl -> {
                        context?.let {
                            UserSession.apply {
                                LogValues.setSourcePage(getCurrentPage())
                                LogValues.setSourceSection(getCurrentSection())
                                LogValues.setSourceTab(getCurrentTab())
                                LogValues.setEntryPage(getCurrentPage())
                                LogValues.setEntrySection(getCurrentSection())
                            }
                            GirlActionHelper.openProfile(it, childData.fromUser)
                        }
                    }
                    // Mirrors the top-level like toggle, but acts on the reply's data and redraws
                    // the item at the position the adapter reported.
                    R.id.comment_details_like_image_iv -> {
                        if (childData.liked){
                            ApiManager.getApi().commentDisLike(childData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        childData.liked = false
                                        childData.likeCount = childData.likeCount - 1
                                        newCommentAdapter?.notifyItemChanged(position)
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }else{
                            ApiManager.getApi().commentLike(childData.id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer<CommonResponse> {
                                    if (it != null && it.code == 0){
                                        childData.liked = true
                                        childData.likeCount = childData.likeCount + 1
                                        newCommentAdapter?.notifyItemChanged(position)
                                    }
                                }, Consumer<Throwable>{
                                }, Action {

                                }, Consumer<Disposable>{
                                    compositeDisposable?.add(it)
                                })
                        }
                    }
                    R.id.comment_details_report -> {
                        activity?.supportFragmentManager?.let {
                            CommentReportDialog.newInstance(childData, CommentKeys.commentTwo).show(it, "CommentReportDialog")
                        }
                    }
                    else -> {
                        // Targets a reply to a reply. For reply id "55" under top-level comment
                        // "12", parentId becomes "55" and rootParentId "12", so the new comment
                        // stays in that comment's thread.
                        initSquareSendComment(
                            childData.fromUser.udid,
                            childData.id,
                            groupData.id,
                            resources.getString(R.string.square_details_reply) + childData.fromUser.nickname,
                            true
                        )
                    }
                }
            }
        })

        // Every scroll callback checks for more comments. Paging stops once presenter.isLoadEnd(),
        // and loadComments itself drops a request while one is running.
        details_comment_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Triggers once the last item is on screen, e.g. 4 first visible + 6 visible >= 10
                // total. There must be at least 10 items and more to load, so a short list never
                // pages; loadComments keeps scrolling from stacking requests.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount
                    && firstVisibleItem >= 0 && totalItemCount >= 10 && !presenter.isLoadEnd()
                ) {
                    squareId?.let {
                        loading_tv?.visibility = View.VISIBLE
                        loading_tv?.text = resources.getString(R.string.comment_loading)
                        // Sends "0" again, as on the first load. How far paging has got is tracked
                        // inside the presenter, not here.
                        presenter.loadComments(it, "0")
                    }
                }
            }
        })
    }

    /**
     * Passes the reply list requested through onExpandClick to the adapter, which places it under
     * its top-level comment.
     */
    override fun updateChildListComments(itemList: ArrayList<CommentModelData>) {
        newCommentAdapter?.upChildData(itemList)
    }

    /**
     * Points the shared request at a new recipient and parent, and clears the input field, so any
     * draft is lost when the target changes. `z` true focuses the field and shows the keyboard,
     * and false hides it. squareId must be non-null here or the call throws.
     */
    fun initSquareSendComment(toUdid: String, parentId: String, rootParentId: String, edit_hint: String, z: Boolean = true){
        squareSendComment.momentId = squareId!!
        squareSendComment.udid = DeviceIdentity.getDeviceId()
        squareSendComment.toDeviceId = toUdid
        squareSendComment.parentId = parentId
        squareSendComment.rootParentId = rootParentId

        details_edit?.setText("")
        details_edit?.hint = edit_hint

        if (z){
            details_edit?.requestFocus()
            KeyboardUtils.showKeyboard()
        }else{
            activity?.let {
                KeyboardUtils.hideKeyboard(it)
            }
        }
    }

    /**
     * Called after a comment has been posted. If the detail has loaded, it resets the target to a
     * top-level comment to the author and hides the keyboard. Then it hands the new comment to the
     * adapter. It returns at once when the fragment is detached.
     */
    override fun sendCommentsData(commentData: CommentModelData) {
        if (context == null) return
        momentsUser?.let {
            val edit_hint: String = resources.getString(R.string.square_details_edit_hint)
            initSquareSendComment(
                it.udid,
                "0",
                "0",
                edit_hint,
                false
            )
        }
        newCommentAdapter?.sendCommentData(commentData)
    }

    /**
     * Only hides the loading label when a comment page fails. Comments already shown stay as they
     * are.
     */
    override fun commentsCheckError() {
        loading_tv?.visibility = View.GONE
    }

    override fun showLoadMoreEnd() {
        loading_tv?.visibility = View.VISIBLE
        loading_tv?.text = resources.getString(R.string.square_details_no_more)
    }

    /**
     * Adjusts the shown like count by one from its current text instead of reloading it. For
     * example, "12" becomes "13" on like and "11" on unlike. The text must stay an integer for
     * this to work.
     */
    override fun getLike(isLike: Boolean) {
        this.isLike = isLike
        val count: String = item_like_num?.text.toString()
        if (isLike) {
            item_like_image?.setImageResource(R.drawable.ic_square_liked)
            item_like_num?.text =   (count.toInt() + 1).toString()
        } else {
            item_like_image?.setImageResource(R.drawable.ic_square_like)
            item_like_num?.text = (count.toInt() - 1).toString()
        }
    }

    /**
     * Replaces the whole comment list with a first page. An empty page leaves the adapter
     * unchanged and shows the no-more label instead.
     */
    override fun replaceList(itemList: ArrayList<CommentModelData>) {
        if (itemList.isNotEmpty()) {
            loading_tv?.visibility = View.GONE
            newCommentAdapter?.setData(itemList)
        } else {
            loading_tv?.visibility = View.VISIBLE
            loading_tv?.text = resources.getString(R.string.square_details_no_more)
        }
    }

    /**
     * A failed detail load shows a toast and closes the screen, so there is no partial detail
     * view.
     */
    override fun checkError() {
        ToastUtils.show(resources.getString(R.string.square_details_toast))
        activity?.finish()
    }

    fun hideRefresh() {
    }

    /**
     * Hands the base fragment's CompositeDisposable to the presenter so its requests share the
     * container used for the comment-like calls here.
     */
    override fun getmCompositeDisposable(): CompositeDisposable? = compositeDisposable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_square_details, container, false)
    }

    /**
     * Builds the presenter and reads the launch arguments before any view exists. Missing string
     * keys become "", and a missing source channel stays moment_tab. The page-show event is
     * reported once for each fragment creation, with whatever ids were found.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SquareDetailPresenterImpl(this)
        val bundle: Bundle? = arguments
        if (bundle != null) {
            squareId = bundle!!.getString(SQUARE_ID, "")
            authorId = bundle!!.getString(AUTHOR_UDID, "")
            authorCountry = bundle!!.getString(AUTHOR_COUNTRY, "")
            comment = bundle!!.getSerializable(COMMENT_MODEL_DATA)
            // The serialized comment is cast without a type check, so only a CommentModelData may
            // be stored under COMMENT_MODEL_DATA.
            if (comment != null){
                commentData = comment as CommentModelData
            }
            source_channel = bundle!!.getString(SOURCE_CHANNEL, SourceChannelType.moment_tab)
        }

        val params = JSONObject()
        params.put(LogKeys.momentId, squareId)
        params.put(LogKeys.authorUdid, authorId)
        params.put(LogKeys.authorCountry, authorCountry)
        params.put(LogKeys.sourceChannel, source_channel)
        EventReporter.getInstance().reportEvent(SensorsLogSender.Events.moment_detail_pageshow, params)
        followModule = FollowModule("MomentsDetails", VideoSourceKeys.other)

        // Bound to the host activity, which may be null if the fragment is created while detached.
        // Measuring starts only in onWindowFocusChanged and stops in onDestroy.
        keyboardHeightProvider = KeyboardHeightProvider(this.activity)
    }

    /**
     * Attaches the observer while resumed. onPause detaches it again so keyboard changes never
     * move chat_layout in the background.
     */
    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightObserver(keyboardHeightObserver)
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    /**
     * Closes the keyboard height provider created in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    /**
     * Argument keys shared between newInstance and onCreate.
     */
    companion object {
        const val AUTHOR_COUNTRY: String = "AUTHOR_COUNTRY"
        const val AUTHOR_UDID: String = "AUTHOR_UDID"
        const val SQUARE_ID: String = "SQUARE_ID"
        const val USER_ID: String = "USER_ID"
        /**
         * Kept private but exposed through getSourceChannel, which newInstance uses when it writes
         * the source channel argument.
         */
        private const val SOURCE_CHANNEL: String = "source_channel"
        fun getSourceChannel(): String {
            return SOURCE_CHANNEL
        }

        const val COMMENT_MODEL_DATA: String = "COMMENT_MODEL_DATA"

        /**
         * Packs the launch arguments. `data` may be null, in which case onCreate leaves
         * commentData null and updateList targets a top-level comment with the keyboard closed.
         */
        fun newInstance(
            squareId: String,
            authorId: String,
            authorCountry: String,
            data: CommentModelData?,
            source_channel: String
        ): SquareDetailsFragment {
            val f = SquareDetailsFragment()
            val args = Bundle()
            args.putString(SQUARE_ID, squareId)
            args.putString(AUTHOR_UDID, authorId)
            args.putString(AUTHOR_COUNTRY, authorCountry)
            args.putSerializable(COMMENT_MODEL_DATA, data)
            args.putString(getSourceChannel(), source_channel)
            f.arguments = args
            return f
        }
    }

    /**
     * initView must run here because the synthetic view properties it uses only resolve once the
     * layout has been inflated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Builds each banner page from item_square_banner and loads its cover with fitCenter, falling
     * back to blur1. The whole resource list is held so that every page can set its `video` marker
     * from the list size.
     */
    open class BannerImageLoader(var resourceList: ArrayList<MediaResource>) : ImageLoaderInterface<View> {

        override fun createImageView(context: Context?): View {
            return LayoutInflater.from(context).inflate(R.layout.item_square_banner, null)
        }

        override fun displayImage(context: Context, data: Any?, contextView: View) {
            // The banner only passes entries from the list given to setImages, which are
            // MediaResource objects, so this cast matches what updateList supplies.
            val cover = (data as MediaResource).cover
            val imageView = contextView.findViewById<View>(R.id.item_image) as ImageView
            val video = contextView.findViewById<View>(R.id.video) as View
            // Shows the marker on every page when there is more than one resource and hides it for
            // a single resource. The page's own type is not checked.
            if (resourceList.size > 1){
                video.visibility = View.VISIBLE
            }else{
                video.visibility = View.GONE
            }
            ImageLoader.with(App.getInstance()).load(ImageUrl(cover)).fitCenter().error(R.drawable.blur1)
                .into(imageView)
        }
    }
}
