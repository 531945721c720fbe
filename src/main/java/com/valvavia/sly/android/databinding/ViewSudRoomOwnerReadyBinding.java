/*
 * Binds three image views from the view_sud_room_owner_ready layout, so callers reach them as
 * typed fields instead of repeated id lookups. inflate adds the layout's views straight into a
 * required parent and then binds that parent, so the binding's root is the caller's own container.
 * bind can also be called on any view that already holds the three ids.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewSudRoomOwnerReadyBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView btnInvite;

  @NonNull
  public final ImageView btnReady;

  @NonNull
  public final ImageView btnUpSeat;

  public ViewSudRoomOwnerReadyBinding(@NonNull View rootView, @NonNull ImageView btnInvite,
      @NonNull ImageView btnReady, @NonNull ImageView btnUpSeat) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.btnReady = btnReady;
    this.btnUpSeat = btnUpSeat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSudRoomOwnerReadyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory here: there is no overload without one, and the layout is attached to
    // it at once.
    Objects.requireNonNull(parent, "parent");
    // Given a non-null root, LayoutInflater attaches the inflated views to parent and returns
    // parent, which is why bind receives parent and the inflate result is not kept.
    inflater.inflate(R.layout.view_sud_room_owner_ready, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSudRoomOwnerReadyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first view that was not
    // found. The order below decides which name the exception reports when several are absent.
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

      return new ViewSudRoomOwnerReadyBinding(rootView, btnInvite, btnReady, btnUpSeat);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing btn_ready is reported by that name and not as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
