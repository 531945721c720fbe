/*
 * Holds typed references to the views of the activity_base layout so callers use fields instead of
 * repeated lookups. Both inflate methods end in bind, and bind can also take a root that is
 * already inflated. bind finds the six child views in a fixed order and builds the object only if
 * all of them exist. The first view it cannot find stops the search and throws an exception that
 * names that view's resource ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ActivityBaseBinding implements ViewBinding {
    /**
     * bind casts the view it is given to FrameLayout, so the layout's top element must be a
     * FrameLayout or bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout rightFl;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final DrawableText btnLeft;

    @NonNull
    public final LinearLayout centerTitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the views without checking them; bind is the path that makes sure none of them is
     * null.
     */
    public ActivityBaseBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
            @NonNull FrameLayout rightFl, @NonNull Toolbar toolbar, @NonNull DrawableText btnLeft,
            @NonNull LinearLayout centerTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.rightFl = rightFl;
        this.toolbar = toolbar;
        this.btnLeft = btnLeft;
        this.centerTitle = centerTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attachToRoot
        // is false, so the view returned here is the layout root itself, and any attaching is done
        // on the next lines.
        View root = inflater.inflate(R.layout.activity_base, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseBinding bind(@NonNull View rootView) {
        // id is set again before each lookup, so when a null result breaks out of the labelled
        // block it still holds the ID of the view that was not found.
        int id;
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.right_fl;
            FrameLayout rightFl = ViewBindings.findChildViewById(rootView, id);
            if (rightFl == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.btn_left;
            DrawableText btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.center_title;
            LinearLayout centerTitle = ViewBindings.findChildViewById(rootView, id);
            if (centerTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityBaseBinding((FrameLayout) rootView, container, rightFl, toolbar,
                    btnLeft, centerTitle, tvTitle);
        }
        // Example: if container and right_fl are found but toolbar is not, id equals R.id.toolbar
        // here, and the message ends with that ID's full name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
