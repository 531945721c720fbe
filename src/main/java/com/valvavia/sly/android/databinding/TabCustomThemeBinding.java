/*
 * Wraps a layout whose root is a LinearLayout with one TextView child, ID content, and holds both
 * views in final fields. Both inflate overloads hand the new view to bind, which looks up the
 * child and builds the holder, so callers read root and content directly.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class TabCustomThemeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView content;

    public TabCustomThemeBinding(@NonNull LinearLayout root, @NonNull TextView content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabCustomThemeBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // The labeled block either returns the finished binding or breaks out. The code after it
        // therefore runs only when a lookup failed, with id holding the ID that failed.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            // The cast assumes the view passed in is a LinearLayout. Any other root class fails
            // here with ClassCastException, not with the missing-view message.
            return new TabCustomThemeBinding((LinearLayout) view, content);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabCustomThemeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabCustomThemeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can make layout params for it, and attaching
        // happens separately below. So a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_custom_theme, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
