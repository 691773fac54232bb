/*
 * Shows the threesome-call rules as a single image and adapts its header to where it is shown.
 * When the parent fragment is a WealthLevelRulesBottomSheetDialog, back dismisses that dialog, the
 * top background is hidden and the root is made transparent. Otherwise, it pads the header for the
 * status bar and back finishes the activity. In both cases the rules image is loaded as a bitmap
 * through ImageLoader and set once it is ready.
 */
package com.example.other.wealthlevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ImageLoader
import com.example.config.StatusBarHelper
import com.example.config.clickWithTrigger
import com.example.config.base.fragment.BaseJavisFragment
import com.example.other.R

class WealthThreesomeCallRulesFragment : BaseJavisFragment() {
    
    companion object {
        fun newInstance() = WealthThreesomeCallRulesFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_wealth_threesome_call_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // 检查父fragment是否是BottomSheetDialog，决定是否为沉浸式状态栏添加顶部padding
        val parentFragment = parentFragment
        // Read once into a local val so the type check smart-casts it, letting the click handler
        // call dismiss on the dialog.
        if (parentFragment is WealthLevelRulesBottomSheetDialog) {
            // 在BottomSheetDialog中不需要额外的状态栏padding，只设置close按钮点击事件
            view?.findViewById<ImageView>(R.id.back)?.clickWithTrigger {
                // Closes only the sheet; the activity underneath stays open.
                parentFragment.dismiss()
            }
            
            // 隐藏顶部背景图
            view?.findViewById<android.view.View>(R.id.top_bg)?.visibility = android.view.View.GONE
            
            // 设置根布局背景为透明
            view?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.all_cl)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        } else {
            // 不在BottomSheetDialog中时，适配状态栏，返回时关闭Activity
            activity?.let {
                // Status-bar padding is applied only in the standalone case, since the sheet does
                // not sit under the status bar.
                StatusBarHelper.setTransparent(it, view?.findViewById<ConstraintLayout>(R.id.top_cl))
            }
            
            view?.findViewById<ImageView>(R.id.back)?.clickWithTrigger {
                activity?.finish()
            }
        }
        
        // 加载图片
        context?.let { ctx ->
            ImageLoader.with(ctx)
                .asBitmap()
                .load(com.example.config.R.drawable.threesome_rules_image)
                .into(object : SimpleTarget<android.graphics.Bitmap>() {
                    // The ImageView is looked up when the bitmap arrives, and the null-safe calls
                    // skip the update if the fragment's view no longer exists by then.
                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        transition: Transition<in android.graphics.Bitmap>?
                    ) {
                        view?.findViewById<ImageView>(R.id.threesome_image)?.setImageBitmap(resource)
                    }
                })
        }
    }
}
