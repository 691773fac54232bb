/*
 * Maps PurchaseRecord objects to rows of the PURCHASE_RECORD SQLite table through greenDAO's
 * AbstractDao, keyed by the Long id. createTable and dropTable issue the schema statements. The
 * bindValues overloads write fields into statement parameters 1 to 12, and readKey and the
 * readEntity methods read cursor columns from a given offset. All of them share one column order
 * (id, originalJson, sign, orderId, chatProductId, chatId, type, authorId, status, goodsId,
 * createTime, subRenewPriceType), which Properties records as ordinals 0 to 11. Adding or moving a
 * column means changing each of them together.
 */
package com.example.config.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PurchaseRecordDao extends AbstractDao<PurchaseRecord, Long> {
    /**
     * Must match the quoted table name that createTable and dropTable spell out instead of using
     * this constant.
     */
    public static final String TABLENAME = "PURCHASE_RECORD";

    public PurchaseRecordDao(DaoConfig config) {
        super(config);
    }

    public PurchaseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement does nothing on an existing table; with false, SQLite
     * rejects it when the table is already there. "_id" is INTEGER PRIMARY KEY, so SQLite uses it
     * as the rowid and assigns it on insert when no id is bound.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ");
        String constraint;
        if(ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }

        sql.append(constraint);
        sql.append("\"PURCHASE_RECORD\" (\"_id\" INTEGER PRIMARY KEY ,\"ORIGINAL_JSON\" TEXT,\"SIGN\" TEXT,\"ORDER_ID\" TEXT,\"CHAT_PRODUCT_ID\" TEXT,\"CHAT_ID\" TEXT,\"TYPE\" TEXT,\"AUTHOR_ID\" TEXT,\"STATUS\" INTEGER NOT NULL ,\"GOODS_ID\" TEXT,\"CREATE_TIME\" INTEGER,\"SUB_RENEW_PRICE_TYPE\" TEXT);");
        db.execSQL(sql.toString());
    }

    /**
     * ifExists makes dropping a missing table do nothing instead of raising an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        String constraint;
        if(ifExists) {
            constraint = "IF EXISTS ";
        } else {
            constraint = "";
        }

        sql.append(constraint);
        sql.append("\"PURCHASE_RECORD\"");
        db.execSQL(sql.toString());
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, PurchaseRecord record) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL, not as a value left from a previous record bound to this
        // statement.
        statement.clearBindings();
        Long longValue = record.getId();
        if(longValue != null) {
            // A null id leaves parameter 1 as NULL, so SQLite picks the row id, which
            // updateKeyAfterInsert then copies back.
            statement.bindLong(1, longValue);
        }

        String text = record.getOriginalJson();
        if(text != null) {
            statement.bindString(2, text);
        }

        text = record.getSign();
        if(text != null) {
            statement.bindString(3, text);
        }

        text = record.getOrderId();
        if(text != null) {
            statement.bindString(4, text);
        }

        text = record.getChatProductId();
        if(text != null) {
            statement.bindString(5, text);
        }

        text = record.getChatId();
        if(text != null) {
            statement.bindString(6, text);
        }

        text = record.getType();
        if(text != null) {
            statement.bindString(7, text);
        }

        text = record.getAuthorId();
        if(text != null) {
            statement.bindString(8, text);
        }

        // Status is bound with no null check because it is a primitive int, matching its NOT NULL
        // column; a record created empty stores 0.
        statement.bindLong(9, record.getStatus());
        text = record.getGoodsId();
        if(text != null) {
            statement.bindString(10, text);
        }

        longValue = record.getCreateTime();
        if(longValue != null) {
            statement.bindLong(11, longValue);
        }

        text = record.getSubRenewPriceType();
        if(text != null) {
            statement.bindString(12, text);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement statement, PurchaseRecord record) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper;
        // both must list the same columns in the same positions.
        statement.clearBindings();
        Long longValue = record.getId();
        if(longValue != null) {
            statement.bindLong(1, longValue);
        }

        String text = record.getOriginalJson();
        if(text != null) {
            statement.bindString(2, text);
        }

        text = record.getSign();
        if(text != null) {
            statement.bindString(3, text);
        }

        text = record.getOrderId();
        if(text != null) {
            statement.bindString(4, text);
        }

        text = record.getChatProductId();
        if(text != null) {
            statement.bindString(5, text);
        }

        text = record.getChatId();
        if(text != null) {
            statement.bindString(6, text);
        }

        text = record.getType();
        if(text != null) {
            statement.bindString(7, text);
        }

        text = record.getAuthorId();
        if(text != null) {
            statement.bindString(8, text);
        }

        statement.bindLong(9, record.getStatus());
        text = record.getGoodsId();
        if(text != null) {
            statement.bindString(10, text);
        }

        longValue = record.getCreateTime();
        if(longValue != null) {
            statement.bindLong(11, longValue);
        }

        text = record.getSubRenewPriceType();
        if(text != null) {
            statement.bindString(12, text);
        }

    }

    @Override
    public Long getKey(PurchaseRecord record) {
        // Null-safe on the record. hasKey, by contrast, calls record.getId() directly and so needs
        // a non-null record.
        return record != null?record.getId():null;
    }

    @Override
    public boolean hasKey(PurchaseRecord record) {
        return record.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, 0 for a plain query, and
        // the id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    @Override
    public PurchaseRecord readEntity(Cursor cursor, int offset) {
        // Cursor column offset + n feeds constructor parameter n + 1. For example, with offset 3
        // the status comes from column 11 and createTime from column 13. Status uses getInt
        // without a null check, relying on the NOT NULL column.
        return new PurchaseRecord(
                cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
                cursor.isNull(offset + 10) ? null : Long.valueOf(cursor.getLong(offset + 10)),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, PurchaseRecord record, int offset) {
        // Overwrites every field of an existing record, turning SQL NULL into null for each
        // nullable column.
        Long longValue;
        if(cursor.isNull(offset + 0)) {
            longValue = null;
        } else {
            longValue = Long.valueOf(cursor.getLong(offset + 0));
        }

        record.setId(longValue);
        String text;
        if(cursor.isNull(offset + 1)) {
            text = null;
        } else {
            text = cursor.getString(offset + 1);
        }

        record.setOriginalJson(text);
        if(cursor.isNull(offset + 2)) {
            text = null;
        } else {
            text = cursor.getString(offset + 2);
        }

        record.setSign(text);
        if(cursor.isNull(offset + 3)) {
            text = null;
        } else {
            text = cursor.getString(offset + 3);
        }

        record.setOrderId(text);
        if(cursor.isNull(offset + 4)) {
            text = null;
        } else {
            text = cursor.getString(offset + 4);
        }

        record.setChatProductId(text);
        if(cursor.isNull(offset + 5)) {
            text = null;
        } else {
            text = cursor.getString(offset + 5);
        }

        record.setChatId(text);
        if(cursor.isNull(offset + 6)) {
            text = null;
        } else {
            text = cursor.getString(offset + 6);
        }

        record.setType(text);
        if(cursor.isNull(offset + 7)) {
            text = null;
        } else {
            text = cursor.getString(offset + 7);
        }

        record.setAuthorId(text);
        record.setStatus(cursor.getInt(offset + 8));
        if(cursor.isNull(offset + 9)) {
            text = null;
        } else {
            text = cursor.getString(offset + 9);
        }

        record.setGoodsId(text);
        if(cursor.isNull(offset + 10)) {
            longValue = null;
        } else {
            longValue = Long.valueOf(cursor.getLong(offset + 10));
        }

        record.setCreateTime(longValue);
        // Adding 11 reaches the last column, subRenewPriceType, the same column the other overload
        // reads at offset + 11.
        offset += 11;
        text = null;
        if(!cursor.isNull(offset)) {
            text = cursor.getString(offset);
        }

        record.setSubRenewPriceType(text);
    }

    @Override
    protected final Long updateKeyAfterInsert(PurchaseRecord record, long rowId) {
        // Stores SQLite's row id in the record; because "_id" is INTEGER PRIMARY KEY, that row id
        // is the key value itself.
        record.setId(rowId);
        return rowId;
    }

    /**
     * Describes each column for greenDAO queries. The first argument is the column ordinal, so
     * ordinal n is bind parameter n + 1 and cursor column offset + n. Only Id is flagged as the
     * primary key, and the entries are listed alphabetically, not in column order.
     */
    public static class Properties {
        public static final Property AuthorId = new Property(7, String.class, "authorId", false, "AUTHOR_ID");
        public static final Property ChatId = new Property(5, String.class, "chatId", false, "CHAT_ID");
        public static final Property ChatProductId = new Property(4, String.class, "chatProductId", false, "CHAT_PRODUCT_ID");
        public static final Property CreateTime = new Property(10, Long.class, "createTime", false, "CREATE_TIME");
        public static final Property GoodsId = new Property(9, String.class, "goodsId", false, "GOODS_ID");
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property OrderId = new Property(3, String.class, "orderId", false, "ORDER_ID");
        public static final Property OriginalJson = new Property(1, String.class, "originalJson", false, "ORIGINAL_JSON");
        public static final Property Sign = new Property(2, String.class, "sign", false, "SIGN");
        /**
         * Integer.TYPE is the primitive int class, matching the non-nullable status field.
         */
        public static final Property Status = new Property(8, Integer.TYPE, "status", false, "STATUS");
        public static final Property SubRenewPriceType = new Property(11, String.class, "subRenewPriceType", false, "SUB_RENEW_PRICE_TYPE");
        public static final Property Type = new Property(6, String.class, "type", false, "TYPE");
    }
}
