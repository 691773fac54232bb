package com.example.config.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.example.config.model.translate.TranslateCacheModelDao;

/** The schema (version 1) of the app's greenDAO database; opens DaoSessions over it. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatItemDao.createTable(db, ifNotExists);
        PurchaseRecordDao.createTable(db, ifNotExists);
        AuthorCacheDao.createTable(db, ifNotExists);
        TranslateCacheModelDao.createTable(db, ifNotExists);
        CallHistoryDao.createTable(db, ifNotExists);
        UserChatInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChatItemDao.class);
        registerDaoClass(PurchaseRecordDao.class);
        registerDaoClass(AuthorCacheDao.class);
        registerDaoClass(TranslateCacheModelDao.class);
        registerDaoClass(CallHistoryDao.class);
        registerDaoClass(UserChatInfoDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database is first made. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
