/*
 * Binds the item_view_main_party_room_list layout, whose LinearLayout root holds an avatar, a
 * gender icon, a nested RecyclerView, a Lottie animation, a LinearLayout under
 * item_mike_count_view and five text views. inflate turns the layout into views and passes the
 * root to bind. bind searches for the ten children one after another. The first one not found
 * stops the search and ends in a NullPointerException naming that ID. The views are exposed as
 * public final fields fixed at construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewMainPartyRoomListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout mikeCountLayout;

  @NonNull
  public final ImageView genderIcon;

  /**
   * A RecyclerView nested inside the item; it shows nothing until a layout manager and adapter are
   * set on it, and this class sets neither.
   */
  @NonNull
  public final RecyclerView mikeRecyclerView;

  @NonNull
  public final LottieAnimationView livingAnimation;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView mikeCountText;

  @NonNull
  public final TextView mikeTotalText;

  @NonNull
  public final TextView roomIdText;

  @NonNull
  public final TextView usernameText;

  /**
   * Keeps the passed views as they are; the argument order must match the parameter list, since
   * five parameters share the TextView type and swapping two of them still compiles.
   */
  public ItemViewMainPartyRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull Avatar avatar, @NonNull LinearLayout mikeCountLayout,
      @NonNull ImageView genderIcon, @NonNull RecyclerView mikeRecyclerView,
      @NonNull LottieAnimationView livingAnimation, @NonNull TextView detailText,
      @NonNull TextView mikeCountText, @NonNull TextView mikeTotalText,
      @NonNull TextView roomIdText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.mikeCountLayout = mikeCountLayout;
    this.genderIcon = genderIcon;
    this.mikeRecyclerView = mikeRecyclerView;
    this.livingAnimation = livingAnimation;
    this.detailText = detailText;
    this.mikeCountText = mikeCountText;
    this.mikeTotalText = mikeTotalText;
    this.roomIdText = roomIdText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMainPartyRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout parameters for the root, so the
    // layout_width and layout_height attributes on the root tag are dropped until a container
    // supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMainPartyRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters; attaching is
    // done separately below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_main_party_room_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMainPartyRoomListBinding bind(@NonNull View rootView) {
    int id;
    // The search order decides which ID is reported: if both tv_detail and tv_username were
    // absent, the break at tv_detail comes first, so the message names tv_detail.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.item_mike_count_view;
      LinearLayout mikeCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (mikeCountLayout == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.mike_recycler_view;
      RecyclerView mikeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mikeRecyclerView == null) {
        break missingId;
      }

      id = R.id.party_room_living;
      LottieAnimationView livingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (livingAnimation == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_mike_count;
      TextView mikeCountText = ViewBindings.findChildViewById(rootView, id);
      if (mikeCountText == null) {
        break missingId;
      }

      id = R.id.tv_mike_total;
      TextView mikeTotalText = ViewBindings.findChildViewById(rootView, id);
      if (mikeTotalText == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView roomIdText = ViewBindings.findChildViewById(rootView, id);
      if (roomIdText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here
      // instead of the missing-view exception.
      return new ItemViewMainPartyRoomListBinding((LinearLayout) rootView, avatar, mikeCountLayout,
          genderIcon, mikeRecyclerView, livingAnimation, detailText, mikeCountText, mikeTotalText,
          roomIdText, usernameText);
    }
    // Resolves the stored ID to a name like com.valvavia.sly.android:id/avatar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
