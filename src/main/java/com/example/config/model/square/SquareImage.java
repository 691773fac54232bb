package com.example.config.model.square;

import android.net.Uri;

import java.io.Serializable;

/** One cell of the square post's image grid: the picked image, its compressed copy, its upload state (ScheduleStatus) and its uploaded url. A cell with no image is the add slot. */
public class SquareImage implements Serializable {
    private transient Uri localImageUri;
    private String scheduleStatus;
    private String url;
    private String compressPath;

    public Uri getLocalImageUri() { return localImageUri; }
    public void setLocalImageUri(Uri v) { localImageUri = v; }
    public String getScheduleStatus() { return scheduleStatus; }
    public void setScheduleStatus(String v) { scheduleStatus = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    /** The compressed copy, once made. */
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String v) { compressPath = v; }
    public boolean isAddItem() { return localImageUri == null; }
}
