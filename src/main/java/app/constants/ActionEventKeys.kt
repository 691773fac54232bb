/*
 * Names the string keys for user action events such as swipes, matches, purchases, calls and
 * gifts; each value is the capitalized property name.
 */
package app.constants

object ActionEventKeys {
    /**
     * 滑动
     */
    val swipe = "Swipe"
    val match = "Match"
    /**
     * 购买
     */
    val purchase = "Purchase"
    /**
     * 进入个人详情
     */
    val profile = "Profile"
    /**
     * 聊天、进入聊天窗口（聊天界面）
     */
    val chat = "Chat"
    /**
     * 通话发起
     */
    val call = "Call"
    /**
     * 关注
     */
    val follow = "Follow"
    /**
     * 礼物
     */
    val gift = "Gift"
}
