package com.example.config.model.translate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.example.config.model.DaoSession;

/** greenDAO access to TranslateCacheModel (translations cached by the MD5 of the message text), keyed by the Long id in column _id. */
public class TranslateCacheModelDao extends AbstractDao<TranslateCacheModel, Long> {
    public static final String TABLENAME = "TRANSLATE_CACHE_MODEL";

    /** Each ordinal is the column's position in the table. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Msg = new Property(1, String.class, "msg", false, "MSG");
        public static final Property MsgMd5 = new Property(2, String.class, "msgMd5", false, "MSG_MD5");
        public static final Property TranslateStr = new Property(3, String.class, "translateStr", false, "TRANSLATE_STR");
    }

    public TranslateCacheModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"TRANSLATE_CACHE_MODEL\" (\"_id\" INTEGER PRIMARY KEY,\"MSG\" TEXT,\"MSG_MD5\" TEXT,\"TRANSLATE_STR\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATE_CACHE_MODEL\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, TranslateCacheModel item) {
        bindValues(new StandardDatabaseStatement(statement), item);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, TranslateCacheModel item) {
        statement.clearBindings();
        Long id = item.getId();
        if (id != null) statement.bindLong(1, id);
        String msg = item.getMsg();
        if (msg != null) statement.bindString(2, msg);
        String msgMd5 = item.getMsgMd5();
        if (msgMd5 != null) statement.bindString(3, msgMd5);
        String translateStr = item.getTranslateStr();
        if (translateStr != null) statement.bindString(4, translateStr);
    }

    @Override
    public Long getKey(TranslateCacheModel item) {
        return item != null ? item.getId() : null;
    }

    @Override
    public boolean hasKey(TranslateCacheModel item) {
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
    public TranslateCacheModel readEntity(Cursor cursor, int offset) {
        TranslateCacheModel item = new TranslateCacheModel();
        readEntity(cursor, item, offset);
        return item;
    }

    @Override
    public void readEntity(Cursor cursor, TranslateCacheModel item, int offset) {
        item.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        item.setMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        item.setMsgMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        item.setTranslateStr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TranslateCacheModel item, long rowId) {
        item.setId(rowId);
        return rowId;
    }
}