/*
 * Binds the view tree from R.layout.popup_room_race_allocation: a LinearLayoutCompat root whose
 * required children are a RecyclerView, a SearchUserView, a SmartRefreshLayout and a title
 * TextView. Either inflate overload inflates the layout and hands its root to bind. bind looks up
 * the four children, throws on the first missing one, and otherwise stores them in public final
 * fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.SearchUserView;

public final class PopupRoomRaceAllocationBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchUserView searchUserView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the views without checks; bind is the only caller here and passes only views it
     * found.
     */
    public PopupRoomRaceAllocationBinding(
            @NonNull LinearLayoutCompat rootLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SearchUserView searchUserView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.searchUserView = searchUserView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopupRoomRaceAllocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRoomRaceAllocationBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the inflated root itself is returned; parent only supplies
        // LayoutParams and must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.popup_room_race_allocation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order recyclerView, searchUserView, refresh_layout, title, and the first
     * absent id is the one named in the exception. The root is only cast, so it must be a
     * LinearLayoutCompat.
     */
    @NonNull
    public static PopupRoomRaceAllocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.searchUserView;
            SearchUserView searchUserView = ViewBindings.findChildViewById(rootView, id);
            if (searchUserView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The field titleText is bound from the id title.
            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new PopupRoomRaceAllocationBinding(
                    (LinearLayoutCompat) rootView,
                    recyclerView,
                    searchUserView,
                    refreshLayout,
                    titleText
            );
        }
        // id still holds the failed lookup's resource id because the break skips every later
        // assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
