package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** greenDAO access to UserChatInfo; the entity has no key and its author list is kept as JSON. */
public class UserChatInfoDao extends AbstractDao<UserChatInfo, Void> {
    public static final String TABLENAME = "USER_CHAT_INFO";
    private static final Gson GSON = new Gson();
    private static final Type IDS = new TypeToken<ArrayList<String>>() { }.getType();

    public static class Properties {
        public static final Property Fe_data = new Property(0, String.class, "fe_data", false, "FE_DATA");
    }

    public UserChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER_CHAT_INFO\" (\"FE_DATA\" TEXT);");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, UserChatInfo item) {
        bindValues(new StandardDatabaseStatement(statement), item);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, UserChatInfo item) {
        statement.clearBindings();
        if (item.getFe_data() != null) statement.bindString(1, GSON.toJson(item.getFe_data(), IDS));
    }

    @Override
    public Void getKey(UserChatInfo item) {
        return null;
    }

    @Override
    public boolean hasKey(UserChatInfo item) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public UserChatInfo readEntity(Cursor cursor, int offset) {
        UserChatInfo item = new UserChatInfo();
        readEntity(cursor, item, offset);
        return item;
    }

    @Override
    public void readEntity(Cursor cursor, UserChatInfo item, int offset) {
        item.setFe_data(cursor.isNull(offset) ? null : GSON.<ArrayList<String>>fromJson(cursor.getString(offset), IDS));
    }

    @Override
    protected final Void updateKeyAfterInsert(UserChatInfo item, long rowId) {
        return null;
    }
}
