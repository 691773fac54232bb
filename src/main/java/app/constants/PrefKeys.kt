package app.constants

import com.example.config.PreferenceStore

object PrefKeys {
    object Account {
        fun loginTypeKey() = "login_type"
    }
    object Config {
        fun debugInfoKey() = "debug_info"
    }
    object ConfigKeyHolder {
        object Keys {
            fun getAccountKey() = "account"
            fun getPhoneKey() = "phone"
        }
        object PrefKeyHolder {
            fun ageKey() = "age"
            fun birthdayKey() = "birthday"
            fun getGenderKey() = "gender"
            fun relationshipKey() = "relationship"
        }
        const val AVATAR_URL = "avatar_url"
        const val GENDER = "gender"
        const val NICKNAME = "nickname"
        const val REF_DEFAULT = "ref_default"
        const val REF_KEY = "ref"
        fun blockListKey() = "block_list"
        const val closeCountKey = "close_count"
        fun currentKey() = "current"
        const val defaultValue = "default_value"
        fun deviceIdKey() = "device_id"
        fun getAvatarKey() = "avatar"
        fun getAvatarPathKey() = "avatar_path"
        fun getAvatarUriKey() = "avatar_uri"
        fun getCrashTimeKey() = "crash_time"
        fun getDeepLinkKey() = "deep_link"
        fun getNAME() = "nickname"
        fun getPASSWORD() = "password"
        fun getSpecialHiddenKey() = "special_hidden"
        const val giftWallTip = "gift_wall_tip"
        fun guideFinishedKey() = "guide_finished"
        val holder get() = this
        fun homeOpenedKey() = "home_opened"
        fun iconUrlKey() = "icon_url"
        fun idKey() = "id"
        fun infoKey() = "info"
        fun installReferrerKey() = "install_referrer"
        val instance get() = this
        fun lastCheckTimeKey() = "last_check_time"
        const val liveBroadcast = "live_broadcast"
        const val loginIdKey = "login_id"
        fun nameKey() = "nickname"
        fun nicknameKey() = "nickname"
        fun personalInfoShownTimeKey() = "personal_info_shown_time"
        fun photoKey() = "avatar"
        const val prefKey = "pref"
        fun referrerKey() = "referrer"
        const val specialOfferKey = "special_offer"
        const val swipeCard = "swipe_card"
    }
    object EnvFlag {
        fun debugModeKey() = "debug_mode"
        fun deviceIdKey() = "device_id"
        fun flagKey() = "flag"
        fun getEnvKey() = "env"
        fun primaryKey() = "primary"
        fun secondaryKey() = "secondary"
        const val udid = "udid"
    }
    object Keys {
        const val absHashCode = "abs_hash_code"
        const val account = "account"
        fun age() = "age"
        fun avatarPath() = "avatar_path"
        fun avatarUri() = "avatar_uri"
        const val default_language = "default_language"
        fun gender() = "gender"
        fun getStreamerUdidKey() = "streamer_udid"
        fun tryNewThings() = "try_new_things"
        fun userName() = "user_name"
    }
    object PrefKeyHolder {
        const val AGE = "age"
        const val BODY_TYPE = "body_type"
        const val FIRST_SHOW_EDIT = "first_show_edit"
        const val HELLO_COUNT = "hello_count"
        const val HOPES = "hopes"
        const val LAST_HELLO = "last_hello"
        const val PURPOSE = "purpose"
        const val QUESTION_KEY = "question"
        const val RECENT_AVATARS = "recent_avatars"
        const val RECENT_UDID = "recent_udid"
        const val TOKEN = "token"
        const val UNREAD_BASE_NUM = "unread_base_num"
        const val UNREAD_NUM = "unread_num"
        fun ageKey() = "age"
        fun bgUriKey() = "bg_uri"
        fun bgUrlKey() = "bg_url"
        fun countryKey() = "country"
        const val dismissCountKey = "dismiss_count"
        fun genderKey() = "gender"
        fun getCoinKey() = "coin"
        fun headPicPathKey() = "head_pic_path"
        fun headPicUriKey() = "head_pic_uri"
        fun iconUriKey() = "icon_uri"
        fun iconUrlKey() = "icon_url"
        fun lastLikeTimeKey() = "last_like_time"
        fun likeClickCountKey() = "like_click_count"
        fun likeCountKey() = "like_count"
        fun nicknameKey() = "nickname"
        const val showCountKey = "show_count"
        fun userNameKey() = "user_name"
    }
    object PreferenceKeyNames {
        fun getGirlGuideDoneKey() = "girl_guide_done"
        fun smsStatusKey() = "sms_status"
    }
    object UserKeys {
        fun getAvatar() = "avatar"
        fun getGender() = "gender"
        fun getLastActiveTime() = "last_active_time"
        fun getNickname() = "nickname"
    }
    const val COIN_LIST_KEY = "coin_list"
    const val KEY_LANCHER_SHORTCUT = "key_lancher_shortcut"
    const val KEY_LAST_SHOW_TIME = "key_last_show_time"
    const val KEY_SHAREIT = "key_shareit"
    const val MAIN_SWIPE_GUIDE = "main_swipe_guide"
    const val adminNotifySp = "admin_notify_sp"
    const val authorIndex = "author_index"
    const val authorKey = "author"
    const val chatProductsTimeKey = "chat_products_time"
    fun coinSkusKey() = "coin_skus"
    const val currencySymbol = "$"
    const val expiryKey = "expiry"
    fun fetchedFlagKey() = "fetched_flag"
    const val flyMessageTip = "fly_message_tip"
    fun getChannelIdPrefix() = "channel_id_prefix"
    fun getHasShowGirlEnterGuide() = "has_show_girl_enter_guide"
    fun getLastChatIdKey() = "last_chat_id"
    fun getLastIndexKey() = "last_index"
    fun getReportTimeKey() = "report_time"
    fun getSpName() = "sp_name"
    fun getTabList() = "tab_list"
    fun getWelcome() = "welcome"
    fun girlEnteredKey() = "girl_entered"
    const val guardListKey = "guard_list"
    fun guideMarkKey() = "guide_mark"
    fun homeDoneKey() = "home_done"
    fun keySuffix() = "key_suffix"
    const val lastMsgIdKey = "last_msg_id"
    const val lastMsgIndexKey = "last_msg_index"
    fun listGuideShownKey() = "list_guide_shown"
    fun loadChatCount() = "load_chat_count"
    fun loginDoneKey() = "login_done"
    fun messageIndexPrefsName() = "message_index_prefs_name"
    fun messageIndexSpName() = "message_index_sp_name"
    fun payChannelKey() = "pay_channel"
    const val privacySettingTipShown = "privacy_setting_tip_shown"
    fun rewardKey() = "reward"
    const val savedPositionKey = "saved_position"
    fun sendCodeCountKey() = "send_code_count"
    fun sendCodeTimeKey() = "send_code_time"
    const val skuListKey = "sku_list"
    const val specialPopKey = "special_pop"
    fun spinCountKey() = "spin_count"
    fun storedCountKey() = "stored_count"
    const val vipClickKey = "vip_click"

