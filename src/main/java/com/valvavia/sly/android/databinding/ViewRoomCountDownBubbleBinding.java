/*
 * Holds direct references to the six child views of R.layout.view_room_count_down_bubble, so
 * callers can use fields instead of repeated ID lookups. Callers either call inflate, which adds
 * that layout's contents to an existing parent and then binds the parent itself, or call bind on a
 * view that already contains the layout. bind resolves every required ID in a fixed order and
 * either returns a fully populated instance or throws, so a returned instance never holds a null
 * field. getRoot returns whatever view was bound, which after inflate is the caller's parent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewRoomCountDownBubbleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView btnInvite;

    @NonNull
    public final ImageView btnReady;

    @NonNull
    public final ImageView btnUpSeat;

    @NonNull
    public final LinearLayout timerLayout;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvCountDownDes;

    /**
     * Stores the given references as they are, with no lookup or null check; bind is the path that
     * guarantees each one was found.
     */
    public ViewRoomCountDownBubbleBinding(@NonNull View rootView, @NonNull ImageView btnInvite,
            @NonNull ImageView btnReady, @NonNull ImageView btnUpSeat,
            @NonNull LinearLayout timerLayout, @NonNull TextView tvCountDown,
            @NonNull TextView tvCountDownDes) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
        this.btnReady = btnReady;
        this.btnUpSeat = btnUpSeat;
        this.timerLayout = timerLayout;
        this.tvCountDown = tvCountDown;
        this.tvCountDownDes = tvCountDownDes;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses the two-argument LayoutInflater.inflate, which attaches the inflated content to parent,
     * so parent must be non-null and becomes the binding root; no variant here leaves the content
     * detached.
     */
    @NonNull
    public static ViewRoomCountDownBubbleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails before inflation with a message naming the argument, because a null parent would
        // leave the content unattached and give bind no root.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.view_room_count_down_bubble, parent);
        // Binds parent rather than the inflater's return value, so the six IDs are searched among
        // everything under parent, not only the newly inflated views.
        return bind(parent);
    }

    /**
     * For example, when the first three views exist but timer_layout does not, lookups stop at the
     * fourth step and the message ends with the resource name of timer_layout.
     */
    @NonNull
    public static ViewRoomCountDownBubbleBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing child view and reports its ID.
        int id;
        // id is reassigned before every lookup, so when a break leaves this block it still holds
        // the ID that was just searched for and not found.
        missingId: {
            id = R.id.btn_invite;
            ImageView btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }

            id = R.id.btn_ready;
            ImageView btnReady = ViewBindings.findChildViewById(rootView, id);
            if (btnReady == null) {
                break missingId;
            }

            id = R.id.btn_up_seat;
            ImageView btnUpSeat = ViewBindings.findChildViewById(rootView, id);
            if (btnUpSeat == null) {
                break missingId;
            }

            id = R.id.timer_layout;
            LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
            if (timerLayout == null) {
                break missingId;
            }

            id = R.id.tv_count_down;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tv_count_down_des;
            TextView tvCountDownDes = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDownDes == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null.
            return new ViewRoomCountDownBubbleBinding(rootView, btnInvite, btnReady, btnUpSeat,
                    timerLayout, tvCountDown, tvCountDownDes);
        }
        // Turns the numeric ID into its resource name, so the message shows which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
