package kotlinx.android.synthetic.main.activity_live_room

import android.app.Activity
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.example.config.view.LiveClockView
import com.example.other.R

// The views of activity_live_room that LiveRoomActivity reads by their id names.

val Activity.container_play_new: ConstraintLayout? get() = findViewById(R.id.container_play_new)

val Activity.head_audience_rv: RecyclerView? get() = findViewById(R.id.head_audience_rv)

val Activity.iv_audience_more: ImageView? get() = findViewById(R.id.iv_audience_more)

val Activity.iv_audience_rank: ImageView? get() = findViewById(R.id.iv_audience_rank)

val Activity.rv_rank_top: RecyclerView? get() = findViewById(R.id.rv_rank_top)

val Activity.paid_clock_view: LiveClockView? get() = findViewById(R.id.paid_clock_view)
