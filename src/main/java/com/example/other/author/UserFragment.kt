/*
 * Shows a user's profile page and, on the device owner's own profile, offers add entries that
 * start picture and video uploads. initData fetches the user detail for the device ID in the
 * arguments, and refreshShow fills the header, moments, love ranking, labels, achievements, tags,
 * videos and gifts from it. A picked image is compressed in decodeAndUploadImg, uploaded in
 * uploadToAliYun and registered in uploadToServer. A picked video goes through uploadVideo, which
 * saves and compresses its first frame as a cover, then transcodeVideoAndNext runs ffmpeg and a
 * subscriber passes video and cover to uploadToAliYunWithImg. Every completed upload ends in
 * uploadToServer, which reloads the profile; most failures hide the loading dialog opened when
 * media was picked.
 */
package com.example.other.author

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.DeviceInfoKeys
import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager
import api.ApiManager
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.CommonConfig
import com.example.config.CoverExtractor
import com.example.config.DeviceIdentity
import com.example.config.FilePathUtil
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LevelResourceHelper
import com.example.config.Logger
import com.example.config.MediaFileManager
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.ViewUtils
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.model.Girl
import com.example.config.model.HistoryRankItem
import com.example.config.model.MomentsModelList
import com.example.config.model.RealUser
import com.example.config.model.TagList
import com.example.config.model.Video
import com.example.config.view.CircleCropTransformation
import com.example.config.view.DividerItemDecoration
import com.example.config.view.SpaceItemDecoration
import com.example.other.R
import com.example.other.play.PlayUserVideoActivity
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.microshow.rxffmpeg.RxFFmpegSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Locale
import compress.ChatEventDispatcher
import compress.ChatEventHandler

class UserFragment : BasePayFragment() {


