/*
 * Binds a tab layout with a ConstraintLayout root and three required children: a content TextView,
 * an indicator View, and a TextView with ID msg_num held as msgNum. bind looks up the three in
 * sequence and builds the holder only when all are present, otherwise it throws with the first
 * missing ID. The inflate overloads create the tree and route it through the same bind call.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class TabLayoutCustomViewWorldChatDarkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView content;

    @NonNull
    public final View indicator;

    @NonNull
    public final TextView msgNum;

    public TabLayoutCustomViewWorldChatDarkBinding(@NonNull ConstraintLayout root,
            @NonNull TextView content, @NonNull View indicator, @NonNull TextView msgNum) {
        this.root = root;
        this.content = content;
        this.indicator = indicator;
        this.msgNum = msgNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabLayoutCustomViewWorldChatDarkBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Lookups run content, indicator, msg_num. The first null result decides the reported ID,
        // and the remaining children are not searched.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            View indicator = ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator == null) {
                id = R.id.indicator;
                break missingId;
            }
            // The resource ID is msg_num while the field is msgNum. The cast to TextView means a
            // child of another class with this ID fails with ClassCastException instead.
            TextView msgNum = ViewBindings.findChildViewById(view, R.id.msg_num);
            if (msgNum == null) {
                id = R.id.msg_num;
                break missingId;
            }
            // Unlike the LinearLayoutCompat tab bindings, the root here must be a ConstraintLayout
            // for the cast to succeed.
            return new TabLayoutCustomViewWorldChatDarkBinding((ConstraintLayout) view, content,
                    indicator, msgNum);
        }
        // Converts the recorded integer ID into its package:type/entry resource name for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabLayoutCustomViewWorldChatDarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutCustomViewWorldChatDarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching is done by addView below and requires
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.tab_layout_custom_view_world_chat_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
