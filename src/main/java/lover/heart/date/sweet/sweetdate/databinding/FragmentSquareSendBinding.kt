package lover.heart.date.sweet.sweetdate.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import lover.heart.date.sweet.sweetdate.R

/** Views of layout fragment_square_send that the code uses. */
class FragmentSquareSendBinding private constructor(
    val root: View,
    val clSendResult: ConstraintLayout,
    val etContent: EditText,
    val ivClose: ImageView,
    val ivHead: ImageView,
    val ivResult: ImageView,
    val rvImage: RecyclerView,
    val tvNickName: TextView,
    val tvPicTip: TextView,
    val tvResult: TextView,
    val tvSend: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSquareSendBinding =
            bind(inflater.inflate(R.layout.fragment_square_send, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentSquareSendBinding(
            view,
            view.requireViewById<ConstraintLayout>(R.id.cl_send_result),
            view.requireViewById<EditText>(R.id.et_content),
            view.requireViewById<ImageView>(R.id.iv_close),
            view.requireViewById<ImageView>(R.id.iv_head),
            view.requireViewById<ImageView>(R.id.iv_result),
            view.requireViewById<RecyclerView>(R.id.rv_image),
            view.requireViewById<TextView>(R.id.tv_nick_name),
            view.requireViewById<TextView>(R.id.tv_pic_tip),
            view.requireViewById<TextView>(R.id.tv_result),
            view.requireViewById<TextView>(R.id.tv_send)
        )
    }
}
