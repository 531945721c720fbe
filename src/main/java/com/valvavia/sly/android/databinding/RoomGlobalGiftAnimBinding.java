/*
 * Binds the room_global_gift_anim layout: a nested LinearLayout, a gift text, a gift image, a
 * GiftNumView and a background image under a LinearLayout root. Every inflation goes through bind,
 * which fetches the five children in order and builds the object only when all of them are
 * present. The custom GiftNumView is looked up the same way as the platform views.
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
import com.valvavia.sly.android.view.GiftNumView;

/**
 * Binding for room_global_gift_anim.
 */
public final class RoomGlobalGiftAnimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGlobalAnim;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final ImageView giftImage;

  /**
   * Declared as the app's own GiftNumView, so the view with the effect_view id must be that class
   * or a subclass; otherwise assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final GiftNumView effectView;

  @NonNull
  public final ImageView background;

  public RoomGlobalGiftAnimBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGlobalAnim, @NonNull TextView giftText, @NonNull ImageView giftImage, @NonNull GiftNumView effectView, @NonNull ImageView background) {
    this.rootView = rootView;
    this.llGlobalAnim = llGlobalAnim;
    this.giftText = giftText;
    this.giftImage = giftImage;
    this.effectView = effectView;
    this.background = background;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomGlobalGiftAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomGlobalGiftAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_global_gift_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomGlobalGiftAnimBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup, so on failure the message names exactly the child
    // that was missing. For example, if gift_image is missing, ll_global_anim and gift_text have
    // already been found, and effect_view and background are skipped.
    int id;
    missingId: {
      id = R.id.ll_global_anim;
      LinearLayout llGlobalAnim = ViewBindings.findChildViewById(rootView, id);
      if (llGlobalAnim == null) {
        break missingId;
      }

      id = R.id.gift_text;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.effect_view;
      GiftNumView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new RoomGlobalGiftAnimBinding((LinearLayout) rootView, llGlobalAnim, giftText, giftImage, effectView, background);
    }
    // Only reachable through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
