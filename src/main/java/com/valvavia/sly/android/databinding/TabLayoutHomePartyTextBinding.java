/*
 * Binds a layout whose root is a RelativeLayout and whose child TextView has ID tv_top_item, kept
 * as topItem. The root is stored twice, as root and as layout, so both fields name the same
 * object. bind resolves the child, and the inflate overloads create the tree and send it through
 * bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class TabLayoutHomePartyTextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView topItem;

    public TabLayoutHomePartyTextBinding(@NonNull RelativeLayout root,
            @NonNull RelativeLayout layout, @NonNull TextView topItem) {
        this.root = root;
        this.layout = layout;
        this.topItem = topItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabLayoutHomePartyTextBinding bind(@NonNull View view) {
        // The root view is also exposed as the layout field.
        RelativeLayout layout = (RelativeLayout) view;

        int id;
        // The block exits either through the return or by breaking out with the failed ID. Only
        // the break path reaches the throw.
        missingId: {
            TextView topItem = ViewBindings.findChildViewById(view, R.id.tv_top_item);
            if (topItem == null) {
                id = R.id.tv_top_item;
                break missingId;
            }
            // root and layout receive the same view, so code changing one field's view also
            // changes the other's.
            return new TabLayoutHomePartyTextBinding((RelativeLayout) view, layout, topItem);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabLayoutHomePartyTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutHomePartyTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to addView below, and a true attachToParent with a null parent fails
        // there.
        View root = inflater.inflate(R.layout.tab_layout_home_party_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
