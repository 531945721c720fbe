/*
 * Every change to the tag list or the theme goes through rebuild, which drops all child views and
 * makes one TagView per tag, styled by bindTagView and placed by FlowLayout. Subclasses restyle by
 * overriding bindTagView and call rebuild when their own state changes. Each click reads the
 * listener field at tap time, so the listener may be set before or after the tags.
 */
package com.valvavia.sly.android.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A flowing list of tags (search history, hot searches). Each tag is a TagView showing its title;
 * a tap goes to the OnTagClickListener. Written in Java so callers can use both the accessors and
 * the property form.
 */
public class TagListView extends FlowLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    /**
     * This is the view's own list: setTags and addTags copy the elements in, while getTags hands
     * out this list itself, and changes made through it show only at the next rebuild.
     */
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private boolean darkTheme;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> list) {
        tags.clear();
        // A null list just clears the tags.
        if (list != null) {
            tags.addAll(list);
        }
        rebuild();
    }

    public void addTag(Tag tag) {
        if (tag == null) return;
        tags.add(tag);
        rebuild();
    }

    public void addTags(List<Tag> list) {
        if (list == null) return;
        tags.addAll(list);
        rebuild();
    }

    /**
     * Tag does not override equals, so only the first entry that is this same object is removed;
     * the views are rebuilt even when none matched.
     */
    public void removeTag(Tag tag) {
        tags.remove(tag);
        rebuild();
    }

    public OnTagClickListener getOnTagClickListener() {
        return onTagClickListener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public void setDarkTheme(boolean dark) {
        darkTheme = dark;
        rebuild();
    }

    protected void rebuild() {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView view = new TagView(getContext());
            bindTagView(view, tag);
            // Each listener captures its own view and tag, so a tap reports the tag the view was
            // built for.
            view.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(view, tag);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Title in 13sp on a rounded label, light on dark or dark on light by theme. */
    protected void bindTagView(TagView view, Tag tag) {
        // Density turns dp into pixels: at density 3 the 12dp side padding is 36 px and the 14dp
        // radius is 42 px.
        float density = getResources().getDisplayMetrics().density;
        view.setText(tag.getTitle());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        view.setTextColor(darkTheme ? Color.WHITE : Color.parseColor("#666666"));
        view.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(14 * density);
        background.setColor(darkTheme ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F5F5F5"));
        view.setBackground(background);
    }
}