    /**
     * The base error hook is overridden with an empty body, so this page shows nothing on error.
     */
    override fun showError() {}
    companion object {

        private val TAG = "UserFragment"
        private val pageUrl = "author"

        /**
         * With an empty bundle, initData reads the device ID as "" through its default and still
         * sends the detail request with that empty ID.
         */
        @JvmStatic
        fun newInstance(): UserFragment {
            val fragment = UserFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * A null bundle leaves arguments null, so userDeviceId stays null and initData sends no
         * request.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?): UserFragment {
            val fragment = UserFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Always reports "author"; assignments are ignored.
     */
    override var PAGE: String
        get() = "author"
        set(value) {}
    /**
     * Device ID of the profile being shown, read from the arguments on every initData call.
     */
    var userDeviceId: String? = null
    /**
     * Latest user detail from the API; showVideo and refreshShow read it, and comparing its udid
     * with the local device ID decides whether owner-only entries appear.
     */
    var userDetail: RealUser? = null
    /**
     * Content of the moments ViewStub once inflated; kept so that later refreshes only toggle its
     * visibility.
     */
    var momentsLayout: View? = null
    /**
     * Created lazily by showLoading and reused for every later upload.
     */
    var loading: Dialog? = null
    /**
     * Backing list of the hobby tag adapter; refreshShow clears and refills it on each refresh.
     */
    var hobbyTagData: ArrayList<TagList> = ArrayList()
    /**
     * Media picker launcher registered in onCreate; it stays null before that, so fetchMedia does
     * nothing.
     */
    var launcher: ActivityResultLauncher<out Any>? = null
    /**
     * Backing list of the video adapter; showVideo clears and refills it.
     */
    val data: ArrayList<Video> = arrayListOf()
    private var index = 0
    val RESULT_PICK_MEDIA = 33332
    /**
     * Set in onDestroyView and cleared at the end of onCreate; refreshShow checks it before
     * inflating the moments stub.
     */
    private var hasDestroy = false
    private var mHits = LongArray(10)

    /**
     * Reloads the profile when an UPDATE_EDIT_PROFILE event arrives on the main thread; the string
     * argument is ignored.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = [Tag("UPDATE_EDIT_PROFILE")])
    fun UpdateUserProfile(arg: String) {
        Logger.e(TAG, "UpdateUserProfile")
        initData()

    }
    private fun fetchMedia() {
        launcher?.let {
            SystemUtil.launchMediaPicker(it, "PICK_IMAGE_VIDEO")
        }
    }
    /**
     * Rebuilds the video list from the given videos. On the owner's own profile a Video with type
     * "add" is appended, so the list always has at least one entry. For other users the list
     * section is hidden when there are no videos; for example, an empty resourceList hides
     * list_layout.
     */
    private fun showVideo(videos: List<Video>?) {
        data.clear()
        if (videos != null && videos.isNotEmpty()) {
            data.addAll(videos)
        }
        if (userDetail?.udid == DeviceIdentity.getDeviceId()) {
            val video = Video()
            video.type = "add"
            data.add(video)
        }
        else {
            if (data.size == 0) {
                requireView().findViewById<ConstraintLayout>(R.id.list_layout).visibility = View.GONE
            }
            else {
                requireView().findViewById<ConstraintLayout>(R.id.list_layout).visibility = View.VISIBLE
            }

        }
        // A new adapter is created on each call over the shared data list. open() starts the media
        // picker, and a video click opens PlayUserVideoActivity with the Video under DATA_ARG.
        requireView().findViewById<RecyclerView>(R.id.private_list)?.adapter = UserProfileVideoAdapter(data,object : UserProfileVideoAdapter.VideoActionListener {
            override fun open() {
                fetchMedia()
            }
            override fun onVideoClick(video: Video) {
                val intent = Intent(context, PlayUserVideoActivity::class.java)
                intent.putExtra("DATA_ARG", video)
                startActivity(intent)
            }
        },
            userUdid = userDetail?.udid?:""
        )
    }
    /**
     * Image branch. The uploaded file is registered as type 1, which uploadToServer sends as
     * "picture", the picture as its cover, no play URL and zero width, height and duration.
     */
    private fun uploadToAliYun(localPath: String) {
        UploadManager.getInstance().prepare()
        UploadManager.getInstance().upload("", localPath, object :
            UploadManager.UploadListener {
            override fun onCoverSuccess(cloudPath: String?) {
            }

            // The cloud path is dereferenced with !!, so this callback expects a non-null path on
            // success.
            override fun onSuccess(cloudPath: String?) {
                uploadToServer(1, cloudPath!!, "", 0, 0,0L)
            }

            // The failure toast text refers to an icon although this uploads a picked picture.
            override fun onFailure(error: String?) {
                hideLoading()
                ToastUtils.show("set icon failed $error")
            }

            override fun onProgress(progress: Long, total: Long) {
            }
        })
    }
    /**
     * Passes the transcoded video path and the cover path to UploadManager.setPictures.
     * VideoUploadCallback then waits for both uploads to succeed before it calls uploadToServer
     * with type 2 and the metadata measured from the source video.
     */
    internal fun uploadToAliYunWithImg(videoPath: String, coverPath: String, contentUri: String, width: Int, height: Int, duration: Long) {
        UploadManager.getInstance().		setPictures(
            videoPath,
            coverPath,
            VideoUploadCallback(
                fragment = this,
                width = width,
                height =height,
                duration = duration,
                videoPath = videoPath
            )
        )
    }
    /**
     * Registers an uploaded resource with the API and then reloads the profile. Type 2 is sent as
     * "video" and any other value as "picture". Duration is narrowed from Long to Int, and height
     * is passed before width in the call. Success refreshes through initData and hides the loading
     * dialog; an error only hides the dialog, with no message.
     */
    internal fun uploadToServer(type: Int, coverUrl: String, videoUrl: String, width: Int, height: Int,duration: Long) {
        ApiManager.getApi().uploadResource(if (type == 2) "video" else "picture", coverUrl, videoUrl, duration.toInt(), height, width)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                initData()
                hideLoading()
            }, {
                hideLoading()
            })
    }
    /**
     * Starts the video upload chain for a picked file. It checks the file exists, resets its
     * switches entry to false, then reads metadata and the first frame inside a Runnable given to
     * ThreadUtils.execute. It saves that frame as a cover, compresses the cover, and lets
     * ImageTranscodeListener start the ffmpeg transcode.
     */
    internal fun uploadVideo(videoPath: String, contentUri: String) {
        val file = File(videoPath)
        if (!file.exists()) {
            hideLoading()
            ToastUtils.show("File doesn't exit")
            return
        }
        // A false entry lets the subscribers and VideoUploadCallback proceed later in this chain;
        // they stop when the entry is true.
        CommonConfig.getInstance().switches[videoPath] = false
        ThreadUtils.execute(Runnable {
            var coverPath = ""
            val metadataRetriever = MediaMetadataRetriever()
            var cover: Bitmap? = null
            var width = ""
            var height = ""
            var duration = 0L
            try {
                metadataRetriever.setDataSource(videoPath)
                cover = metadataRetriever.getFrameAtTime()
                width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toString()
                height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toString()
                // Duration metadata is in milliseconds and is cut to whole seconds; for example
                // "15500" gives 15.
                duration = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong() / 1000
                Logger.d("video_info","$width,$height,$duration")
            } catch (ex: Throwable) {
            } finally {
                // Released in finally so the retriever is freed whether or not reading succeeded.
                metadataRetriever.release()
            }
            // Without a first frame there is no cover, so the upload stops here.
            if (cover != null) {
                // The success callback gets the saved thumbnail path; everything after it runs
                // only once the cover file exists.
                CoverExtractor.saveCover(cover, { thumb, _ -> coverPath = thumb
                    val dir = DirectoryUtil.getDirectory(ActivityViewManager.appContext, true) + File.separator
                    val dirSource = DirectoryUtil.getDirectory(ActivityViewManager.appContext, true) + File.separator

                    // Timestamp in milliseconds plus a fixed suffix, for example
                    // "<millis>_transcode.mp4", keeps each transcode output name distinct.
                    val name = System.currentTimeMillis().toString() + "_transcode.mp4"
                    // Compresses the saved cover, not the video, into the app directory; the
                    // listener then starts the video transcode.
                    ChatEventHandler
                        .with(requireContext())
                        .load(coverPath)
                        .ignoreBy(100)
                        .setTargetDir(dir)
                        .filter { path ->
                            if (TextUtils.isEmpty(path)) {
                                return@filter false
                            }
                            !path!!.lowercase(Locale.getDefault()).endsWith(".gif")
                        }              //过滤
                        .setListener(ImageTranscodeListener(
                            fragment = this,
                            videoPath = videoPath,
                            outputDir = dirSource,
                            outputName = name,
                            contentUri = contentUri,
                            width = width,
                            height = height,
                            duration = duration,
                            sourceFile = file
                        )).launch()
                },{
                    // Cover saving failed, so the dialog is hidden and the error is shown.
                    hideLoading()
                    ToastUtils.show("get cover failed:$it")
                })
            } else {
                hideLoading()
                ToastUtils.show("get cover failed")
            }
        })
    }
    override fun onDestroyView() {
        // Marks the view as gone so refreshShow does not inflate the moments stub after this.
        hasDestroy = true
        super.onDestroyView()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment is started, as the Activity Result API
        // requires for launchers.
        launcher = SystemUtil.registerFragmentPhotoPicker(this, 1) {
            // Only the first returned URI is used, and the loading dialog opens before its type is
            // checked.
            val uri = it[0]
            showLoading()
            // The branch is chosen by MIME type; a URI that is neither image nor video only hides
            // the dialog again.
            if (isImage(uri)) {
                FilePathUtil.getPath(context, uri)
                context?.run {
                    MediaFileManager
                        .getRealPath(this,
                            uri,
                            { filePath ->
                                if (filePath.isNullOrEmpty()) {
                                    hideLoading()
                                    ToastUtils.show("Problem with file path")
                                    return@getRealPath
                                }
                                decodeAndUploadImg(filePath)
                            },
                            {
                                hideLoading()
                            })
                }
            } else if (isVideo(uri)) {
                FilePathUtil.getPath(context, uri)
                context?.run {
                    MediaFileManager
                        .getRealPath(this,
                            uri,
                            { filePath ->
                                if (filePath.isNullOrEmpty()) {
                                    hideLoading()
                                    ToastUtils.show("Problem with file path")
                                    return@getRealPath
                                }
                                // The original content URI string is passed along as contentUri
                                // next to the resolved file path.
                                uploadVideo(filePath,uri.toString())
                            },
                            { hideLoading() })
                }

            } else {
                hideLoading()
            }
        }
        // Cleared after the launcher is set up, so a recreated fragment may inflate the moments
        // stub again.
        hasDestroy = false
    }
    private fun isImage(uri: Uri): Boolean {
        // True when the resolver reports a MIME type starting with "image/" or "images/"; a null
        // type gives false.
        return (activity?.contentResolver?.getType(uri)?.startsWith("image/") == true || activity?.contentResolver?.getType(uri)?.startsWith("images/") == true)
    }
    private fun isVideo(uri: Uri): Boolean {
        return activity?.contentResolver?.getType(uri)?.startsWith("video/") == true
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is kept in rootView and returned again on later calls instead of
        // being inflated anew.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user, container, false)
        }
        // The profile is requested on every view creation, including when the cached rootView is
        // reused.
        initData()
        return rootView
    }
    override fun onResume() {
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            // Sizes the top gap line to the status bar height so content starts below it.
            requireView().findViewById<View>(R.id.gap_line1).layoutParams.height = StatusBarHelper.getStatusBarHeight(it)
        }
        initView()
    }
    fun initView() {
        // The info block stays hidden until refreshShow runs with fetched data.
        requireView().findViewById<ConstraintLayout>(R.id.info1)?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.private_list)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.private_list)?.isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.private_list)?.isFocusable = false
    }
    /**
     * Returns the first avatar's URL, or "" when avatarList is null, empty, or its first URL is
     * null.
     */
    fun getAvatarUrl(girl: Girl): String {
        val url = if ((girl.avatarList?.size ?: 0) > 0) {
            girl.avatarList?.get(0)?.url ?: ""
        } else {
            ""
        }
        return url
    }
    fun initData() {
        // A missing key yields "" through the default; only a null arguments bundle skips the
        // request.
        userDeviceId =  arguments?.getString(AuthorFragment.ARG_DEVICE_ID, "")
        userDeviceId?.let {
            ApiManager.getApi().userDetail(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userAuthor ->
                    userDetail = userAuthor
                    refreshShow()
                }, {
                }, {
                },{
                    // The subscription's disposable is added to compositeDisposable. Errors and
                    // completion are ignored, so a failed fetch leaves the page unchanged.
                    compositeDisposable?.add(it)
                })
        }
    }
    /**
     * Image branch: checks that the file exists, then compresses it into the app directory. The
     * compressed file goes to uploadToAliYun; a compression error or a throw while setting up
     * hides the dialog and shows the message.
     */
    internal fun decodeAndUploadImg(imgPath: String) {
        val img = File(imgPath)
        if (!img.exists()) {
            hideLoading()
            ToastUtils.show("File doesn't exit")
            return
        }
        val dir = DirectoryUtil.getDirectory(ActivityViewManager.appContext, true) + File.separator
        try {
            ChatEventHandler
                .with(requireContext())
                .load(imgPath)
                .ignoreBy(100)
                .setTargetDir(dir)
                .filter { path ->
                    if (TextUtils.isEmpty(path)) {
                        return@filter false
                    }
                    !path!!.lowercase(Locale.getDefault()).endsWith(".gif")
                }              //过滤
                .setListener(object : ChatEventDispatcher {
                    override fun onSuccess(file: File?) {
                        Logger.d("transcode2:", "${file?.absolutePath}")
                        // A null result file is passed as an empty path.
                        uploadToAliYun(file?.path ?: "")
                    }
                    override fun onError(e: Throwable?) {
                        hideLoading()
                        ToastUtils.show("transcode img failed:${e?.localizedMessage}")
                    }

                    override fun onStart() {
                        ToastUtils.showIfEnabled("start transcode")
                    }

                }).launch()
        } catch (ex: Throwable) {
            hideLoading()
            ToastUtils.show("transcode img failed:${ex.localizedMessage}")
        }
    }
    /**
     * Transcodes videoPath into transcodeVideoPath with ffmpeg and reports progress and the result
     * to the given subscriber. An empty videoPath returns at once without calling the subscriber.
     * A throw while starting the command is only printed.
     */
    fun transcodeVideoAndNext(videoPath: String, transcodeVideoPath: String, subscriber: RxFFmpegSubscriber) {
        if (videoPath.isEmpty()) {
            return
        }
        //调用ffmpeg库压缩,利用其库命令行进行操作
        CommonConfig.getInstance().switches[videoPath] = false
        // The command re-encodes video as H.264 at CRF 30 with the veryfast preset, moves the
        // index to the front for streaming, scales to 480 px wide, and sets 25 fps and 2-channel
        // 44100 Hz AAC audio.
        val commands = RxFFmpegCommandList()

        commands.append("-i")
        commands.append(videoPath)
        commands.append("-c:v")
        commands.append("libx264")
        commands.append("-crf")
        commands.append("30")
        commands.append("-preset")
        commands.append("veryfast")  //压缩速度
        commands.append("-c:a")
        commands.append("copy")
        commands.append("-movflags")
        commands.append("+faststart")
        // For example, a 1280x720 source becomes 480x270, since 720 × 480 / 1280 = 270 and -2
        // derives the height from the aspect ratio.
        commands.append("-vf")
        commands.append("scale=480:-2") // -2 这样可以保证输出宽高为偶数
        commands.append("-r")
        commands.append("25") // 帧率 25
        commands.append("-acodec")
        commands.append("aac")
        commands.append("-ac")
        commands.append("2") // 音频声道
        commands.append("-aq")
        commands.append("1")
        commands.append("-ar")
        commands.append("44100")
        commands.append(transcodeVideoPath)
        try {
            RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands.build())
                .subscribe(subscriber)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
    fun hideLoading() {
        // Does nothing if the dialog was never created.
        loading?.dismiss()
    }
    fun showLoading() {
        // The dialog is created once and reused; context!! means this must run while the fragment
        // is attached.
        if (loading == null) {
            loading = ViewUtils.createLoadingDialog(context!!, "", false)
        }
        loading?.show()
    }
    /**
     * Shows a love-ranking avatar cropped to a circle. It first overwrites item.avatar with
     * getAvatarUrl, which sets it to "" when the avatar list is empty; the placeholder image
     * covers both loading and failure.
     */
    fun shwoLoveGirlAvatar(view: ImageView?, item:Girl?) {
        if (item != null) {
            item.avatar = getAvatarUrl(item)
        }
        view?.run {
            ImageLoader.with(this@UserFragment)
                .load(ImageUrl(item?.avatar))
                .placeholder(R.drawable.girl4)
                .error(R.drawable.girl4)
                .transform(CircleCropTransformation( ActivityViewManager.appContext))
                .into(this)
        }
    }
    /**
     * Fills every profile section from userDetail and must run while the view exists, because
     * requireView throws otherwise. Each section is shown only when its list is non-empty.
     * RecyclerView decorations are added only when none exist, so repeated refreshes after
     * initData do not stack them.
     */
    fun refreshShow(){
        requireView().findViewById<ConstraintLayout>(R.id.info1)?.visibility = View.VISIBLE
        // The edit button appears only when the shown profile belongs to this device; a click
        // posts EDIT_PROFILE_JUMP through EditProfileClick.
        if (userDetail?.udid == DeviceIdentity.getDeviceId()) {
            requireView().findViewById<ImageView>(R.id.edit_iv)?.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.edit_iv)?.run {
                ViewClickUtils.singleClick(this, action = EditProfileClick )
            }
        } else {
            requireView().findViewById<ImageView>(R.id.edit_iv)?.visibility = View.GONE
        }
        if (userDetail?.momentList.isNullOrEmpty()) {
            momentsLayout?.visibility = View.GONE
        }
        else {
            // A ViewStub can be inflated only once, so later refreshes reuse momentsLayout. After
            // onDestroyView an uninflated stub is left alone.
            if (momentsLayout != null || hasDestroy) {
                if (momentsLayout != null) {
                    momentsLayout?.visibility = View.VISIBLE
                }
            }
            else {
                momentsLayout = requireView().findViewById<ViewStub>(R.id.moments_list_vs)?.inflate()
                momentsLayout?.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.isNestedScrollingEnabled = false
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.isFocusable = false
                // Moment list is non-empty in this branch. A click on a moment and a click on the
                // whole layout both post START_MOMENTS_ACTIVITY with the same device ID and type
                // "user".
                requireView().findViewById<RecyclerView>(R.id.moments_list)?.adapter = AuthorMomentsAdapter(userDetail?.momentList!!,object : AuthorMomentsAdapter.OnMomentClickListener{
                    override fun onMomentClick(item: MomentsModelList) {
                        val args = Bundle()
                        args.putString(DeviceInfoKeys.deviceId, userDeviceId)
                        args.putString(DeviceInfoKeys.type, "user")
                        RxBus.get().post(
                            "START_MOMENTS_ACTIVITY",
                            args)
                    }
                }
                    )

                momentsLayout?.run {
                    ViewClickUtils.singleClick(this) {
                        val args = Bundle()
                        args.putString(DeviceInfoKeys.deviceId, userDeviceId)
                        args.putString(DeviceInfoKeys.type, "user")
                        RxBus.get().post(
                            "START_MOMENTS_ACTIVITY",
                            args)
                    }
                }
            }
        }
        // The back button finishes the hosting activity.
        requireView()?.findViewById<ImageView>(R.id.back)?.run {
            ViewClickUtils.singleClick(this){
                activity?.finish()
            }
        }
        requireView()?.findViewById<AppCompatTextView>(R.id.user_name)?.run {
            // A null nickname is shown as an empty string.
            text = ViewUtils.truncateWithEllipsis(userDetail?.nickname ?: "",12)
        }
        // Any gender other than "female", null included, shows the male icon.
        if (userDetail?.gender == "female") {
            requireView()?.findViewById<ImageView>(R.id.gender_iv)?.setImageResource(R.drawable.profile_icon_female)
        } else {
            requireView()?.findViewById<ImageView>(R.id.gender_iv)?.setImageResource(R.drawable.profile_icon_male)
        }
        requireView()?.findViewById<AppCompatTextView>(R.id.age)?.run {
            text = userDetail?.age.toString()
        }

        ImageLoader.with(this@UserFragment)
            .load(ImageUrl(userDetail?.avatar))
            .placeholder(R.drawable.default_icon)
            .error(R.drawable.default_icon)
            .into(requireView().findViewById<ImageView>(R.id.thumb))


        requireView().findViewById<TextView>(R.id.charm_num)?.run {
            text = userDetail?.charmingLevel
        }
        // Level 0 is used for both the corner background and the icon when levelInfo or its level
        // is null.
        requireView().findViewById<TextView>(R.id.charm_num)?.setBackgroundResource(LevelResourceHelper.getCharmCornerRes(userDetail?.levelInfo?.level ?: 0))
        requireView().findViewById<ImageView>(R.id.charm_img)?.setImageResource(LevelResourceHelper.getLevelIconRes(userDetail?.levelInfo?.level ?: 0))

        requireView().findViewById<AppCompatTextView>(R.id.location)?.run {
            text = userDetail?.country
        }

        if (userDetail?.loveGirlList.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.cp_rank_cl)?.visibility = View.GONE
        }
        else {
            // An inflated ViewStub is removed from its parent, so a null parent means the ranking
            // layout already exists.
            if (requireView().findViewById<ViewStub>(R.id.rank_vs)?.parent != null) {
                requireView().findViewById<ViewStub>(R.id.rank_vs)?.inflate()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cp_rank_cl)?.run {
                ViewClickUtils.singleClick(this){
                    // The rank click posts the user's id as a string.
                    RxBus.get().post("CLOSE_GIRL_RANK_JUMP",  userDetail?.id.toString())
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.cp_rank_cl)?.visibility = View.VISIBLE

            val loveCpList: List<Girl> = (userDetail?.loveGirlList ?: arrayListOf())
            // The list is non-empty here, so at most the first three entries are shown. With 1
            // entry only rank1 shows, with 2 entries rank3 is hidden, and 3 or more fill all three
            // slots.
            if (loveCpList.size == 1) {
                shwoLoveGirlAvatar(requireView().findViewById(R.id.rank1_girl_iv), loveCpList[0])
                requireView().findViewById<FrameLayout>(R.id.rank2_fl)?.visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.rank3_fl)?.visibility = View.GONE
            } else if (loveCpList.size == 2) {
                shwoLoveGirlAvatar(requireView().findViewById(R.id.rank1_girl_iv), loveCpList[0])
                shwoLoveGirlAvatar(requireView().findViewById(R.id.rank2_girl_iv), loveCpList[1])
                requireView().findViewById<FrameLayout>(R.id.rank2_fl)?.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.rank3_fl)?.visibility = View.GONE
            } else {
                shwoLoveGirlAvatar(requireView().findViewById(R.id.rank1_girl_iv), loveCpList[0])
                shwoLoveGirlAvatar(requireView().findViewById(R.id.rank2_girl_iv), loveCpList[1])
                shwoLoveGirlAvatar(requireView().findViewById(R.id.rank3_girl_iv), loveCpList[2])
                requireView().findViewById<FrameLayout>(R.id.rank2_fl)?.visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.rank3_fl)?.visibility = View.VISIBLE
            }
        }

        //rank
        userDetail?.historyRankList = arrayListOf()
        // historyRankList was just emptied, so this rebuild adds no duplicates; each map entry
        // becomes a HistoryRankItem with its value converted to Int.
        userDetail?.let { user ->
            user.historyRankMap?.let { map ->
                for ((key, value) in map.entries) {
                    var itemRank = HistoryRankItem(key, value.toInt())
                    userDetail?.let { user ->
                        user.historyRankList?.add(itemRank)
                    }
                }
            }
        }

        // The label row and its icon share one visibility rule based on labelList.
        if (userDetail?.labelList.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.user_rank_iv)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.user_rank_rc)?.visibility = View.GONE
        }
        else {
            requireView().findViewById<ImageView>(R.id.user_rank_iv)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.user_rank_rc)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.user_rank_rc)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.user_rank_rc)?.adapter = UserInfoRankAdapter(R.layout.item_user_rank,userDetail?.labelList)
        }

        if (userDetail?.historyRankList.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.achievement_title)?.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.achievement_rc)?.visibility = View.GONE
        }
        else {
            requireView().findViewById<TextView>(R.id.achievement_title)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.achievement_rc)?.visibility = View.VISIBLE
            // Achievements are laid out as a three-column grid.
            requireView().findViewById<RecyclerView>(R.id.achievement_rc)?.layoutManager = GridLayoutManager(context, 3)
            // Spacing is added only when no decoration exists yet, so repeated refreshes keep a
            // single 5 dp gap.
            requireView().findViewById<RecyclerView>(R.id.achievement_rc)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(5f), DensityUtils.dp2px(5f)))
            requireView().findViewById<RecyclerView>(R.id.achievement_rc)?.setNestedScrollingEnabled(false)

            val adapterGrid = UserInfoAchievementAdapter(R.layout.item_user_achievement, userDetail?.historyRankList)
            requireView().findViewById<RecyclerView>(R.id.achievement_rc)?.adapter = adapterGrid

            // Negative positions are ignored, and the tapped item supplies the popup text.
            adapterGrid.setOnItemClickListener { adapter, view, position ->
                if (position >= 0) {
                    var item = adapterGrid.data[position] as HistoryRankItem
                    val popTitle: String
                    val popDesc: String
                    // A positive value gives a named title and formatted text; for example, value
                    // 3 puts "3" into achievement_desc_pop after the name. Zero or less uses the
                    // generic title and the zero description.
                    if (item.value > 0) {
                        popTitle = item.name
                        popDesc = "${item.name} " +resources.getString(R.string.achievement_desc_pop,item.value.toString())
                    } else {
                        popTitle = resources.getString(R.string.achievement_title_pop)
                        popDesc = resources.getString(R.string.achievement_zero_desc_pop)
                    }
                    // The hint popup opens anchored to the tapped grid cell, with no-op actions on
                    // both buttons.
                    val popup = context?.let { it1 ->
                        PopuWindowsHint.createHintPopup(it1, popDesc, NoOpAction, NoOpAction, true, false, popTitle)
                    }
                    popup?.showAt(view)
                }
            }
        }

        userDetail?.let { user ->
            if (!user.showTagList.isNullOrEmpty()) {
                // Shown tags flow in rows from the start edge, and each adapter shows its count.
                requireView().findViewById<RecyclerView>(R.id.user_tag_rv)?.let { rc ->
                    requireView().findViewById<TextView>(R.id.tv_label)?.visibility = View.VISIBLE
                    rc.visibility = View.VISIBLE
                    val alignFlexLayoutManager = FlexboxLayoutManager(context)
                    alignFlexLayoutManager.flexDirection = FlexDirection.ROW
                    alignFlexLayoutManager.justifyContent = JustifyContent.FLEX_START
                    rc.isNestedScrollingEnabled = false
                    rc.isFocusable = false
                    rc.layoutManager = alignFlexLayoutManager
                    val labelAdapter = AuthorTagNumAdapter(R.layout.adapter_item_user_tag_num, user.showTagList?.toMutableList())
                    labelAdapter.showNum = true
                    rc.adapter = labelAdapter

                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_label)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.user_tag_rv)?.visibility = View.GONE
            }

            // Both the local hobby list and the shared selectedIds in CommonConfig are rebuilt on
            // each refresh, so entries removed on the server do not linger.
            hobbyTagData.clear()
            CommonConfig.getInstance().selectedIds.clear()
            if (!user.hobbyList.isNullOrEmpty()) {
                hobbyTagData.addAll(user.hobbyList!!)

                // A null tagId is stored as -1 in selectedIds.
                user.hobbyList?.forEach {tag ->
                    CommonConfig.getInstance().selectedIds.add(tag.tagId ?: -1)
                }
            }

            // Videos are refreshed from resourceList here, as part of the same user update.
            showVideo(user.resourceList)

            // The owner gets a trailing "add" tag with id -1, appended after selectedIds was
            // filled, so it is not counted as selected.
            if (userDetail?.udid == DeviceIdentity.getDeviceId()) {
                val tag = TagList(tagId = -1, tagType = "add")
                hobbyTagData.add(tag)
            } else {
                // For other users the customize label follows whether any hobby tags exist.
                if (hobbyTagData.size == 0) {
                    requireView().findViewById<TextView>(R.id.tv_customize_label).visibility = View.GONE
                }
                else {
                    requireView().findViewById<TextView>(R.id.tv_customize_label).visibility = View.VISIBLE
                }

            }
            requireView().findViewById<RecyclerView>(R.id.user_tag_customize_rv)?.let { rc ->
                rc.visibility = View.VISIBLE
                val alignFlexLayoutManager = FlexboxLayoutManager(context)
                alignFlexLayoutManager.flexDirection = FlexDirection.ROW
                alignFlexLayoutManager.justifyContent = JustifyContent.FLEX_START
                rc.isNestedScrollingEnabled = false
                rc.isFocusable = false
                rc.layoutManager = alignFlexLayoutManager
                // The add entry opens UserTagBottomSheetDialogFragment as a child fragment.
                rc.adapter = UserHobbyTagAdapter(hobbyTagData, object : UserHobbyTagAdapter.OnAddClickListener{
                    override fun onAddClick() {
                        var userTagBottomSheetDialogFragment = UserTagBottomSheetDialogFragment.newInstance()
                        userTagBottomSheetDialogFragment.show(childFragmentManager, "UserTagBottomSheetDialogFragment")
                    }
                })
            }

            // Gifts are shown in a horizontal list whose selections GiftItemClickListener ignores.
            if (!user.requiteGiftList.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.gift_label)?.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.gift_rv)?.visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.gift_rv)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                requireView().findViewById<RecyclerView>(R.id.gift_rv)?.adapter = AuthorGiftAdapter(user.requiteGiftList!!, GiftItemClickListener(), false)

                // The divider is added only once across refreshes.
                requireView().findViewById<RecyclerView>(R.id.gift_rv)?.takeIf { it.itemDecorationCount == 0 }?.addItemDecoration(DividerItemDecoration(context,LinearLayoutManager.HORIZONTAL))
            } else {
                requireView().findViewById<TextView>(R.id.gift_label)?.visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.gift_rv)?.visibility = View.GONE
            }
        }
    }
}
