/*
 * Wraps a layout whose root is itself a TagView and that has no child views to look up. bind only
 * checks for null and casts, and the inflate overloads create the view and pass it in.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.tagview.TagView;

public final class TagDarkBinding implements ViewBinding {
    @NonNull
    public final TagView root;

    public TagDarkBinding(@NonNull TagView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TagView getRoot() {
        return root;
    }

    @NonNull
    public static TagDarkBinding bind(@NonNull View rootView) {
        // A null view is rejected with a NullPointerException whose message is the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        // The cast fails with ClassCastException if the root is not a TagView. No child lookups
        // exist, so no missing-ID error can occur.
        return new TagDarkBinding((TagView) rootView);
    }

    @NonNull
    public static TagDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TagDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied below through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.tag_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
