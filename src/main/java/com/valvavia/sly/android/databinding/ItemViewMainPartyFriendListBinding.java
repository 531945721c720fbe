/*
 * Binds the item_view_main_party_friend_list layout: a FrameLayout root with an avatar, a rounded
 * background image, two icons, a LinearLayout holding a Lottie animation, and three text views,
 * one of them a DrawableText. inflate produces the view tree, and bind collects the eight
 * looked-up children in a fixed order. It stops at the first one absent and throws a
 * NullPointerException that names its ID. contentLayout is not looked up: it is the root itself,
 * so the binding exposes the same FrameLayout through both rootView and contentLayout.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewMainPartyFriendListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * Holds the same object as rootView, so a change made through either field shows on the other.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final RoundedImageView bgImage;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final LinearLayout livingLayout;

  @NonNull
  public final LottieAnimationView livingAnimation;

  @NonNull
  public final DrawableText actionText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView usernameText;

  /**
   * Takes its views as given with no null or identity checks; bind passes the root twice, once as
   * rootView and once as contentLayout.
   */
  public ItemViewMainPartyFriendListBinding(@NonNull FrameLayout rootView,
      @NonNull Avatar avatar, @NonNull FrameLayout contentLayout,
      @NonNull RoundedImageView bgImage, @NonNull ImageView genderIcon,
      @NonNull ImageView labelIcon, @NonNull LinearLayout livingLayout,
      @NonNull LottieAnimationView livingAnimation, @NonNull DrawableText actionText,
      @NonNull TextView detailText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.bgImage = bgImage;
    this.genderIcon = genderIcon;
    this.labelIcon = labelIcon;
    this.livingLayout = livingLayout;
    this.livingAnimation = livingAnimation;
    this.actionText = actionText;
    this.detailText = detailText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMainPartyFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMainPartyFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root only borrows layout parameters from parent;
    // the later addView happens only when asked for and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_main_party_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMainPartyFriendListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // No ID is checked for this view, so it can never be the one named in the missing-view
      // message; a root that is not a FrameLayout throws ClassCastException here, before iv_bg and
      // the later IDs are searched.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.iv_bg;
      RoundedImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout livingLayout = ViewBindings.findChildViewById(rootView, id);
      if (livingLayout == null) {
        break missingId;
      }

      id = R.id.party_room_living;
      LottieAnimationView livingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (livingAnimation == null) {
        break missingId;
      }

      id = R.id.tv_action;
      DrawableText actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      // Reached only after all eight lookups found their views; the root is cast again for the
      // rootView argument.
      return new ItemViewMainPartyFriendListBinding((FrameLayout) rootView, avatar, contentLayout,
          bgImage, genderIcon, labelIcon, livingLayout, livingAnimation, actionText, detailText,
          usernameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
