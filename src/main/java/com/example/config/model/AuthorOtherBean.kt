package com.example.config.model

import java.io.Serializable

/**
 * type takes one of the companion values below, 1 to 4.
 */
class AuthorOtherBean(val type: Int, val icon: Int, val title: String, val desc:String?,val rankUserAvatarList: List<String>? = null):
    Serializable {
    companion object{
        val LoveLevel = 1//缘分等级
        val GuardGirl = 2//守护他的女生
        val GirlRank = 3//女生排行
        val WhatsApp = 4//联系方式
    }
}
