/*
 * Holds a LinearLayoutCompat root and its TextView child with ID content for one inflated layout.
 * bind does the lookup and is reached either directly, on an existing view, or through the inflate
 * overloads after they create the tree. A missing child ends in an exception that names the absent
 * ID.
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

public final class TabCustomViewGroupChatBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView content;

    public TabCustomViewGroupChatBinding(@NonNull LinearLayoutCompat root,
            @NonNull TextView content) {
        this.root = root;
        this.content = content;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static TabCustomViewGroupChatBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // The lookup searches the given view's children for content. A null result sends control
        // out of the block with that ID recorded.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            // The root must be a LinearLayoutCompat, because the cast here fails for any other
            // view class.
            return new TabCustomViewGroupChatBinding((LinearLayoutCompat) view, content);
        }
        // getResourceName gives the ID's package:type/entry form, so the error reads as a resource
        // name rather than a bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabCustomViewGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabCustomViewGroupChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but attachToParent is forced to false.
        // addView then attaches manually, and a null parent with attachToParent true would fail
        // there.
        View root = inflater.inflate(R.layout.tab_custom_view_group_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
