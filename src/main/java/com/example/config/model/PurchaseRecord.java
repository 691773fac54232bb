/*
 * Holds one stored purchase: the entity that PurchaseRecordDao writes to and reads from the
 * PURCHASE_RECORD table. Each field maps to one column. id is the primary key and stays null until
 * an insert fills it, and status is a primitive int to match its NOT NULL column.
 */
package com.example.config.model;

public class PurchaseRecord {
    public String authorId;
    public String chatId;
    public String chatProductId;
    public Long createTime;
    public String goodsId;
    /**
     * Null before the first insert; PurchaseRecordDao.updateKeyAfterInsert fills it with the row
     * id SQLite assigned.
     */
    public Long id;
    public String orderId;
    public String originalJson;
    public String sign;
    /**
     * Primitive, so it defaults to 0 and is always written; the other fields are nullable and
     * stored as NULL when unset.
     */
    public int status;
    public String subRenewPriceType;
    public String type;

    /**
     * Lets a record be created empty and then filled through setters or the public fields.
     */
    public PurchaseRecord() {
    }

    /**
     * Parameter order follows the table's column order, which PurchaseRecordDao.readEntity relies
     * on when it passes cursor columns 0 through 11 by position. Swapping two String parameters
     * here without changing that call would still compile but put values in the wrong fields.
     */
    public PurchaseRecord(Long id, String originalJson, String sign, String orderId, String chatProductId, String chatId, String type, String authorId, int status, String goodsId, Long createTime, String subRenewPriceType) {
        this.id = id;
        this.originalJson = originalJson;
        this.sign = sign;
        this.orderId = orderId;
        this.chatProductId = chatProductId;
        this.chatId = chatId;
        this.type = type;
        this.authorId = authorId;
        this.status = status;
        this.goodsId = goodsId;
        this.createTime = createTime;
        this.subRenewPriceType = subRenewPriceType;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getChatProductId() {
        return this.chatProductId;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public String getGoodsId() {
        return this.goodsId;
    }

    public Long getId() {
        return this.id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getOriginalJson() {
        return this.originalJson;
    }

    public String getSign() {
        return this.sign;
    }

    public int getStatus() {
        return this.status;
    }

    public String getSubRenewPriceType() {
        return this.subRenewPriceType;
    }

    public String getType() {
        return this.type;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatProductId(String chatProductId) {
        this.chatProductId = chatProductId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubRenewPriceType(String subRenewPriceType) {
        this.subRenewPriceType = subRenewPriceType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
