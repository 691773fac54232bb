/*
 * Looks up cached translations for a message by the MD5 of its text. It returns every
 * TranslateCacheModel row whose MsgMd5 matches; an empty list means no cache entry.
 */
package com.example.other.chat.detail

import com.example.config.ChatMessageHelper
import com.example.config.HashUtil
import com.example.config.model.ChatContentModel
import com.example.config.model.translate.TranslateCacheModel
import com.example.config.model.translate.TranslateCacheModelDao

private fun translateListCoroutine(model: ChatContentModel): MutableList<TranslateCacheModel?> =
    ChatMessageHelper.translateCacheModelDao2.queryBuilder()
        .where(TranslateCacheModelDao.Properties.MsgMd5.eq(HashUtil.md5(model.text)))
        .list()
