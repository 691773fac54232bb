package com.example.config.model.util

import com.example.config.ActivityViewManager
import com.example.config.model.DaoMaster
import com.example.config.model.DaoSession

/** Opens the app's greenDAO database once, on first use, and hands out its one DaoSession. */
class GreenDaoManager private constructor() {
    private val mDaoSession: DaoSession =
        DaoMaster(DaoMaster.OpenHelper(ActivityViewManager.appContext, DB_NAME).writableDb).newSession()

    fun getmDaoSession(): DaoSession = mDaoSession

    companion object {
        private const val DB_NAME = "sweetdate.db"

        @Volatile
        private var instance: GreenDaoManager? = null

        @JvmStatic
        fun getInstance(): GreenDaoManager =
            instance ?: synchronized(this) { instance ?: GreenDaoManager().also { instance = it } }
    }
}
