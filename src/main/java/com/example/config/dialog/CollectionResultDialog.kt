/*
 * Shows the outcome of a coin claim as a full-screen dialog, built by newInstance from a success
 * flag and a coin amount stored in the arguments. When the flag is true, initView loads the
 * success icon into the result image and shows the coin count and the success tip; otherwise the
 * layout's defaults stay. The button and the image both dismiss the dialog.
 */
package com.example.config.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.config.ImageLoader
import com.example.config.R
import com.example.config.clickWithTrigger
import kotlinx.android.synthetic.main.collection_result_layout.*

@StabilityInferred(parameters = 0)
class CollectionResultDialog : BaseDialogFragment() {

    // Both stay null until getIntentData fills them from the arguments.
    var isSuccess: Boolean? = null
    var coins: Int? = null

    companion object {
        const val PARAMS_IS_SUCCESS = "PARAMS_IS_SUCCESS"
        const val PARAMS_GET_COINS = "PARAMS_GET_COINS"

        @JvmStatic
        fun newInstance(isSuccess: Boolean, coins: Int): CollectionResultDialog {
            val collectionResultDialog = CollectionResultDialog()
            val bundle = Bundle()
            bundle.putInt(PARAMS_GET_COINS, coins)
            bundle.putBoolean(PARAMS_IS_SUCCESS, isSuccess)
            collectionResultDialog.arguments = bundle
            return collectionResultDialog
        }
    }

    // Bundle.getBoolean and getInt return false and 0 for an absent key.
    override fun getIntentData(bundle: Bundle) {
        isSuccess = bundle?.getBoolean(PARAMS_IS_SUCCESS)
        coins = bundle?.getInt(PARAMS_GET_COINS)
    }

    override fun getLayoutResId(): Int {
        return R.layout.collection_result_layout
    }

    override fun initView() {
        // The comparison with true treats a null flag the same as failure.
        if (isSuccess == true) {
            context?.let {
                // Loaded as a bitmap into a SimpleTarget whose callback sets the image only if the
                // view still exists.
                ImageLoader.with(it).asBitmap()
                    .load(R.drawable.icon_collection_success).into(object :
                        SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                        ) {
                            iocn_result?.apply {
                                setImageBitmap(resource)
                            }
                        }

                    })
            }
            coin_collect?.let {
                it.visibility = View.VISIBLE
                // Shows the amount followed by a localized string, so 50 becomes "50 " plus that
                // string.
                it.text = "$coins ${resources.getString(R.string.collection_result_layout_tv4)}"
            }
            result_tips?.let {
                it.text = resources.getString(R.string.collection_result_layout_tv5)
            }
        }
        bnt_result?.let {
            it.clickWithTrigger {
                dismiss()
            }
        }
        // Tapping the result image also closes the dialog.
        iocn_result?.let {
            it.clickWithTrigger {
                dismiss()
            }
        }
    }

    // MATCH_PARENT for both height and width asks for the full size of the parent.
    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
