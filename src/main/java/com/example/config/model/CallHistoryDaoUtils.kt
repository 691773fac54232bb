package com.example.config.model

import com.example.config.model.util.GreenDaoManager

/** The call history kept in the app's database, newest first. */
object CallHistoryDaoUtils {
    private fun dao() = GreenDaoManager.getInstance().getmDaoSession().callHistoryDao

    /** Records a call with this girl: its kind (CallRecordLabels) and its length in seconds. */
    @JvmStatic
    fun insertDaoUtils(girl: Girl, contentType: String, time: String) {
        dao().insert(CallHistory().apply {
            authorId = girl.authorId
            girls = arrayListOf(girl)
            this.contentType = contentType
            this.time = time
            createTime = System.currentTimeMillis()
        })
    }

    @JvmStatic
    fun queryDaoUtils(): List<CallHistory> =
        dao().queryBuilder().orderDesc(CallHistoryDao.Properties.CreateTime).list()

    /** Drops every call with this author (reported or blocked). */
    @JvmStatic
    fun deleteDaoUtils(authorId: String) {
        dao().queryBuilder().where(CallHistoryDao.Properties.AuthorId.eq(authorId)).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }
}