    // The environment flags and the debug switch persist in the default store.
    private val store get() = PreferenceStore.default

    private var primaryEnv = false
    private var secondaryEnv = false

    fun setPrimaryEnv(enabled: Boolean) {
        primaryEnv = enabled
        store.putBoolean2(EnvFlag.primaryKey(), enabled)
    }

    fun setSecondaryEnv(enabled: Boolean) {
        secondaryEnv = enabled
        store.putBoolean2(EnvFlag.secondaryKey(), enabled)
    }

    /**
     * The debug switch: while on, the app talks to the debug server (ApiManager.debugBaseUrl). It is
     * persisted; until it is set, it is on exactly when a debug server is configured.
     */
    fun isDebug(): Boolean = store.getBoolean(EnvFlag.debugModeKey(), debugBaseUrl() != null)

    const val BACKEND_URL_PROPERTY = "backend.url"
    const val BACKEND_URL_KEY = "backend_url"

    /** The debug server's base URL: the backend.url system property, else the backend_url preference. */
    fun debugBaseUrl(): String? =
        System.getProperty(BACKEND_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: store.getString(BACKEND_URL_KEY, "")?.takeIf { it.isNotBlank() }

    fun setDebugBaseUrl(url: String?) = store.putString2(BACKEND_URL_KEY, url ?: "", true)

    fun setDebug(enabled: Boolean) = store.putBoolean2(EnvFlag.debugModeKey(), enabled, true)

    fun isDebugMode(): Boolean = isDebug() || primaryEnv

    /** HTTP auth requests are answered only in the secondary (test) environment. */
    fun isHttpAuthEnabled(): Boolean = secondaryEnv

    fun saveValue(key: String, value: Any?) = setValue(key, value)

    fun setValue(key: String, value: Any?) = store.putString2(key, value?.toString() ?: "")

    fun readValue(key: String, defaultValue: Any): Any = store.getString(key, defaultValue.toString()) ?: defaultValue
}
