// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: only the members this app calls.
package com.shuyu.gsyvideoplayer.model;

/** One player option: a category, a name and an integer value (e.g. "seek-at-start" in milliseconds). */
public class VideoOptionModel {
    private final int category;
    private final String name;
    private int valueInt;

    public VideoOptionModel(int category, String name, int valueInt) {
        this.category = category;
        this.name = name;
        this.valueInt = valueInt;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getValueInt() {
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }
}
