package com.example.config.model;

/** A video item of a post. */
public class VideoDetailModel extends DetailModel {
    private String video_url;
    private boolean is_video = true;

    public VideoDetailModel() { }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String v) { video_url = v; }
    public boolean isIs_video() { return is_video; }
    public void setIs_video(boolean v) { is_video = v; }
}
