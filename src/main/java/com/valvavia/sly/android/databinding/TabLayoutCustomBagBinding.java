/*
 * Binds a tab layout with a LinearLayoutCompat root and four required children: content and
 * contentDes text views, an icon image and an indicator view. bind checks them one after another
 * and either builds the holder from all four or throws with the first ID it could not find. Both
 * inflate overloads end in bind, so an inflated view gets the same checks as one passed in.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class TabLayoutCustomBagBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView contentDes;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final View indicator;

    public TabLayoutCustomBagBinding(@NonNull LinearLayoutCompat root, @NonNull TextView content,
            @NonNull TextView contentDes, @NonNull ImageView icon, @NonNull View indicator) {
        this.root = root;
        this.content = content;
        this.contentDes = contentDes;
        this.icon = icon;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static TabLayoutCustomBagBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // The lookups run in a fixed order: content, contentDes, icon, indicator. If both
        // contentDes and indicator were absent, for example, the exception names only contentDes,
        // because the first failure breaks out.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            TextView contentDes = ViewBindings.findChildViewById(view, R.id.contentDes);
            if (contentDes == null) {
                id = R.id.contentDes;
                break missingId;
            }
            ImageView icon = ViewBindings.findChildViewById(view, R.id.icon);
            if (icon == null) {
                id = R.id.icon;
                break missingId;
            }
            // indicator is typed as plain View, so any widget class with this ID satisfies the
            // lookup. The other three must cast to TextView or ImageView.
            View indicator = ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator == null) {
                id = R.id.indicator;
                break missingId;
            }
            // Reached only after all four lookups return non-null. The root cast requires a
            // LinearLayoutCompat.
            return new TabLayoutCustomBagBinding((LinearLayoutCompat) view, content, contentDes,
                    icon, indicator);
        }
        // getResourceName turns the recorded ID into its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabLayoutCustomBagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutCustomBagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here. Attaching is left to the addView call
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.tab_layout_custom_bag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
