package com.example.other.liveroom

import com.example.other.R

/** Text and colour of the live girl's top-up task status: 99 is a task that is over, any other status one still running. */
object HelpUtil {
    private const val STATUS_OVER = 99

    fun getTargetStatus(status: Int?): Int =
        if (status == STATUS_OVER) R.string.live_task_over else R.string.live_task_running

    fun getTargetStatusColor(status: Int?): Int =
        if (status == STATUS_OVER) R.color.live_task_over else R.color.live_task_running
}
