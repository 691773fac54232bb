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

/** greenDAO access to CallHistory, keyed by the Long id in column _id; the girls are kept as JSON. */
public class CallHistoryDao extends AbstractDao<CallHistory, Long> {
    public static final String TABLENAME = "CALL_HISTORY";
    private static final Gson GSON = new Gson();
    private static final Type GIRLS = new TypeToken<ArrayList<Girl>>() { }.getType();

    /** Each ordinal is the column's position in the table. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AuthorId = new Property(1, String.class, "authorId", false, "AUTHOR_ID");
        public static final Property Girls = new Property(2, String.class, "girls", false, "GIRLS");
        public static final Property ContentType = new Property(3, String.class, "contentType", false, "CONTENT_TYPE");
        public static final Property Time = new Property(4, String.class, "time", false, "TIME");
        public static final Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
    }

    public CallHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CALL_HISTORY\" (\"_id\" INTEGER PRIMARY KEY,\"AUTHOR_ID\" TEXT,\"GIRLS\" TEXT,\"CONTENT_TYPE\" TEXT,\"TIME\" TEXT,\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, CallHistory item) {
        bindValues(new StandardDatabaseStatement(statement), item);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, CallHistory item) {
        statement.clearBindings();
        Long id = item.getId();
        if (id != null) statement.bindLong(1, id);
        if (item.getAuthorId() != null) statement.bindString(2, item.getAuthorId());
        if (item.getGirls() != null) statement.bindString(3, GSON.toJson(item.getGirls(), GIRLS));
        if (item.getContentType() != null) statement.bindString(4, item.getContentType());
        if (item.getTime() != null) statement.bindString(5, item.getTime());
        statement.bindLong(6, item.getCreateTime());
    }

    @Override
    public Long getKey(CallHistory item) {
        return item != null ? item.getId() : null;
    }

    @Override
    public boolean hasKey(CallHistory item) {
        return item.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CallHistory readEntity(Cursor cursor, int offset) {
        CallHistory item = new CallHistory();
        readEntity(cursor, item, offset);
        return item;
    }

    @Override
    public void readEntity(Cursor cursor, CallHistory item, int offset) {
        item.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        item.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        ArrayList<Girl> girls = cursor.isNull(offset + 2) ? null : GSON.<ArrayList<Girl>>fromJson(cursor.getString(offset + 2), GIRLS);
        item.setGirls(girls != null ? girls : new ArrayList<>());
        item.setContentType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        item.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        item.setCreateTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallHistory item, long rowId) {
        item.setId(rowId);
        return rowId;
    }
}
