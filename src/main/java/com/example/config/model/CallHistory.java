package com.example.config.model;

import java.util.ArrayList;

/** One call in the call history: the girl called, what kind of call it was (CallRecordLabels), how long in seconds, and when (ms). */
public class CallHistory {
    private Long id;
    private String authorId;
    private ArrayList<Girl> girls = new ArrayList<>();
    private String contentType;
    private String time;
    private long createTime;

    public Long getId() { return id; }
    public void setId(Long v) { id = v; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String v) { authorId = v; }
    public ArrayList<Girl> getGirls() { return girls; }
    public void setGirls(ArrayList<Girl> v) { girls = v; }
    public String getContentType() { return contentType; }
    public void setContentType(String v) { contentType = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long v) { createTime = v; }
}
