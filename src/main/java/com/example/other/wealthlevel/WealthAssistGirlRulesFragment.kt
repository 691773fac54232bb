/*
 * Shows one rules text passed in at creation and adapts its header to the host. newInstance stores
 * the text in the arguments, onCreate copies it into desc, and onViewCreated runs initView, which
 * wires the back button and fills the text view. Inside a WealthLevelRulesBottomSheetDialog, back
 * dismisses that dialog and the header background is hidden. Otherwise, back finishes the activity
 * and the status bar is made transparent over the top bar.
 */
package com.example.other.wealthlevel

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.StatusBarHelper
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.clickWithTrigger
import com.example.other.R

class WealthAssistGirlRulesFragment : BaseJavisFragment() {

    companion object {
        internal const val PAGE_QUESTION = "PAGE_QUESTION"

        /**
         * A null desc is stored as is, and onCreate turns it into an empty string.
         */
        fun newInstance(desc: String?): WealthAssistGirlRulesFragment{
            return WealthAssistGirlRulesFragment().apply {
                arguments = Bundle().apply {
                    putString(PAGE_QUESTION, desc)
                }
            }
        }
    }

    /**
     * Set from the arguments in onCreate, before the view exists, so initView can read it.
     */
    var desc = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        desc = arguments?.getString(PAGE_QUESTION).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_wealth_assist_girl_rules, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val parentFragment = parentFragment
        // The smart cast lets the click lambda call dismiss on the dialog directly.
        if (parentFragment != null && parentFragment is WealthLevelRulesBottomSheetDialog){
            requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
                parentFragment.dismiss()
            }

            requireView().findViewById<View>(R.id.top_bg)?.visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.all_cl)?.setBackgroundColor(Color.TRANSPARENT)
        }else{
            requireView().findViewById<ImageView>(R.id.back)?.clickWithTrigger {
                activity?.finish()
            }

            activity?.let {
                StatusBarHelper.setTransparent(it, requireView().findViewById<ConstraintLayout>(R.id.top_cl))
            }
        }

        requireView().findViewById<TextView>(R.id.rules_one)?.apply {
            text = desc
        }
    }
}
