package com.valvavia.sly.android.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chosen topics of a post. In delete mode each topic shows a cross after its title, and a
 * tap is meant to take the topic away (the click listener does the removing).
 */
public class TopicTagListView extends TagListView {

    private boolean deleteMode;

    public TopicTagListView(Context context) {
        super(context);
    }

    public TopicTagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicTagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        rebuild();
    }

    @Override
    protected void bindTagView(TagView view, Tag tag) {
        super.bindTagView(view, tag);
        view.setText(deleteMode ? tag.getTitle() + "  ×" : tag.getTitle());
    }
}
