package com.example.config

import java.io.File

/** The names of the gift files: the local animation file of a gift, and its picture resource. */
object FileNameGenerator {
    /** Where a gift's downloaded animation is kept: the GIFMP4 folder, the gift's name and the animation suffix. */
    @JvmStatic
    fun getMp4Path(giftName: String?): String =
        FileCacheDirs.dirFor("GIFMP4") + File.separator + giftName.orEmpty() + CommonConfig.instance.userKey

    @JvmStatic
    fun getGiftResId(giftName: String?): Int = GiftImageLoader.getGiftResId(giftName)
}
