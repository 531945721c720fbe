/*
 * Binds a layout with a FrameLayout root and one required TextView child with ID item_tv, kept as
 * itemTv. The inflate overloads build the tree and pass it to bind. bind finds the child and
 * returns the holder, or throws a NullPointerException naming item_tv when it is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ToolbarAddFriendRightViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView itemTv;

    public ToolbarAddFriendRightViewBinding(@NonNull FrameLayout root, @NonNull TextView itemTv) {
        this.root = root;
        this.itemTv = itemTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarAddFriendRightViewBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // The single lookup either reaches the return inside the block or breaks out with item_tv
        // recorded as the failed ID.
        missingId: {
            TextView itemTv = ViewBindings.findChildViewById(view, R.id.item_tv);
            if (itemTv == null) {
                id = R.id.item_tv;
                break missingId;
            }
            // The root must be a FrameLayout, since this cast fails for any other view class.
            return new ToolbarAddFriendRightViewBinding((FrameLayout) view, itemTv);
        }
        // getResourceName gives the package:type/entry name, so the message names item_tv instead
        // of a number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolbarAddFriendRightViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no parent-made layout params are applied and the view is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarAddFriendRightViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only guides layout params here, and addView below does the attaching. That
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.toolbar_add_friend_right_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
