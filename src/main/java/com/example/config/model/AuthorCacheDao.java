package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to AuthorCache (the avatar url cached per author), keyed by the Long id in column _id. */
public class AuthorCacheDao extends AbstractDao<AuthorCache, Long> {
    public static final String TABLENAME = "AUTHOR_CACHE";

    /** Each ordinal is the column's position in the table. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property AuthorId = new Property(1, String.class, "authorId", false, "AUTHOR_ID");
        public static final Property Url = new Property(2, String.class, "url", false, "URL");
        public static final Property UpdateTime = new Property(3, long.class, "updateTime", false, "UPDATE_TIME");
        public static final Property Path = new Property(4, String.class, "path", false, "PATH");
    }

    public AuthorCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"AUTHOR_CACHE\" (\"_id\" INTEGER PRIMARY KEY,\"AUTHOR_ID\" TEXT,\"URL\" TEXT,\"UPDATE_TIME\" INTEGER NOT NULL,\"PATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTHOR_CACHE\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, AuthorCache item) {
        bindValues(new StandardDatabaseStatement(statement), item);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, AuthorCache item) {
        statement.clearBindings();
        Long id = item.getId();
        if (id != null) statement.bindLong(1, id);
        String authorId = item.getAuthorId();
        if (authorId != null) statement.bindString(2, authorId);
        String url = item.getUrl();
        if (url != null) statement.bindString(3, url);
        statement.bindLong(4, item.getUpdateTime());
        String path = item.getPath();
        if (path != null) statement.bindString(5, path);
    }

    @Override
    public Long getKey(AuthorCache item) {
        return item != null ? item.getId() : null;
    }

    @Override
    public boolean hasKey(AuthorCache item) {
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
    public AuthorCache readEntity(Cursor cursor, int offset) {
        AuthorCache item = new AuthorCache();
        readEntity(cursor, item, offset);
        return item;
    }

    @Override
    public void readEntity(Cursor cursor, AuthorCache item, int offset) {
        item.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        item.setAuthorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        item.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        item.setUpdateTime(cursor.getLong(offset + 3));
        item.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AuthorCache item, long rowId) {
        item.setId(rowId);
        return rowId;
    }
}