package com.example.other.liveroom

// 连击面板: 调用 hideCombo() 隐藏 combo
internal class HideComboAction(private val activity: LiveRoomActivity) : () -> Unit {
    override fun invoke() {
        // Delegates entirely to the activity; this class holds no state itself.
        activity.hideCombo()
    }
}
