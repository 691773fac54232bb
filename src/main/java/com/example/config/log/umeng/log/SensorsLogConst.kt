/*
 * Defines fixed sets of names for tracking events, as three enums nested in one holder class.
 * Tasks pairs each constant with a string that callers read through str, strValue or getStr().
 * ClickAction and ClickElement carry no values, so a constant's name() or ordinal is all they
 * offer. The enums share no state and need no call order.
 */
package com.example.config.log.umeng.log

open class SensorsLogConst {
    /**
     * The JvmName renames the JVM getter of str to strValue. Without it, the generated getStr()
     * would clash with the getStr() function declared below.
     */
    enum class Tasks(@get:JvmName("strValue") val str: String) {
        LANDING_DURATION("landing_duration"),
        RED_ENVELOPE("red_envelope"),
        REQUEST_HOMETAB("request_hometab"),
        VIDEO_REQUEST_TIME("video_request_time"),
        HORIZONTAL_SLIDE("horizontal_slide"),
        AUTHOR_CALL_POP("author_call_pop"),
        VERTICAL_SLIDE("vertical_slide"),
        PURCHASE("purchase"),
        CONFIRM_PURCHASE("confirm_purchase"),
        /**
         * str returns the string value, not the constant name, and the two can differ. For
         * example, DEBUY_PURCHASE.str is "debug_purchase" and SETTING_STATE.str is
         * "settings_state".
         */
        DEBUY_PURCHASE("debug_purchase"),
        AREA_POP("area_pop"),
        /**
         * The lowercase constant settings has the capitalised value "Settings". The values are
         * case sensitive exactly as written.
         */
        settings("Settings"),
        /**
         * Two constants are declared on this line. UPLOAD_MEDIA_FAILED keeps an uppercase value,
         * unlike most of the others.
         */
        REQUEST_PRODUCT_INFORMATION("request_product_information"), UPLOAD_MEDIA_FAILED("UPLOAD_MEDIA_FAILED"),
        REQUEST_PLAYURL("request_playurl"),
        AD_REQUEST_TIME("ad_request_time"),
        PURCHASE_POP("purchase_pop"),
        PURCHASE_PAY_CHANNEL_CLICK("purchase_pay_channel_click"),
        PURCHASE_PAY_CHANNEL_SELECT("purchase_pay_channel_select"),
        CRASH("crash"),
        VIDEO_CHAT_START("video_chat_start"),
        VIDEO_CHAT_END("video_chat_end"),
        VIDEO_CHAT_CALL_CONNECTING("video_chat_call_connecting"),
        AUTHOR_BUSY_POP("author_busy_pop"),
        VIDEO_CHAT_CALL_START("video_chat_call_start"),
        VIDEO_CHAT_CALL_END("video_chat_call_end"),
        /**
         * The mixed-case "matchX" is part of the stored string as written.
         */
        VIDEO_MATCHX_CALL_START("video_matchX_call_start"),
        VIDEO_MATCHX_CALL_END("video_matchX_call_end"),
        TIMES_RUN_OUT_POP("times_run_out_pop"),
        REQUEST_CONFIG("request_config"),
        REQUEST_GIRL_LIST("request_girl_list"),
        HISTORY_MATCH_POPU("history_match_popu"),
        SLIDE("slide"),
        UNLOCK_MORE_WORKS_POP("unlock_more_works_pop"),
        STOP_CONNECTING_POP("stop_connecting_pop"),
        CHATGIRL_RATING("chatGirl_rating"),
        CHAT("chat"),
        BET_WELCOME_POP("bet_welcome_pop"),
        ADCONFIG_REQUEST_TIME("adconfig_request_time"),
        ITS_A_MATCH_POP("its_a_match_pop"),
        PLAYER("player"),
        REQUEST_TIME_LOG("request_time_log"),
        REQUEST_PERMISSION("request_permission"),
        POP_UP_BUY("pop_up_buy"),
        DOWNLOAD_FAILED("download_failed"),
        PLAYER_NEW("player_new"),
        VIDEO_MACTH_CONNECTING("video_macth_connecting"),
        SWITCH_NEW("switch_new"),
        PLAY_STATUS("play_status"),
        DOWNLOAD("download"),
        WAITING_TIME("waiting_time"),
        PLAYER_CHANGE_DECODER("player_change_decoder"),
        MARKET_GRADE_GUIDE("market_grade_guide"),
        REGULAR_NOTIFICATION("regular_notification"),
        IRREGULAR_NOTIFICATION("irregular_notification"),
        SHOW_NOTIFICATION("show_notification"),
        VIDEO_ASYNC_DESTROY_TIME("video_async_destroy_time"),
        VIDEO_DOWNLOAD("video_download"),
        SEND_AD_TRACK("send_ad_track"),
        LOGIN("login"),
        FEEDBACK("feedback"),
        CONTRIBUTE("contribute"),
        SETTING_STATE("settings_state"),
        API_REQUEST_TIME("api_request_time"),
        VIDEO_REQUEST_ERROR("video_request_error"),
        JOB_SERVICE_START("job_service_start"),
        LOCAL_DNS_LOOK_UP_ERROR("local_dns_look_up_error"),
        CAPTION_PARSE_ERROR("caption_parse_error"),
        SWITCH("switch"),
        REFRESH_SELECTED_NOTIFICATION("refresh_selected_notification"),
        CLICK_REFRESH_SELECTED_NOTIFICATION("click_refresh_selected_notification"),
        /**
         * MANUAL_REFRESH and DISCOVERY_BUBBLE share this line.
         */
        MANUAL_REFRESH("manual_refresh"), DISCOVERY_BUBBLE("discovery_bubble"),
        NOTIFICATION_BUBBLE("notification_bubble"),
        LEAVE_ROOM("leave_room"),
        INFO("info"),
        ZEGO("zego"),
        /**
         * For these lowercase constants the name equals the value, so Tasks.valueOf("load")
         * returns load. Tasks.valueOf("login") throws IllegalArgumentException, because that
         * constant is named LOGIN.
         */
        limited_time_offer_pop("limited_time_offer_pop"),
        load("load"),
        consumption("consumption"),
        submit_freecall_feedback("submit_freecall_feedback"),
        goods_not_exist("goods_not_exist"),
        special_offer_pageshow("special_offer_pageshow"),
        threesome_call_start("threesome_call_start"),
        /**
         * This semicolon ends the constant list and is required because a member function follows.
         */
        threesome_call_end("threesome_call_end");

