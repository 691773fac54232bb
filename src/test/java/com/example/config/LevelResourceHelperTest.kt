package com.example.config

import app.constants.LevelKeys
import app.constants.MediaSuffixes
import app.constants.ShopItemKeys
import org.junit.Assert.assertEquals
import org.junit.Test

class LevelResourceHelperTest {

    @Test
    fun levelsFallInBucketsOfFiveCappedAtThirty() {
        assertEquals(R.drawable.icon_level_lv5, LevelResourceHelper.getLevelIconRes(0))
        assertEquals(R.drawable.icon_level_lv5, LevelResourceHelper.getLevelIconRes(5))
        assertEquals(R.drawable.icon_level_lv10, LevelResourceHelper.getLevelIconRes(7))
        assertEquals(R.drawable.icon_level_lv30, LevelResourceHelper.getLevelIconRes(31))
        assertEquals(R.drawable.user_charm_pink_corner_lv15, LevelResourceHelper.getCharmCornerRes(12))
        assertEquals(R.drawable.user_charm_pink_corner_lv30, LevelResourceHelper.getCharmCornerRes(99))
        assertEquals(R.drawable.lv6_10, LevelResourceHelper.getLevelBadgeRes(6))
        assertEquals(R.drawable.lv11_15, LevelResourceHelper.getLevelBadgeRes(13))
        assertEquals(R.drawable.lv26_30, LevelResourceHelper.getLevelBadgeRes(40))
    }

    @Test
    fun avatarFrameTiersStartAtTenAndUnknownPrivilegesShowTheFreeGift() {
        val frame = ShopItemKeys.avatarFrame
        assertEquals(R.drawable.wealth_privileges_avatar_frame1, LevelResourceHelper.getWealthPrivilegeIcon(frame, 10))
        assertEquals(R.drawable.wealth_privileges_avatar_frame2, LevelResourceHelper.getWealthPrivilegeIcon(frame, 11))
        assertEquals(R.drawable.wealth_privileges_avatar_frame4, LevelResourceHelper.getWealthPrivilegeIcon(frame, 22))
        assertEquals(R.drawable.wealth_privileges_avatar_frame5, LevelResourceHelper.getWealthPrivilegeIcon(frame, 26))
        assertEquals(R.drawable.wealth_privileges_free_call, LevelResourceHelper.getWealthPrivilegeIcon(ShopItemKeys.freeCallCards, 30))
        assertEquals(R.drawable.wealth_privileges_free_gift, LevelResourceHelper.getWealthPrivilegeIcon("unknown", 30))
    }

    @Test
    fun unknownEntryLevelGivesNoSuffixButTheFirstIcon() {
        assertEquals(MediaSuffixes.level3, LevelResourceHelper.getEntryLevelName(LevelKeys.level3))
        assertEquals("", LevelResourceHelper.getEntryLevelName(null))
        assertEquals(R.drawable.entry_level4, LevelResourceHelper.getEntryLevelIcon(LevelKeys.level4))
        assertEquals(R.drawable.entry_level1, LevelResourceHelper.getEntryLevelIcon("level9"))
    }
}
