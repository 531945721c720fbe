/*
 * Wraps a layout that is a single TextView, exposed both as root and as content. bind rejects null
 * and casts once per field. The inflate overloads create the view and hand it to bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class TopicTagV2DarkBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    @NonNull
    public final TextView content;

    public TopicTagV2DarkBinding(@NonNull TextView root, @NonNull TextView content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TopicTagV2DarkBinding bind(@NonNull View rootView) {
        // A null view produces a NullPointerException carrying the parameter name as its message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup: content is the root view itself, so both fields always refer
        // to the same TextView.
        TextView content = (TextView) rootView;

        // A root that is not a TextView fails with ClassCastException, already at the earlier cast
        // for content.
        return new TopicTagV2DarkBinding((TextView) rootView, content);
    }

    @NonNull
    public static TopicTagV2DarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopicTagV2DarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.topic_tag_v2_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
