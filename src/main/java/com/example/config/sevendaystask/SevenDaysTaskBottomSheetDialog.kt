/*
 * Bottom sheet that hosts SevenDaysTaskFragment. newInstance stores the type flag in arguments
 * under the fragment's PARAMS_TYPE key. getIntentData reads it back, falling back to false when
 * there is no bundle. initView loads a background bitmap and adds the fragment with that flag.
 * getIntentData must run before initView for the flag to reach the fragment.
 */
package com.example.config.sevendaystask

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.dialog.BaseBottomSheetDialog

class SevenDaysTaskBottomSheetDialog : BaseBottomSheetDialog() {
    var type = false
    override fun getIntentData(bundle: Bundle?) {
        type = if (bundle != null) {
            bundle.getBoolean(SevenDaysTaskFragment.PARAMS_TYPE)
        } else {
            false
        }
    }

    override fun getResLayoutId(): Int {
        return R.layout.dialog_seven_days_task
    }

    override fun initView() {
        ImageLoader.with(this).asBitmap().load(R.drawable.seven_days_task_bg1).into(object: SimpleTarget<Bitmap>(){
            override fun onResourceReady(resource:Bitmap, transition: Transition<in Bitmap>?) {
                // view!! expects the sheet's view to still exist when the image arrives.
                view!!.findViewById<ImageView>(R.id.dialog_iv).setImageBitmap(resource)
            }
        })
        childFragmentManager.beginTransaction().add(R.id.content_fra, SevenDaysTaskFragment.newInstance(type)).commit()
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Boolean): SevenDaysTaskBottomSheetDialog {
            val bundle = Bundle()
            bundle.putBoolean(SevenDaysTaskFragment.PARAMS_TYPE, type)

            val bottomSheetDialog = SevenDaysTaskBottomSheetDialog()
            bottomSheetDialog.arguments = bundle
            return bottomSheetDialog
        }
    }
}
