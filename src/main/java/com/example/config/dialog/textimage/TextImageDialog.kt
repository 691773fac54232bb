/*
 * Shows a full-width dialog fragment whose title, body, button label and image resource come from
 * its arguments Bundle. newInstance packs these values under the PARAM keys, getIntentData reads
 * them back into fields, and onCreateView hands the fields to TextImageScreen inside a
 * ComposeView. The screen's dismiss callback closes the dialog.
 */
package com.example.config.dialog.textimage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.example.config.dialog.BaseDialogFragmentCompose

class TextImageDialog : BaseDialogFragmentCompose() {

    private var title: String? = null
    private var content: String? = null
    private var buttonText: String? = null
    /**
     * Stays 0 when the argument is missing, since Bundle.getInt defaults to 0.
     */
    private var imageId: Int = 0

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * getString yields null for absent keys, so each text field can be null when passed to the
     * screen.
     */
    override fun getIntentData(bundle: Bundle) {
        bundle?.let {
            title = it.getString(PARAM_TITLE)
            content = it.getString(PARAM_CONTENT)
            buttonText = it.getString(PARAM_BUTTON_TEXT)
            imageId = it.getInt(PARAM_IMAGE_ID)
        }
    }

    /**
     * Value handed to the base dialog class, which decides how it is applied.
     */
    override fun getDialogAlpha(): Float = 0.4f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The composable reads the fields at composition time, so they must already be filled from
        // the arguments before this view is shown.
        return ComposeView(requireContext()).apply {
            setContent {
                // dismissAllowingStateLoss still closes the dialog if the host state was already
                // saved, rather than throwing.
                TextImageScreen(
                    title = title,
                    content = content,
                    buttonText = buttonText,
                    imageId = imageId,
                    onDismiss = { dismissAllowingStateLoss() }
                )
            }
        }
    }

    companion object {
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_CONTENT = "PARAM_CONTENT"
        const val PARAM_BUTTON_TEXT = "PARAM_BUTTON_TEXT"
        const val PARAM_IMAGE_ID = "PARAM_IMAGE_ID"

        /**
         * Values go into fragment arguments rather than constructor fields, so the framework
         * restores them when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            content: String,
            buttonText: String,
            imageId: Int
        ): TextImageDialog {
            val dialog = TextImageDialog()
            val args = Bundle()
            args.putString(PARAM_TITLE, title)
            args.putString(PARAM_CONTENT, content)
            args.putString(PARAM_BUTTON_TEXT, buttonText)
            args.putInt(PARAM_IMAGE_ID, imageId)
            dialog.arguments = args
            return dialog
        }
    }
}
