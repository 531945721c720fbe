/*
 * Binds a friend-list row under a FrameLayout root: an avatar, background, gender and label
 * images, a living block with a Lottie animation, and three text views. bind resolves the children
 * by id in field order, exposes the root a second time as container, and throws naming the first
 * missing id. inflate only builds the tree and delegates to bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemPartyFriendListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * Holds the same FrameLayout object as rootView; bind takes it from the root, not from an id
   * lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView label;

  @NonNull
  public final LinearLayout livingLayout;

  /**
   * Bound to party_room_living rather than an id named after the field.
   */
  @NonNull
  public final LottieAnimationView livingAnimation;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView username;

  /**
   * container is expected to be the root itself, as bind passes it; a different object here would
   * leave the two fields out of step.
   */
  public ItemPartyFriendListBinding(@NonNull FrameLayout rootView, @NonNull Avatar avatar,
      @NonNull FrameLayout container, @NonNull ImageView background, @NonNull ImageView gender,
      @NonNull ImageView label, @NonNull LinearLayout livingLayout,
      @NonNull LottieAnimationView livingAnimation, @NonNull TextView action,
      @NonNull TextView subtitle, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.background = background;
    this.gender = gender;
    this.label = label;
    this.livingLayout = livingLayout;
    this.livingAnimation = livingAnimation;
    this.action = action;
    this.subtitle = subtitle;
    this.username = username;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartyFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so root is the row view; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_party_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartyFriendListBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Taken by cast instead of a lookup, because ViewBindings.findChildViewById searches only
      // the root's descendants and would never return the root. A non-FrameLayout root throws
      // ClassCastException here, before the remaining lookups run.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_bg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout livingLayout = ViewBindings.findChildViewById(rootView, id);
      if (livingLayout == null) {
        break missingId;
      }

      // Looked up from the root, not through livingLayout, so binding succeeds wherever the
      // animation sits in the tree, as long as it is below the root.
      id = R.id.party_room_living;
      LottieAnimationView livingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (livingAnimation == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // rootView and container end up referring to the same object, cast a second time here.
      return new ItemPartyFriendListBinding((FrameLayout) rootView, avatar, container, background,
          gender, label, livingLayout, livingAnimation, action, subtitle, username);
    }
    // id still holds the failed lookup; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
