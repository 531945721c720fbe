/*
 * Builds a holder for the item_message_friendship_dark layout: a FrameLayout root, two text views
 * and a LinearLayout, reachable as final fields. Inflation always ends in bind, which finds the
 * three children in a fixed order and refuses to build the holder if any is missing. The holder
 * keeps no other state, and getRoot returns the inflated root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemMessageFriendshipDarkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView itemTv01;

  @NonNull
  public final TextView itemTv02;

  @NonNull
  public final LinearLayout shipValue;

  public ItemMessageFriendshipDarkBinding(@NonNull FrameLayout rootView,
      @NonNull TextView itemTv01, @NonNull TextView itemTv02, @NonNull LinearLayout shipValue) {
    this.rootView = rootView;
    this.itemTv01 = itemTv01;
    this.itemTv02 = itemTv02;
    this.shipValue = shipValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageFriendshipDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageFriendshipDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_message_friendship_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageFriendshipDarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order item_tv_01, item_tv_02, ship_value_ll. For example, if both
    // item_tv_02 and ship_value_ll are missing, the block breaks with id still holding item_tv_02,
    // so the exception reports only that view.
    missingId: {
      id = R.id.item_tv_01;
      TextView itemTv01 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv01 == null) {
        break missingId;
      }

      id = R.id.item_tv_02;
      TextView itemTv02 = ViewBindings.findChildViewById(rootView, id);
      if (itemTv02 == null) {
        break missingId;
      }

      id = R.id.ship_value_ll;
      LinearLayout shipValue = ViewBindings.findChildViewById(rootView, id);
      if (shipValue == null) {
        break missingId;
      }

      // Reached only when all three lookups found their views. The root cast requires a
      // FrameLayout root.
      return new ItemMessageFriendshipDarkBinding((FrameLayout) rootView, itemTv01, itemTv02,
          shipValue);
    }
    // getResourceName converts the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
