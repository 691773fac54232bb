package com.example.config.model

import com.example.config.model.square.MediaResource
import java.io.Serializable

/** A post on the square: its author, text, pictures or videos, likes and time. */
data class MomentsModelList(
    var id: String = "",
    var user: MomentsUser = MomentsUser(),
    var content: String? = null,
    var momentType: String? = null,
    var location: String? = null,
    var resourceList: ArrayList<MediaResource> = ArrayList(),
    var likeCount: Long = 0L,
    var coverUrl: String? = null,
    var liked: Boolean = false,
    var createTime: Long = 0L,
    var status: String? = null
) : Serializable {
    var adapterType: Int? = null
    var bannerList: ArrayList<BannerModel>? = null
    var commentCount: String? = null
    var isTranslate: Boolean = false
    var showBlur: Boolean? = null
    var source_channel: String? = null
    var translateContent: String? = null
}
