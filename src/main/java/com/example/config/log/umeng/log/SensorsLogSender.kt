package com.example.config.log.umeng.log

import com.example.config.PreferenceStore

/** The analytics events the app reports, and whether the user has paid once. */
open class SensorsLogSender : SensorsLogConst() {
    /** Each event is sent under its own name. */
    enum class Events {
        CLICK, DeepLinkLaunch, LuckyGift_pageshow, PAGE_SHOW, assistance, claim_leveltask_reward, claim_partition_coins_pop, clear_message, click_7days_task, click_author_moment, click_backpack, click_cgProfile_guard, click_cgProfile_loveDetail, click_cgProfile_rank, click_cgTopRankIcon, click_claim_freecall, click_claim_partition_coins, click_daily_engagement, click_discountcall_card, click_discountcall_pop, click_entranceIconList, click_extra_coins_for_recharge, click_filter, click_free_coins_for_back, click_freecall_feedback, click_get_rewards, click_leveltask, click_moment_edit_button, click_msg_callHistory, click_msg_detail_assistGodCard, click_msg_detail_herWish, click_msg_detail_loveDetail, click_msg_detail_msgFreeVip, click_msg_detail_quickMsg, click_msg_detail_setting, click_msg_detail_smsNotify, click_msg_follow, click_msg_giftWall, click_msg_likeMe, click_msg_love_girl, click_msg_msgSetting, click_open_luckygift, click_recommend_ratingCG, click_recommend_recharge, click_recommend_similarCG, click_skill_gift, click_skip, click_swipe_dislike, click_swipe_message, click_swipe_videocall, click_video_joint, daily_engagement_pop, delete_chat, discountcall_pop, extra_coin_pay_pageshow, free_coins_for_back_pop, freecall_feedback_pop, freecall_pageshow, gift_wall_pageshow, guard_girl_pop, live_boardcast_enter, live_boardcast_quit, live_broadcast_CGlink_enter, live_broadcast_CGlink_quit, live_broadcast_PK_enter, live_broadcast_PK_quit, load_swipevideo, log_in, lottery, matchX_ongoing, matchX_transition, moment_detail_pageshow, moment_message_show, pin_chat, race_bet, recommend_ratingCG_pop, send_gift_during_call, send_gift_during_threesome, send_moment, seven_days_task_finished, slot_pageshow, spin_slot, submit_filter, tap_moment_like, third_party_cardshow, turn_on_lamp, video_joint_pop, write_moment_comment
    }

    companion object {
        private const val PAID_USER_KEY = "sensors_paid_user"

        /** True once the user has bought something on this install. */
        @JvmStatic fun isPaidUser(): Boolean = PreferenceStore.getDefault().getBoolean(PAID_USER_KEY, false)
        @JvmStatic fun setPaidUser(paid: Boolean) = PreferenceStore.getDefault().putBoolean2(PAID_USER_KEY, paid, true)
    }
}
