/*
 * Provides direct references to a LinearLayoutCompat root, its content TextView and its indicator
 * View. Callers either inflate the layout through the two overloads or bind an existing view. Both
 * routes end in bind, which looks up the children in a fixed order and throws a
 * NullPointerException naming the first one missing.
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

public final class TabLayoutCustomViewShareDarkBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView content;

    @NonNull
    public final View indicator;

    public TabLayoutCustomViewShareDarkBinding(@NonNull LinearLayoutCompat root,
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
    public static TabLayoutCustomViewShareDarkBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // The block serves as a jump target: a break carries the failed ID past the return to the
        // error code after it.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            // Only searched once content has been found. With both absent, the reported ID is
            // content.
            View indicator = ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator == null) {
                id = R.id.indicator;
                break missingId;
            }
            // Any root that is not a LinearLayoutCompat fails at this cast with ClassCastException
            // rather than the missing-view error.
            return new TabLayoutCustomViewShareDarkBinding((LinearLayoutCompat) view, content,
                    indicator);
        }
        // The numeric ID becomes its resource name in package:type/entry form for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabLayoutCustomViewShareDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutCustomViewShareDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself. The addView below does it, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.tab_layout_custom_view_share_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
