package com.valvavia.sly.android.view.tagview;

/**
 * One tag of a TagListView: an id, the title shown and a checked flag. Written in Java so callers
 * can use both the accessors and the property form.
 */
public class Tag {
    private int id;
    private String title = "";
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    /** A null title is kept as an empty one. */
    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
