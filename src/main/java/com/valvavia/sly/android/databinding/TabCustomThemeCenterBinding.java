/*
 * Gives typed access to a layout whose root is a LinearLayout containing a TextView with ID
 * content. Inflating and binding share one path: inflate builds the view tree and bind looks up
 * the child. The resulting object keeps both references for the caller.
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

public final class TabCustomThemeCenterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView content;

    public TabCustomThemeCenterBinding(@NonNull LinearLayout root, @NonNull TextView content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabCustomThemeCenterBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // When content is absent, the break skips the constructor call below. Control then drops
        // to the lines that turn the ID into a readable name for the exception.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            // Casting the root to LinearLayout means this binding only works for views of that
            // class.
            return new TabCustomThemeCenterBinding((LinearLayout) view, content);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabCustomThemeCenterBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the root's own
        // layout attributes are not applied until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabCustomThemeCenterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always deferred to addView below, so inflation never attaches the view on
        // its own.
        View root = inflater.inflate(R.layout.tab_custom_theme_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
