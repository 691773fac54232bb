package com.example.config.model

import com.example.config.model.gift.GiftInfo

/**
 * Trailing nullable fields default to null, so callers may omit them. The mutable lists take part
 * in equals and hashCode, so changing one alters both.
 */
data class RealUser(
    val charming: Int,//魅力值
    val charmingLevel: String,//魅力等级
    val avatar: String,//用户头像url
    val age: Int,//用户年龄
    val gender: String,//用户性别

    val country: String,//用户所在国家
    var labelList: ArrayList<String>,//用户标签

    val description: String,//自我介绍


    val historyRankMap: MutableMap<String,Int>,
    var historyRankList: ArrayList<HistoryRankItem>,

    val id: String,
    val loveGirlList: List<Girl>,//主播列表
    val nickname: String,//用户昵称
    val udid: String,//用户id
    val momentList: ArrayList<MomentsModelList>,//动态列表

    var showTagList: List<TagList>? = null,//标签列表
    var requiteGiftList: ArrayList<GiftInfo.GiftInfoBean.GiftInfoListBean>? = null,//礼物列表

    var hobbyList: List<TagList>? = null,//兴趣爱好标签列表
    var resourceList: List<Video>? = null,//我的作品
    var levelInfo: WealthLevelInfo? = null,//财富等级
)
