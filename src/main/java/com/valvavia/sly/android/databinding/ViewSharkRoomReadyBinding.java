/*
 * Binds three image buttons, for invite, ready and up-seat, for a layout whose content is inflated
 * into a caller-supplied parent. inflate attaches the content to the parent, and that parent
 * becomes the root passed to bind. bind finds btn_invite, btn_ready and btn_up_seat in that order
 * and throws a NullPointerException naming the first one that is missing. Callers then work with
 * the buttons through the public fields.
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

public final class ViewSharkRoomReadyBinding implements ViewBinding {
  /**
   * The same object as the parent given to inflate when the binding is created that way.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView inviteButton;

  @NonNull
  public final ImageView readyButton;

  @NonNull
  public final ImageView upSeatButton;

  /**
   * Accepts any View as the root; bind passes the view it searched.
   */
  public ViewSharkRoomReadyBinding(@NonNull View rootView, @NonNull ImageView inviteButton,
      @NonNull ImageView readyButton, @NonNull ImageView upSeatButton) {
    this.rootView = rootView;
    this.inviteButton = inviteButton;
    this.readyButton = readyButton;
    this.upSeatButton = upSeatButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharkRoomReadyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_invite;
      ImageView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.btn_ready;
      ImageView readyButton = ViewBindings.findChildViewById(rootView, id);
      if (readyButton == null) {
        break missingId;
      }

      id = R.id.btn_up_seat;
      ImageView upSeatButton = ViewBindings.findChildViewById(rootView, id);
      if (upSeatButton == null) {
        break missingId;
      }

      // Only reached when all three buttons were found under the root.
      return new ViewSharkRoomReadyBinding((View) rootView, inviteButton, readyButton,
          upSeatButton);
    }
    // With btn_invite and btn_ready present but btn_up_seat missing, id holds R.id.btn_up_seat,
    // and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSharkRoomReadyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null because it receives the content and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, which is what lets bind(parent)
    // find the buttons in the next line.
    inflater.inflate(R.layout.view_shark_room_ready, parent);
    return bind(parent);
  }
}
