/*
 * Supplier that returns the UserChatInfoDao from the DAO session of GreenDaoManager's shared
 * instance on each call.
 */
package com.example.config

import com.example.config.model.UserChatInfoDao
import com.example.config.model.util.GreenDaoManager

object UserChatInfoDaoProvider : (() -> UserChatInfoDao) {
    override fun invoke(): UserChatInfoDao {
        return GreenDaoManager.getInstance().getmDaoSession().userChatInfoDao
    }
}
