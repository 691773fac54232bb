package com.example.config.model;

/** An author's avatar url as last cached, with when it was stored (ms) and the local file it was saved to, if any. */
public class AuthorCache {
    private Long id;
    private String authorId;
    private String url;
    private long updateTime;
    private String path;

    public Long getId() { return id; }
    public void setId(Long v) { id = v; }
    public String getAuthorId() { return authorId; }
    public void setAuthorId(String v) { authorId = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long v) { updateTime = v; }
    public String getPath() { return path; }
    public void setPath(String v) { path = v; }
}
