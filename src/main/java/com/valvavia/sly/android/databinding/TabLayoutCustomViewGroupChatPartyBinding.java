/*
 * Exposes a LinearLayoutCompat root with a TextView, ID content, and an indicator view, ID
 * indicator, from one tab layout. The inflate overloads create the tree and pass it to bind, which
 * resolves both children in order before building the holder. A missing child is reported by
 * resource name through a NullPointerException.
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

public final class TabLayoutCustomViewGroupChatPartyBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView content;

    @NonNull
    public final View indicator;

    public TabLayoutCustomViewGroupChatPartyBinding(@NonNull LinearLayoutCompat root,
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
    public static TabLayoutCustomViewGroupChatPartyBinding bind(@NonNull View view) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // content is checked before indicator. If both are missing, the message therefore names
        // content.
        missingId: {
            TextView content = ViewBindings.findChildViewById(view, R.id.content);
            if (content == null) {
                id = R.id.content;
                break missingId;
            }
            // The indicator is held only as a View, so its concrete widget class does not matter
            // to this binding.
            View indicator = ViewBindings.findChildViewById(view, R.id.indicator);
            if (indicator == null) {
                id = R.id.indicator;
                break missingId;
            }
            // The root must be a LinearLayoutCompat. Any other class fails at this cast with
            // ClassCastException.
            return new TabLayoutCustomViewGroupChatPartyBinding((LinearLayoutCompat) view, content,
                    indicator);
        }
        // The integer ID is turned into its package:type/entry resource name so the error names
        // the absent child.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TabLayoutCustomViewGroupChatPartyBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-made layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabLayoutCustomViewGroupChatPartyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below keeps attachment under this method's
        // control. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.tab_layout_custom_view_group_chat_party, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
