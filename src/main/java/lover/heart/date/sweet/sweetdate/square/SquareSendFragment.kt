/*
 * Composes and posts a "moment": text of at least 10 characters plus up to nine picked images
 * shown in a three-column grid. When images are present, send() runs each one through compression
 * (decodeAndUploadImg), upload (uploadToAliYun) and a server picture check (auditCheck). Each step
 * records its progress in the image's scheduleStatus and ends by calling checkUploadFinish. That
 * method waits until every picked image has a final status, then either fills
 * squareSendBean.resourceList and calls momentAdd, or shows a failure tip. The photo launcher is
 * registered in onCreate, and its callback writes into the adapter list that initView creates.
 */
package lover.heart.date.sweet.sweetdate.square

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.GridLayoutManager

import app.constants.MediaTypeKeys
import app.constants.ScheduleStatus
import app.screencapture.DirectoryUtil
import app.screencapture.UploadManager

import analytics.SensorsLogReporter
import analytics.StatisticsEvent

import api.ApiManager

import com.example.config.CommonConfig
import com.example.config.ActivityViewManager
import com.example.config.DensityUtils
import com.example.config.ImageLoader
import com.example.config.ImageUrl
import com.example.config.LoadingDialogFactory
import com.example.config.Logger
import com.example.config.StatusBarHelper
import com.example.config.SystemUtil
import com.example.config.ThreadUtils
import com.example.config.ToastUtils
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.CommonResponse
import com.example.config.model.square.MediaResource
import com.example.config.model.square.SquareImage
import com.example.config.model.square.SquareSendBean
import com.hwangjr.rxbus.RxBus
import com.video.omeet.live.meet.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import lover.heart.date.sweet.sweetdate.databinding.FragmentSquareSendBinding

import compress.ChatEventDispatcher
import compress.ChatEventHandler

//发动态
class SquareSendFragment: BaseJavisFragment() {
    companion object{
        private val TAG = SquareSendFragment::class.java.simpleName
        /**
         * Only stores the given bundle as the fragment arguments; nothing in this class reads
         * them.
         */
        fun newInstance(b:Bundle?):SquareSendFragment{
            val f = SquareSendFragment()
            f.arguments = b
            return f
        }
    }
    /**
     * Registered in onCreate; while it is null, fetchPhoto does nothing.
     */
    var launcher: ActivityResultLauncher<out Any>? = null
    /**
     * send() replaces this on every attempt, and checkUploadFinish appends the uploaded image URLs
     * to its resourceList before momentAdd posts it.
     */
    var squareSendBean = SquareSendBean()
    /**
     * Set while a momentAdd request is pending so a second call returns at once; onNext and
     * onError clear it.
     */
    @Volatile
    private var momentAddSending = false
    val RESULT_PICK_IMAGE = 232
    var binding:FragmentSquareSendBinding? = null
    /**
     * True while the edit text holds fewer than 10 characters; updateSendButtonBg keeps it
     * current, and the send button checks it before calling send().
     */
    var sendContentIsEmpty = true
    /**
     * Set only when the server answers code 0. After that, momentAdd refuses to post again, a tap
     * on the result panel closes the activity, and onDestroyView skips the cancel report.
     */
    var isSendSuccess = false
    /**
     * Posted with a 3000 ms delay after a successful post; onDestroyView removes it so it cannot
     * run once the view is gone.
     */
    var finishRunnable = Runnable {
        this@SquareSendFragment.activity?.finish()
    }

