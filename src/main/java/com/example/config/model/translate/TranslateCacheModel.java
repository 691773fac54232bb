package com.example.config.model.translate;

/** A message text's translation, looked up by the MD5 of the text. */
public class TranslateCacheModel {
    private Long id;
    private String msg;
    private String msgMd5;
    private String translateStr;

    public Long getId() { return id; }
    public void setId(Long v) { id = v; }
    public String getMsg() { return msg; }
    public void setMsg(String v) { msg = v; }
    public String getMsgMd5() { return msgMd5; }
    public void setMsgMd5(String v) { msgMd5 = v; }
    public String getTranslateStr() { return translateStr; }
    public void setTranslateStr(String v) { translateStr = v; }
}
