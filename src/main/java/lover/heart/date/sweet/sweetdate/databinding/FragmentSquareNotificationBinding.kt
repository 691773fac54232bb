package lover.heart.date.sweet.sweetdate.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.databinding.ViewStubProxy
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import lover.heart.date.sweet.sweetdate.R

/** Views of layout fragment_square_notification that the code uses. */
class FragmentSquareNotificationBinding private constructor(
    val root: View,
    val barLayout: View,
    val logBack: ImageView,
    val pullLoadMoreRv: PullLoadMoreRecyclerView,
    val squareMessageEmptyCl: ViewStubProxy
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSquareNotificationBinding =
            bind(inflater.inflate(R.layout.fragment_square_notification, null, false))

        @JvmStatic
        fun bind(view: View): FragmentSquareNotificationBinding {
            val emptyStub = ViewStubProxy(view.findViewById<ViewStub>(R.id.square_message_empty_cl))
            // The empty layout is bound as it is inflated, so DataBindingUtil.getBinding finds it.
            emptyStub.setOnInflateListener { _, inflated -> CommonEmptyLayoutBinding.bind(inflated) }
            return FragmentSquareNotificationBinding(
                view,
                view.findViewById(R.id.bar_layout),
                view.findViewById(R.id.log_back),
                view.findViewById(R.id.pull_load_more_rv),
                emptyStub
            )
        }
    }
}