    /**
     * Created on the first showLoading call and reused by later calls.
     */
    var loadingDialog: Dialog? = null
    /**
     * Opens the picker registered in onCreate under the "PICK_IMAGE" key.
     */
    fun fetchPhoto(maxSelect:Int){
        launcher?.let {
            SystemUtil.launchMediaPicker(it, "PICK_IMAGE")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each returned uri is inserted just before the last grid entry, which keeps the empty
        // tile at the end. For example, with [A, empty] the count is 2, so B goes to index 1 and
        // gives [A, B, empty]. Once the list holds 9 entries and the last one has no uri, that
        // slot is filled, leaving nine images and no empty tile. Any further uris are dropped.
        launcher = SystemUtil.registerFragmentPhotoPicker(this, 9){
            if(it.size > 0){
                // Assumes initView has already installed a SquareSendAdapter on the grid.
                var adapter = binding?.rvImage?.adapter as SquareSendAdapter
                for (resultUri in it) {
                    var count = adapter.data.size
                    if(count < 9){
                        var squareImage = SquareImage()
                        squareImage.localImageUri = resultUri
                        adapter.data.add(Math.max(0, count - 1), squareImage)
                    }else if(count == 9 && adapter.data[8].localImageUri == null){
                        adapter.data[8].localImageUri = resultUri
                    }
                }
                // The button state depends only on the text length, so this call does not react to
                // the added images; the notify call redraws the grid.
                updateSendButtonBg()
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSquareSendBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the delayed finish, then reports a cancel event when the screen closes without a
        // successful post.
        ThreadUtils.removeCallbacks(finishRunnable)
        if(!isSendSuccess){
            SensorsLogReporter.reportSendMoment(StatisticsEvent.sendCancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { StatusBarHelper.setTransparent(it, binding?.tvSend) }
        initView()
    }

    fun initView() {
        binding?.ivClose?.let {
            ViewClickUtils.clickWithTrigger(it){
                activity?.finish()
            }
        }
        // The nickname shows deviceId2, and the round avatar is loaded from deviceId at 100 dp.
        binding?.tvNickName?.text = CommonConfig.getInstance().deviceId2
        binding?.ivHead?.let {
            ImageLoader.with(ActivityViewManager.getAppContext())
                .load(ImageUrl(CommonConfig.getInstance().deviceId))
                .override(DensityUtils.dp2px(100f))
                .placeholder(R.drawable.default_icon_round)
                .error(R.drawable.default_icon_round)
                .circleCrop()
                .into(it)
        }
        binding?.rvImage?.let {
            // The grid starts with one empty SquareImage, and tapping it opens the picker.
            var imageList = mutableListOf<SquareImage>()
            imageList.add(SquareImage())
            var adapter = SquareSendAdapter(R.layout.c9, imageList)
            it.adapter = adapter
            // Only entries without a local uri open the picker; tapping a picked image does
            // nothing here.
            adapter.setOnItemClickListener { adapter, view, position ->
                if((adapter as SquareSendAdapter).data[position].localImageUri == null){
                    fetchPhoto(9-position)
                }
            }
            // A click on any child view recomputes the send button state.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                updateSendButtonBg()
            }
            it.layoutManager = GridLayoutManager(it.context, 3, GridLayoutManager.VERTICAL, false)
        }
        // After a success, a tap on the result panel closes the activity; after a failure, it only
        // hides the panel so the user can try again.
        binding?.clSendResult?.let { ViewClickUtils.clickWithTrigger(it) {
            if(isSendSuccess){
                this@SquareSendFragment.activity?.finish()
            }else{
                binding?.clSendResult?.visibility = View.GONE
            }
        }}
        binding?.tvSend?.let {
            // Taps are throttled to one per 2000 ms. A tap with too little text shows the same
            // toast that send() uses.
            ViewClickUtils.clickWithTrigger(it, 2000L){
                if(!sendContentIsEmpty){
                    send()
                }else{
                    ToastUtils.showResource(R.string.x6)
                }
            }
        }
        binding?.etContent?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSendButtonBg()
            }
        })
        // Puts the initial focus on the image grid.
        binding?.rvImage?.requestFocus()
        // The tip under the grid is replaced when the remote config supplies statusFeedPhotoDesc.
        CommonConfig.getInstance().configData?.run {
            statusFeedPhotoDesc?.let {
                binding?.tvPicTip?.text = it
            }
        }
    }

    /**
     * The background changes only when the count crosses 10. Going from 9 to 10 characters sets
     * amn once, and falling back to 9 sets aml once. Both the flag and the background stay in
     * step.
     */
    private fun updateSendButtonBg() {
        val length = binding?.etContent?.text?.length?:0
        if(length >= 10){
            if(sendContentIsEmpty){
                sendContentIsEmpty = false
                binding?.tvSend?.let { it.setBackgroundResource(R.drawable.amn) }
            }
        }else{
            if(!sendContentIsEmpty){
                sendContentIsEmpty = true
                binding?.tvSend?.let { it.setBackgroundResource(R.drawable.aml) }
            }
        }
    }

    /**
     * The length is checked again after trimming. For example, "  abc      " enables the button at
     * 11 characters, but trims to 3 here and is rejected.
     */
    private fun send() {
        squareSendBean = SquareSendBean()
        val content = binding?.etContent?.text?.trim()
        if (content == null || content.isEmpty() || content.length < 10) {
            ToastUtils.showResource(R.string.x6)
            binding?.etContent?.requestFocus()
            return
        }
        var sendNum = 0
        squareSendBean.content = content.toString()
        val adapter = binding?.rvImage?.adapter as SquareSendAdapter?
        adapter?.let {
            // Picked images are always placed before the trailing empty tile, so a non-add first
            // entry means at least one image was chosen.
            if(it.data.size > 0  && !it.data[0].isAddItem){
                sendNum++
                squareSendBean.momentType = MediaTypeKeys.picture
                //加载弹窗
                showLoading("")
                // Every picked image is dispatched. An image already partly processed in an
                // earlier attempt resumes from its recorded status.
                for (squareImage in it.data) {
                    if(!squareImage.isAddItem){
                        decodeAndUploadImg(squareImage)
                    }
                }
            }
        }
        // Text-only path: with no images, the post is sent straight away.
        if(sendNum == 0){
            if(squareSendBean.content?.trim().isNullOrEmpty()){
                ToastUtils.showResource(R.string.x6)
                binding?.etContent?.requestFocus()
            }else{
                momentAdd()
            }
        }
    }

    /**
     * Callbacks may arrive off the main thread, so the check is posted to the UI thread. It is
     * skipped once the fragment is no longer added.
     */
    internal fun checkUploadFinish() {
        ThreadUtils.runOnUiThread{
            if(!isAdded) return@runOnUiThread
            val adapter = binding?.rvImage?.adapter as SquareSendAdapter
            for (squareImage in adapter.data) {
                if(!squareImage.isAddItem){
                    // Leaves early while any picked image is still in a non-final status (for
                    // example transcoding or auditing). Only the callback that finishes the last
                    // image goes on past this loop.
                    if(squareImage.scheduleStatus != ScheduleStatus.success &&
                        squareImage.scheduleStatus != ScheduleStatus.auditFailed &&
                        squareImage.scheduleStatus != ScheduleStatus.uploadFailed &&
                        squareImage.scheduleStatus != ScheduleStatus.transcodeFailed &&
                        squareImage.scheduleStatus != ScheduleStatus.error){
                        return@runOnUiThread
                    }
                }
            }
            // Every image is now final. This flag turns false only if one of them ended in
            // auditFailed, uploadFailed, transcodeFailed or error.
            var allUploadFinishStatus = true
            for (squareImage in adapter.data) {
                if(!squareImage.isAddItem){
                    if(squareImage.scheduleStatus != ScheduleStatus.success &&
                        (squareImage.scheduleStatus == ScheduleStatus.auditFailed
                                || squareImage.scheduleStatus == ScheduleStatus.uploadFailed
                                || squareImage.scheduleStatus == ScheduleStatus.transcodeFailed
                                || squareImage.scheduleStatus == ScheduleStatus.error)){
                        allUploadFinishStatus = false
                        break
                    }
                }
            }
            if(allUploadFinishStatus){
                var allAuditSuccess = true
                for (squareImage in adapter.data) {
                    if(!squareImage.isAddItem){
                        if(squareImage.scheduleStatus != ScheduleStatus.success){
                            allAuditSuccess = false
                            break
                        }
                    }
                }
                if(allAuditSuccess){
                    // URLs are added in grid order, one per picked image; the MediaResource built
                    // for the empty tile is discarded.
                    for (squareImage in adapter.data) {
                        val mediaResource = MediaResource()
                        mediaResource.type = MediaTypeKeys.picture
                        mediaResource.cover = squareImage.url
                        if(!squareImage.isAddItem){
                            squareSendBean.resourceList?.add(mediaResource)
                        }
                    }
                    // momentAdd ignores repeat calls while a request is pending or after a
                    // success.
                    momentAdd()
                }else{
                    Logger.e(TAG,"momentAdd allAuditSuccess:$allAuditSuccess")
                    showFailTip(CommonConfig.getInstance().configData?.statusFeedPhotoDesc ?: resources.getString(R.string.x7))
                    hideLoading()
                    // The redraw lets each tile show the status it ended with. On the next send,
                    // decodeAndUploadImg routes each image by that status.
                    adapter.notifyDataSetChanged()
                }
            }else{
                Logger.e(TAG,"momentAdd allUploadFinishStatus:$allUploadFinishStatus")
                showFailTip(CommonConfig.getInstance().configData?.statusFeedPhotoDesc ?: resources.getString(R.string.x7))
                hideLoading()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun momentAdd() {
        Logger.e(TAG,"momentAdd")
        // Stops a duplicate post when checkUploadFinish or the send button reaches here again.
        if(momentAddSending || isSendSuccess){
            return
        }
        momentAddSending = true
        ApiManager.momentAdd(squareSendBean, object : Observer<CommonResponse> {
            override fun onSubscribe(d: Disposable) {
                // Added to the base fragment's compositeDisposable so the request can be disposed
                // with the fragment.
                compositeDisposable?.add(d)
            }

            override fun onNext(value: CommonResponse) {
                momentAddSending = false
                Logger.e(TAG,"momentAdd result:${value.code}")
                binding?.clSendResult?.visibility = View.VISIBLE
                if(value.code == 0){
                    binding?.ivResult?.setImageResource(R.drawable.a0c)
                    binding?.tvResult?.setText(R.string.x2)
                    isSendSuccess = true
                    // Broadcasts "SQUARE_REFRESH" on RxBus and closes the screen 3 seconds later,
                    // unless the user taps the result panel first.
                    RxBus.get().post("SQUARE_REFRESH","")
                    ThreadUtils.postDelayed(finishRunnable, 3000L)
                    SensorsLogReporter.reportSendMoment(StatisticsEvent.sendSuccess)
                }else{
                    // Shows the server's message when there is one, otherwise the generic failure
                    // string.
                    showFailTip(value.msg ?: resources.getString(R.string.x3))
                    SensorsLogReporter.reportSendMoment(StatisticsEvent.sendFail)
                }
                hideLoading()
            }

            override fun onError(e: Throwable) {
                momentAddSending = false
                // Clearing the flag before showing the tip lets a later tap on send post again.
                showFailTip(resources.getString(R.string.x3))
                hideLoading()
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Reuses the result panel with the failure icon; the panel stays until the user taps it.
     */
    private fun showFailTip(tip:String){
        binding?.clSendResult?.visibility = View.VISIBLE
        binding?.ivResult?.setImageResource(R.drawable.a0b)
        binding?.tvResult?.text = tip
    }

    /**
     * Shows nothing when the host activity is finishing or destroyed.
     */
    private fun showLoading(msg: String) {
        (context as Activity).let {
            if(!it.isFinishing && !it.isDestroyed){
                if(loadingDialog == null){
                    loadingDialog = LoadingDialogFactory.create(it, msg, false)
                }
                loadingDialog!!.show()
            }
        }
    }

    private fun hideLoading(){
        // Dismissing is skipped when the context is not an Activity or the activity is closing.
        val activity = context
        if(activity !is Activity || activity.isFinishing || activity.isDestroyed){
            return
        }
        loadingDialog?.dismiss()
    }

    /**
     * 压缩图片，然后上传
     */
    private fun decodeAndUploadImg(squareImage:SquareImage) {
        // With no compressed file yet, the image is compressed into the app directory and then
        // uploaded. Otherwise the image resumes by status: transcoded goes to upload, uploaded
        // goes to audit, and any other status goes straight to checkUploadFinish.
        if(squareImage.compressPath.isNullOrEmpty()){
            squareImage.scheduleStatus = ScheduleStatus.transcoding
            // Target directory for compressed output, with a trailing separator.
            val output = DirectoryUtil.getDirectory(ActivityViewManager.getAppContext(), false) + File.separator
            try {
                ChatEventHandler.with(requireContext())
                    .load(squareImage.localImageUri)
                    .ignoreBy(0)
                    .setTargetDir(output)
                    .filter { path ->
                        // 跳过 gif
                        !TextUtils.isEmpty(path) && !path.lowercase().endsWith(".gif")
                    }
                    .setListener(object : ChatEventDispatcher{
                        override fun onStart() {
                            ToastUtils.showIfEnabled("start transcode")
                        }

                        override fun onSuccess(file: File?) {
                            // Chains straight into the upload once the compressed path is
                            // recorded.
                            squareImage.compressPath = file?.path
                            Logger.e(TAG,"decodeAndUploadImg success ${file?.absolutePath}")
                            squareImage.scheduleStatus = ScheduleStatus.transcoded
                            uploadToAliYun(squareImage)
                        }

                        override fun onError(e: Throwable?) {
                            e?.printStackTrace()
                            Logger.e(TAG,"decodeAndUploadImg fail")
                            ToastUtils.show("transcode img failed")
                            // A compression failure is a final status, so checkUploadFinish can
                            // decide the whole batch.
                            squareImage.scheduleStatus = ScheduleStatus.transcodeFailed
                            checkUploadFinish()
                        }
                    }).launch()
            }catch(e:Throwable){
                // An exception thrown while building or launching the compression is handled like
                // an asynchronous failure.
                e.printStackTrace()
                ToastUtils.show("transcode img failed:" + e.localizedMessage)
                squareImage.scheduleStatus = ScheduleStatus.transcodeFailed
                checkUploadFinish()
            }
        }else{
            if(squareImage.scheduleStatus == ScheduleStatus.transcoded){
                uploadToAliYun(squareImage)
            }else if(squareImage.scheduleStatus == ScheduleStatus.uploaded){
                auditCheck(squareImage)
            }else{
                checkUploadFinish()
            }
        }
    }

    /**
     * 上传到阿里云
     */
    internal fun uploadToAliYun(squareImage:SquareImage){
        // Uploads only when the image has no URL yet; an image that already has a URL is routed by
        // its status instead.
        if(squareImage.url.isNullOrEmpty()) {
            val outPath = squareImage.compressPath
            Logger.e(TAG,"uploadToAliYun begin compressPath:$outPath")
            UploadManager.getInstance()
                .upload(
                    "",
                    outPath,
                    object : UploadManager.UploadListener {
                        override fun onStart(path: String?) {
                        }

                        override fun onProgress(currentBytes: Long, totalBytes: Long) {

                        }

                        override fun onSuccess(url: String?) {
                            Logger.e(TAG,"uploadToAliYun onUploadSucceed:$url")
                            // Saves the remote URL, which later becomes the resource cover, and
                            // moves on to the picture check.
                            squareImage.url = url
                            squareImage.scheduleStatus = ScheduleStatus.uploaded
                            auditCheck(squareImage)
                        }

                        override fun onFailure(errorCode: String?) {
                            Logger.e(TAG,"uploadToAliYun onUploadFailed:$errorCode")
                            // Marks the image as finally failed, so the batch can conclude with
                            // the failure tip.
                            squareImage.scheduleStatus = ScheduleStatus.uploadFailed
                            checkUploadFinish()
                            ToastUtils.show("set icon failed $errorCode")
                        }
                    })
        }else{
            if(squareImage.scheduleStatus == ScheduleStatus.uploaded){
                auditCheck(squareImage)
            }else{
                checkUploadFinish()
            }
        }
    }

    internal fun auditCheck(squareImage:SquareImage){
        // An image that already passed the check is not sent to the server again.
        if(squareImage.scheduleStatus == ScheduleStatus.success){
            checkUploadFinish()
        }else{
            val url = squareImage.url
            Logger.e(TAG,"auditCheck begin imageUrl:$url")
            if(url != null){
                // The check runs on the io scheduler and its result is handled on the main thread;
                // a response code of 0 means the picture passed.
                squareImage.scheduleStatus = ScheduleStatus.auditing
                ApiManager.getApi().detectPicture(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ t ->
                        if (t.code == 0) {
                            Logger.e(TAG,"auditCheck success")
                            squareImage.scheduleStatus = ScheduleStatus.success
                            checkUploadFinish()
                        } else {
                            squareImage.scheduleStatus = ScheduleStatus.auditFailed
                            // Uses the server message when present, otherwise a local string.
                            val msg = t.msg?:resources.getString(R.string.ajy)
                            Logger.e(TAG,"auditCheck fail $msg")
                            ToastUtils.show(msg)
                            checkUploadFinish()
                        }
                    }, {
                        // A network or parsing error counts as a failed check, so the batch still
                        // reaches a final state.
                        squareImage.scheduleStatus = ScheduleStatus.auditFailed
                        ToastUtils.show(resources.getString(R.string.ajy))
                        checkUploadFinish()
                    }, {
                    }, { d ->
                        compositeDisposable?.add(d)
                    })
            }
            // With no URL nothing is requested, and checkUploadFinish re-evaluates with this
            // image's status unchanged.
            if(url == null){
                checkUploadFinish()
            }
        }
    }
}
