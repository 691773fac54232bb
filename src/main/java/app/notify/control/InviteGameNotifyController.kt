package app.notify.control

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.other.R

/** The game-invite notice over the live room; reset() takes a shown notice down. */
class InviteGameNotifyController(private val rootView: View) {
    fun reset() {
        rootView.animate().cancel()
        rootView.visibility = View.GONE
    }

    /** Shows who invites to which game with her message; a tap takes the notice down and hands the game to [onClick]. */
    fun show(avatar: String, nickname: String, msg: String, gameType: String, onClick: (String?) -> Unit) {
        rootView.findViewById<ImageView>(R.id.invite_game_avatar)?.let { Glide.with(it).load(avatar).into(it) }
        rootView.findViewById<TextView>(R.id.invite_game_name)?.text = nickname
        rootView.findViewById<TextView>(R.id.invite_game_msg)?.text = msg
        rootView.setOnClickListener {
            reset()
            onClick(gameType)
        }
        rootView.visibility = View.VISIBLE
    }
}
