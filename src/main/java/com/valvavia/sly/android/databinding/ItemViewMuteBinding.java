/*
 * Gives typed access to the views of the item_view_mute layout under a LinearLayout root,
 * including a custom Avatar, a button and a nested section. The inflate overloads build the tree
 * and call bind, which resolves eight children in a fixed order and throws naming the first id not
 * found. The nested section is wrapped by SecondLineBinding.bind, so the returned binding holds a
 * child binding rather than a raw view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewMuteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView roomMuteOperator;

  @NonNull
  public final Button roomMuteRemove;

  @NonNull
  public final TextView roomMuteTime;

  /**
   * Holds a nested binding built from one child view, so that section's own views are reached
   * through this field's members.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvUserName;

  public ItemViewMuteBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView ivGender, @NonNull TextView roomMuteOperator,
      @NonNull Button roomMuteRemove, @NonNull TextView roomMuteTime,
      @NonNull SecondLineBinding secondLine, @NonNull TextView tvAge, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivGender = ivGender;
    this.roomMuteOperator = roomMuteOperator;
    this.roomMuteRemove = roomMuteRemove;
    this.roomMuteTime = roomMuteTime;
    this.secondLine = secondLine;
    this.tvAge = tvAge;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMuteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMuteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater set the root's layout params without attaching it. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_mute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMuteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Some ids here are numeric literals rather than R.id names. They are looked up in the same
      // way, and on failure getResourceName converts whichever id was last set into the name shown
      // in the message.
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.room_mute_operator;
      TextView roomMuteOperator = ViewBindings.findChildViewById(rootView, id);
      if (roomMuteOperator == null) {
        break missingId;
      }

      id = R.id.room_mute_remove;
      Button roomMuteRemove = ViewBindings.findChildViewById(rootView, id);
      if (roomMuteRemove == null) {
        break missingId;
      }

      id = R.id.room_mute_time;
      TextView roomMuteTime = ViewBindings.findChildViewById(rootView, id);
      if (roomMuteTime == null) {
        break missingId;
      }

      id = 2131366069;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // This runs only once its view has been found. Nothing here catches what
      // SecondLineBinding.bind throws, so any such exception passes straight to the caller.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = 2131367286;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = 2131367394;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and the nested section is passed as
      // its binding, not as the raw view.
      return new ItemViewMuteBinding((LinearLayout) rootView, avatar, ivGender, roomMuteOperator,
          roomMuteRemove, roomMuteTime, binding_secondLine, tvAge, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
