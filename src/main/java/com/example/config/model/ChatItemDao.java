package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** greenDAO access to ChatItem (the stored chat messages), keyed by the Long id in column _id. */
public class ChatItemDao extends AbstractDao<ChatItem, Long> {
    public static final String TABLENAME = "CHAT_ITEM";

    /** Each ordinal is the column's position in the table. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property ChatId = new Property(1, Integer.class, "chatId", false, "CHAT_ID");
        public static final Property FromId = new Property(2, String.class, "fromId", false, "FROM_ID");
        public static final Property ToId = new Property(3, String.class, "toId", false, "TO_ID");
        public static final Property DbAuthorId = new Property(4, String.class, "dbAuthorId", false, "DB_AUTHOR_ID");
        public static final Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public static final Property MsgType = new Property(6, String.class, "msgType", false, "MSG_TYPE");
        public static final Property SendTime = new Property(7, long.class, "sendTime", false, "SEND_TIME");
        public static final Property SendStatus = new Property(8, int.class, "sendStatus", false, "SEND_STATUS");
        public static final Property TranslateStr = new Property(9, String.class, "translateStr", false, "TRANSLATE_STR");
        public static final Property SwitchStatus = new Property(10, boolean.class, "switchStatus", false, "SWITCH_STATUS");
        public static final Property LocalPath = new Property(11, String.class, "localPath", false, "LOCAL_PATH");
        public static final Property LocalCoverPath = new Property(12, String.class, "localCoverPath", false, "LOCAL_COVER_PATH");
        public static final Property Locale = new Property(13, String.class, "locale", false, "LOCALE");
        public static final Property Voice = new Property(14, String.class, "voice", false, "VOICE");
        public static final Property GiftMessage = new Property(15, String.class, "giftMessage", false, "GIFT_MESSAGE");
    }

    public ChatItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"CHAT_ITEM\" (\"_id\" INTEGER PRIMARY KEY,\"CHAT_ID\" INTEGER,\"FROM_ID\" TEXT,\"TO_ID\" TEXT,\"DB_AUTHOR_ID\" TEXT,\"CONTENT\" TEXT,\"MSG_TYPE\" TEXT,\"SEND_TIME\" INTEGER NOT NULL,\"SEND_STATUS\" INTEGER NOT NULL,\"TRANSLATE_STR\" TEXT,\"SWITCH_STATUS\" INTEGER NOT NULL,\"LOCAL_PATH\" TEXT,\"LOCAL_COVER_PATH\" TEXT,\"LOCALE\" TEXT,\"VOICE\" TEXT,\"GIFT_MESSAGE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ITEM\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, ChatItem item) {
        bindValues(new StandardDatabaseStatement(statement), item);
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, ChatItem item) {
        statement.clearBindings();
        Long id = item.getId();
        if (id != null) statement.bindLong(1, id);
        Integer chatId = item.getChatId();
        if (chatId != null) statement.bindLong(2, chatId);
        String fromId = item.getFromId();
        if (fromId != null) statement.bindString(3, fromId);
        String toId = item.getToId();
        if (toId != null) statement.bindString(4, toId);
        String dbAuthorId = item.getDbAuthorId();
        if (dbAuthorId != null) statement.bindString(5, dbAuthorId);
        String content = item.getContent();
        if (content != null) statement.bindString(6, content);
        String msgType = item.getMsgType();
        if (msgType != null) statement.bindString(7, msgType);
        statement.bindLong(8, item.getSendTime());
        statement.bindLong(9, item.getSendStatus());
        String translateStr = item.getTranslateStr();
        if (translateStr != null) statement.bindString(10, translateStr);
        statement.bindLong(11, item.getSwitchStatus() ? 1L : 0L);
        String localPath = item.getLocalPath();
        if (localPath != null) statement.bindString(12, localPath);
        String localCoverPath = item.getLocalCoverPath();
        if (localCoverPath != null) statement.bindString(13, localCoverPath);
        String locale = item.getLocale();
        if (locale != null) statement.bindString(14, locale);
        String voice = item.getVoice();
        if (voice != null) statement.bindString(15, voice);
        String giftMessage = item.getGiftMessage();
        if (giftMessage != null) statement.bindString(16, giftMessage);
    }

    @Override
    public Long getKey(ChatItem item) {
        return item != null ? item.getId() : null;
    }

    @Override
    public boolean hasKey(ChatItem item) {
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
    public ChatItem readEntity(Cursor cursor, int offset) {
        ChatItem item = new ChatItem();
        readEntity(cursor, item, offset);
        return item;
    }

    @Override
    public void readEntity(Cursor cursor, ChatItem item, int offset) {
        item.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        item.setChatId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        item.setFromId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        item.setToId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        item.setDbAuthorId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        item.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        item.setMsgType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        item.setSendTime(cursor.getLong(offset + 7));
        item.setSendStatus(cursor.getInt(offset + 8));
        item.setTranslateStr(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        item.setSwitchStatus(cursor.getShort(offset + 10) != 0);
        item.setLocalPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        item.setLocalCoverPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        item.setLocale(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        item.setVoice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        item.setGiftMessage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatItem item, long rowId) {
        item.setId(rowId);
        return rowId;
    }
}