        /**
         * Returns the same value as str, so Kotlin and Java callers get one accessor name.
         */
        fun getStr(): String = str
    }

    /**
     * Some names here, such as LOGIN, SWITCH and NOTIFICATION_BUBBLE, also appear in Tasks. The
     * enums are separate types, so these names do not collide.
     */
    enum class ClickAction {
        FAVORITE,
        SHARE,
        REPLY,
        CACHE,
        DEFINITION,
        FOLLOW,
        SETTINGS,
        LOGIN,
        LOGOUT,
        CHANGE_AVATAR,
        CHANGE_NICK_NAME,
        MUTE,
        UNMUTE,
        PLAY,
        CLOSE,
        REDIRECT,
        OPEN,
        SEARCH,
        SWITCH,
        EDIT,
        EDIT_INFO,
        CANCEL,
        CLEAR,
        SEND,
        LIKE,
        SEEK,
        NEXT,
        BEFORE,
        PAUSE,
        RESUME,
        COMPLETE,
        MORE,
        SELECT,
        FULL_SCREEN,
        SMALL_SCREEN,
        DELETE,
        CLEAN_ALL,
        MORE_ACTION,
        BLOCK,
        UN_BLOCK,
        DONTLIKE,
        UNFOLLOW,
        NOTIFICATION_BUBBLE,
        SAYHI
    }

    /** The kind of element a click event was on. */
    enum class ClickElement {
        /**
         * Ordinals follow declaration order (BUTTON 0, CARD 1, ICON 2), so reordering these
         * constants changes their ordinals.
         */
        BUTTON,
        CARD,
        ICON
    }
}
