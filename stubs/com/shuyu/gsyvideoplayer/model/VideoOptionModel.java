// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: plays nothing, reports prepared, progress and completion.
package com.shuyu.gsyvideoplayer.model;

/** One option for the media engine: its category, name and value. */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private final String valueString;
    private final int valueInt;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
        this.valueString = null;
    }

    public VideoOptionModel(int category, String name, String value) {
        this.category = category;
        this.name = name;
        this.valueString = value;
        this.valueInt = 0;
    }

    public int getCategory() { return category; }

    public String getName() { return name; }

    public int getValueInt() { return valueInt; }

    public String getValueString() { return valueString; }
}
