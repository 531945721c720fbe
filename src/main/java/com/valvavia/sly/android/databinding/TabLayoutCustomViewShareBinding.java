/*
 * Binds a tab layout made of a LinearLayoutCompat root, a TextView with ID content and a View with
 * ID indicator. The inflate overloads build the hierarchy and hand it to bind. bind resolves the
 * two children in order and returns the holder, or throws naming the first absent ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class TabLayoutCustomViewShareBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView content;

    @NonNull
    public final View indicator;

    public TabLayoutCustomViewShareBinding(@NonNull LinearLayoutCompat root,
            @NonNull TextView content, @NonNull View indicator) {
        this.root = root;
        this.content = content;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static TabLayoutCustomViewShareBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Each failed lookup stores its ID and leaves the block. The return inside is reached only
        // when both children exist.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            // Looked up only after content is found. When both are absent, indicator is never
            // searched and content is the one reported.
            View indicator = ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator == null) {
                id = R.id.indicator;
                break missingId;
            }
            // The root cast requires a LinearLayoutCompat. The two children are kept as found,
            // without further checks.
            return new TabLayoutCustomViewShareBinding((LinearLayoutCompat) view, content,
                    indicator);
        }
        // getResourceName converts the recorded ID to a package:type/entry string for the
        // exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabLayoutCustomViewShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutCustomViewShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. The view is attached below with addView,
        // which fails if attachToParent is true but the parent is null.
        View root = inflater.inflate(R.layout.tab_layout_custom_view_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
