/*
 * Shows two chained share popups and sends plain-text shares through the system chooser.
 * showSharingPopup opens the first popup; its first button opens showSharingOnePopup, whose share
 * button calls shareText. The PayDialogListener is told onAction or onClose along the way. The
 * share address is joined with CommonConfig's backupLevel once, when the object is first
 * initialized, so later changes to that value are not seen. Both dismiss listeners call empty
 * hooks.
 */
package com.example.config

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import popup.PopupDialog

/**
 * ShareHelper - 社交分享工具类
 * 提供应用内容分享功能
 */
object ShareHelper {
    
    // 分享URL
    private var shareUrl = "http://share-host.example/api/third/share/app?udid=" + CommonConfig.getInstance().backupLevel
    
    /**
     * 分享弹窗回调接口
     */
    interface PayDialogListener {
        /**
         * 点击分享弹窗的第二个按钮
         */
        fun onAction()
        
        /**
         * 单个分享弹窗中分享或关闭
         */
        fun onClose()
    }

    /**
     * 简单文本分享，提供应用下载链接。
     *
     * @param context 处理分享的上下文
     * @param text 要分享的文本
     */
    fun shareText(context: Context, text: String) {
        val avatarName = CommonConfig.getInstance().avatarUrl
        val shareText: String
        // With a non-empty avatarUrl the text is avatarUrl, a newline, shareUrl and then text
        // appended directly with no separator. Without one, only shareUrl is sent and text is
        // dropped.
        if (!avatarName.isNullOrEmpty()) {
            shareText = avatarName + "\n" + shareUrl + text
        } else {
            shareText = shareUrl
        }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        shareIntent.type = "text/plain"
        // Wrapping the intent in a chooser titled "share" asks the user for a target on each call
        // instead of using a default app.
        context.startActivity(Intent.createChooser(shareIntent, "share"))
    }
    
    /**
     * 显示统一的社交分享弹窗
     *
     * @param context 活动上下文
     * @param content 分享内容
     * @param targetView 锚点视图
     * @param onClickSharingPopups 回调监听器
     */
    fun showSharingPopup(context: Context, content: String, targetView: View, onClickSharingPopups: PayDialogListener) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popu_recommend_sharing, null)
        val bt1Ll = contentView.findViewById<LinearLayout>(R.id.sharing_bt1_ll)
        val bt2Ll = contentView.findViewById<LinearLayout>(R.id.sharing_bt2_ll)

        // 按钮1：打开单个分享弹窗
        var popu: PopupDialog? = null

        // The click handlers capture popu by reference. It is still null when they are registered
        // and is assigned before the popup is shown, so a click reaches the created dialog when it
        // calls dismiss().
        bt1Ll.clickWithTrigger {
            // The single-share popup is shown before this one is dismissed.
            showSharingOnePopup(context, content, targetView, onClickSharingPopups)
            popu?.dismiss()
        }

        // 按钮2：自定义操作
        bt2Ll.clickWithTrigger {
            // onAction runs before dismiss(), so the listener sees the popup state from before that
            // call.
            onClickSharingPopups.onAction()
            popu?.dismiss()
        }

        // 创建弹窗
        popu = PopupDialog.create(context, -1, -1)
            .setInputMethodMode(2)
            .setContentView(contentView)
            .setBackgroundDimEnable(true)
            .setDimAmount(0.6f)
            .setFocusAndOutsideEnable(false)
            .setSoftInputMode(3)
            .setOnDismissListener { onSharingPopupShown() }

        // 在锚点上显示弹窗
        popu!!.showAsDropDown(targetView)
    }
    
    /**
     * 显示单个分享弹窗
     */
    fun showSharingOnePopup(context: Context, content: String, targetView: View, onClickSharingPopups: PayDialogListener) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.popu_recommend_sharing_one, null)
        val sharingOneBt = contentView.findViewById<LinearLayout>(R.id.sharing_one_bt)
        val sharingOneClose = contentView.findViewById<ImageView>(R.id.sharing_one_close)
        val sharingOneContent = contentView.findViewById<TextView>(R.id.sharing_one_content)

        // 设置弹窗文本
        val avatarUrl = CommonConfig.getInstance().avatarUrl
        // A null avatarUrl leaves the layout's default text in place; an empty string still
        // replaces it.
        if (avatarUrl != null) {
            sharingOneContent.text = avatarUrl
        }

        // 弹窗引用，供按钮回调关闭弹窗
        var popu: PopupDialog? = null

        // 设置分享按钮点击事件
        sharingOneBt.clickWithTrigger {
            // The share chooser is started before onClose and dismiss, so the listener hears of
            // the close only after the share intent has been launched.
            shareText(context, content)
            onClickSharingPopups.onClose()
            popu?.dismiss()
        }

        // 设置关闭按钮点击事件
        sharingOneClose.clickWithTrigger {
            // The close button reports onClose just as the share button does, so the listener
            // cannot tell whether a share happened.
            onClickSharingPopups.onClose()
            popu?.dismiss()
        }

        // This uses the same dialog settings as the first popup. Its dismiss listener calls the
        // empty onSharingOnePopupShown hook, so dismissing adds no behavior beyond what the button
        // handlers do.
        popu = PopupDialog.create(context, -1, -1)
            .setInputMethodMode(2)
            .setContentView(contentView)
            .setBackgroundDimEnable(true)
            .setDimAmount(0.6f)
            .setFocusAndOutsideEnable(false)
            .setSoftInputMode(3)
            .setOnDismissListener { onSharingOnePopupShown() }

        // 在锚点上显示弹窗
        popu!!.showAsDropDown(targetView)
    }

    /**
     * 分享弹窗的回调，空实现
     */
    private fun onSharingPopupShown() {
    }

    /**
     * 单个分享弹窗的回调，空实现
     */
    private fun onSharingOnePopupShown() {
    }
}
