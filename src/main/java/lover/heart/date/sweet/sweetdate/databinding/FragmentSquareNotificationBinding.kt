package lover.heart.date.sweet.sweetdate.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import lover.heart.date.sweet.sweetdate.R

/**
 * Views of layout fragment_square_notification that the code uses. It has no binding variables,
 * so there is nothing to execute or invalidate; it contains the empty layout's stub.
 */
class FragmentSquareNotificationBinding private constructor(
    root: View,
    val barLayout: View,
    val logBack: ImageView,
    val pullLoadMoreRv: PullLoadMoreRecyclerView,
    val squareMessageEmptyCl: ViewStubProxy
) : ViewDataBinding(null as Any?, root, 0) {

    init {
        setRootTag(root)
        squareMessageEmptyCl.setContainingBinding(this)
        // The empty layout is bound as it is inflated, so DataBindingUtil.getBinding finds it.
        squareMessageEmptyCl.setOnInflateListener { _, inflated -> CommonEmptyLayoutBinding.bind(inflated) }
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSquareNotificationBinding =
            bind(inflater.inflate(R.layout.fragment_square_notification, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentSquareNotificationBinding(
            view,
            view.requireViewById<View>(R.id.bar_layout),
            view.requireViewById<ImageView>(R.id.log_back),
            view.requireViewById<PullLoadMoreRecyclerView>(R.id.pull_load_more_rv),
            ViewStubProxy(view.requireViewById<ViewStub>(R.id.square_message_empty_cl))
        )
    }
}
