/*
 * Serializable item with a type code, icon, title, optional description and avatar list.
 */
package com.example.config.model

import java.io.Serializable

class AuthorOtherBean(val type: Int, val icon: Int, val title: String, val desc:String?,val rankUserAvatarList: List<String>? = null):
    Serializable {
    /**
     * Candidate values for type; nothing here enforces them.
     */
    companion object{
        val loveLevel = 1//缘分等级
        val guardGirl = 2//守护他的女生
        val girlRank = 3//女生排行
        val whatsApp = 4//联系方式
    }
}
