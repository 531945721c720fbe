/*
 * Binds the three image buttons of the view_flight_chess_ready layout, which is merged straight
 * into a parent supplied by the caller. inflate attaches the layout's children to that parent and
 * binds the parent, so the parent is what getRoot returns. bind looks up btn_invite, btn_ready and
 * btn_up_seat in that order and throws for the first one missing.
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

public final class ViewFlightChessReadyBinding implements ViewBinding {
  /**
   * Any View is accepted here because bind does no cast. After inflate this is the parent, not a
   * view from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView inviteButton;

  @NonNull
  public final ImageView readyButton;

  @NonNull
  public final ImageView upSeatButton;

  public ViewFlightChessReadyBinding(@NonNull View rootView, @NonNull ImageView inviteButton,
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

  /**
   * The parent is mandatory because no detached root is created to return. Each call adds another
   * copy of the layout's children to the parent.
   */
  @NonNull
  public static ViewFlightChessReadyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_flight_chess_ready, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFlightChessReadyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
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

      return new ViewFlightChessReadyBinding(rootView, inviteButton, readyButton, upSeatButton);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
