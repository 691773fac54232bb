/*
 * Turns user levels, shop privilege keys and entry-level keys into drawable resource ids or media
 * suffixes. The numeric methods sort levels into buckets of five by testing upper bounds in
 * ascending order. The first bound that holds wins, and every level above 30 reuses the top
 * bucket. String keys are matched exactly against LevelKeys and ShopItemKeys constants, with a
 * fixed fallback for unknown or null keys.
 */
package com.example.config

import app.constants.LevelKeys
import app.constants.MediaSuffixes
import app.constants.ShopItemKeys

object LevelResourceHelper {
    /**
     * Example: level 12 fails <= 5 and <= 10, then matches <= 15, so it gets the lv15 icon. Zero
     * and negative levels land in the first bucket.
     */
    fun getLevelIconRes(level: Int): Int {
        return when  {
            level <= 5 -> {
                R.drawable.icon_level_lv5
            }
            level <= 10 -> {
                R.drawable.icon_level_lv10
            }
            level <= 15 -> {
                R.drawable.icon_level_lv15
            }
            level <= 20 -> {
                R.drawable.icon_level_lv20
            }
            level <= 25 -> {
               R.drawable.icon_level_lv25
            }
            level <= 30 -> {
                R.drawable.icon_level_lv30
            }
            else -> {
                R.drawable.icon_level_lv30
            }
        }
    }

    /**
     * Uses the same five-step buckets as getLevelIconRes; for example, level 26 gets the lv30
     * corner.
     */
    fun getCharmCornerRes(level : Int): Int {
        return when  {
            level <= 5 -> {
                R.drawable.user_charm_pink_corner_lv5
            }
            level <= 10 -> {
                R.drawable.user_charm_pink_corner_lv10
            }
            level <= 15 -> {
                R.drawable.user_charm_pink_corner_lv15
            }
            level <= 20 -> {
                R.drawable.user_charm_pink_corner_lv20
            }
            level <= 25 -> {
                R.drawable.user_charm_pink_corner_lv25
            }
            level <= 30 -> {
                R.drawable.user_charm_pink_corner_lv30
            }
            else -> {
                R.drawable.user_charm_pink_corner_lv30
            }
        }
    }

    /**
     * Only avatarFrame depends on privilegeLevel; every other type ignores it. upgradeAward and
     * any unknown type both get the free-gift icon.
     */
    fun getWealthPrivilegeIcon(type: String, privilegeLevel : Int): Int {
        return when (type) {
            ShopItemKeys.orderExtraCoins -> {
                R.drawable.wealth_privileges_order_coins
            }
            ShopItemKeys.weekFreeCoins -> {
                R.drawable.wealth_privileges_free_coins
            }

            ShopItemKeys.extraCoinCard -> {
                R.drawable.wealth_privileges_extra
            }

            ShopItemKeys.freeGifts -> {
                R.drawable.wealth_privileges_free_gift
            }

            ShopItemKeys.freeCallCards -> {
                R.drawable.wealth_privileges_free_call
            }

            ShopItemKeys.avatarFrame -> {
                // Example: privilegeLevel 18 fails <= 10 and <= 15, then matches <= 20, so it gets
                // frame3. Anything above 25 gets frame5.
                when {
                     privilegeLevel <= 10 -> {
                        R.drawable.wealth_privileges_avatar_frame1
                    }
                     privilegeLevel <= 15 -> {
                        R.drawable.wealth_privileges_avatar_frame2
                    }
                     privilegeLevel <= 20 -> {
                        R.drawable.wealth_privileges_avatar_frame3
                    }
                     privilegeLevel <= 25 -> {
                        R.drawable.wealth_privileges_avatar_frame4
                    }
                    else -> {
                        R.drawable.wealth_privileges_avatar_frame5
                    }
                }
            }

            ShopItemKeys.messageFrame -> {
                R.drawable.wealth_privileges_chat
            }

            ShopItemKeys.CGAssist -> {
                R.drawable.wealth_privileges_assist_girl
            }

            ShopItemKeys.callDiscountCard -> {
                R.drawable.wealth_privileges_discount_card
            }

            ShopItemKeys.upgradeAward -> {
                R.drawable.wealth_privileges_free_gift
            }

            ShopItemKeys.threesomeCall -> {
                R.drawable.wealth_privileges_threesome
            }

            ShopItemKeys.entryEffects -> {
                R.drawable.wealth_privileges_entryeffects
            }

            else -> {
                R.drawable.wealth_privileges_free_gift
            }
        }
    }

    /**
     * Badge names cover level ranges; for example, level 7 matches <= 10 and gets lv6_10. Levels
     * above 30 share lv26_30.
     */
    fun getLevelBadgeRes(level: Int): Int {
        return when {
            level <= 5 -> {
                R.drawable.lv1_5
            }
            level <= 10 -> {
                R.drawable.lv6_10
            }
            level <= 15 -> {
                R.drawable.lv11_15
            }
            level <= 20 -> {
                R.drawable.lv16_20
            }
            level <= 25 -> {
                R.drawable.lv21_25
            }
            level <= 30 -> {
                R.drawable.lv26_30
            }
            else -> {
                R.drawable.lv26_30
            }
        }
    }

    /**
     * A null or unrecognised key gives an empty suffix rather than a default level.
     */
    fun getEntryLevelName(level: String?): String {
        return when (level) {
            LevelKeys.level1 -> {
                MediaSuffixes.level1
            }

            LevelKeys.level2 -> {
                MediaSuffixes.level2
            }

            LevelKeys.level3 -> {
                MediaSuffixes.level3
            }

            LevelKeys.level4 -> {
                MediaSuffixes.level4
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Unlike getEntryLevelName, an unknown or null key here falls back to the level1 icon instead
     * of an empty result.
     */
    fun getEntryLevelIcon(level: String?): Int {
        return when (level) {
            LevelKeys.level1 -> {
                R.drawable.entry_level1
            }
            LevelKeys.level2 -> {
                R.drawable.entry_level2
            }
            LevelKeys.level3 -> {
                R.drawable.entry_level3
            }
            LevelKeys.level4 -> {
                R.drawable.entry_level4
            }
            else -> {
                R.drawable.entry_level1
            }
        }
    }
}
