/*
 * Binds the item_billiards_vs_blue layout: a ConstraintLayout root with six required children held
 * as final fields. These are an avatar, a gender icon, a background image and three text views.
 * inflate builds the tree and passes its root to bind. bind looks up each child in turn and either
 * returns a complete binding or throws, naming the first absent view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ItemBilliardsVsBlueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final AppCompatImageView itemBg;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userRate;

  @NonNull
  public final TextView userWin;

  /**
   * The constructor accepts the references and does no checks. gender is a plain ImageView while
   * itemBg is an AppCompatImageView, so the compiler stops those two being swapped, but the three
   * TextView parameters can be swapped without any error.
   */
  public ItemBilliardsVsBlueBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView gender,
      @NonNull AppCompatImageView itemBg, @NonNull TextView nickName, @NonNull TextView userRate,
      @NonNull TextView userWin) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.itemBg = itemBg;
    this.nickName = nickName;
    this.userRate = userRate;
    this.userWin = userWin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBilliardsVsBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBilliardsVsBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item's own root, which bind
    // needs. Attaching happens only on request below.
    View root = inflater.inflate(R.layout.item_billiards_vs_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBilliardsVsBlueBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in the order avatar, iv_gender, iv_item_bg, tv_nick_name, tv_user_rate,
    // tv_user_win. For example, if only tv_user_win is missing, the first five succeed and id is
    // R.id.tv_user_win at the break.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_item_bg;
      AppCompatImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tv_user_rate;
      TextView userRate = ViewBindings.findChildViewById(rootView, id);
      if (userRate == null) {
        break missingId;
      }

      id = R.id.tv_user_win;
      TextView userWin = ViewBindings.findChildViewById(rootView, id);
      if (userWin == null) {
        break missingId;
      }

      return new ItemBilliardsVsBlueBinding((ConstraintLayout) rootView, avatar, gender, itemBg,
          nickName, userRate, userWin);
    }
    // Reached only via a break. getResourceName maps the failing id to its resource name, and the
    // error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
