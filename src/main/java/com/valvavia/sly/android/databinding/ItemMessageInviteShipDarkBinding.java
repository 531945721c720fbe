/*
 * Binds the item_message_invite_ship_dark layout to a holder with a LinearLayout root, two image
 * views, a LinearLayout and a text view. The inflate overloads create the view tree and hand it to
 * bind, which resolves each child in turn. bind either returns a holder with every field set or
 * throws NullPointerException naming the first view it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemMessageInviteShipDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView agreeShip;

  @NonNull
  public final LinearLayout expiresDay;

  @NonNull
  public final TextView expiresDayText;

  @NonNull
  public final ImageView inviteShip;

  public ItemMessageInviteShipDarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView agreeShip, @NonNull LinearLayout expiresDay,
      @NonNull TextView expiresDayText, @NonNull ImageView inviteShip) {
    this.rootView = rootView;
    this.agreeShip = agreeShip;
    this.expiresDay = expiresDay;
    this.expiresDayText = expiresDayText;
    this.inviteShip = inviteShip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageInviteShipDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: there is no parent, so the root is neither attached nor given
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageInviteShipDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done by addView below, so the view returned for binding
    // is always the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.item_message_invite_ship_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageInviteShipDarkBinding bind(@NonNull View rootView) {
    int id;
    // The order is agreeShipImg, expiresDayLl, expiresDayTv, inviteShipImg. Because id is
    // overwritten before each search, whatever it holds when the block breaks is the first missing
    // view in that order.
    missingId: {
      id = R.id.agreeShipImg;
      ImageView agreeShip = ViewBindings.findChildViewById(rootView, id);
      if (agreeShip == null) {
        break missingId;
      }

      id = R.id.expiresDayLl;
      LinearLayout expiresDay = ViewBindings.findChildViewById(rootView, id);
      if (expiresDay == null) {
        break missingId;
      }

      id = R.id.expiresDayTv;
      TextView expiresDayText = ViewBindings.findChildViewById(rootView, id);
      if (expiresDayText == null) {
        break missingId;
      }

      id = R.id.inviteShipImg;
      ImageView inviteShip = ViewBindings.findChildViewById(rootView, id);
      if (inviteShip == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order.
      return new ItemMessageInviteShipDarkBinding((LinearLayout) rootView, agreeShip, expiresDay,
          expiresDayText, inviteShip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
