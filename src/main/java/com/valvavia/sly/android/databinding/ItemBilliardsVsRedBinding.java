/*
 * Wraps the item_billiards_vs_red layout in a holder of typed, final view references, so code that
 * fills the row reaches the avatar, gender icon, background, nickname, rate and win views without
 * searching again. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each child by ID, stops at the first one that is absent, and otherwise builds the
 * holder. bind can also be called on a root that was inflated elsewhere.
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

public final class ItemBilliardsVsRedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final AppCompatImageView itemBackground;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userRate;

  @NonNull
  public final TextView userWin;

  public ItemBilliardsVsRedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView genderIcon,
      @NonNull AppCompatImageView itemBackground, @NonNull TextView nickName,
      @NonNull TextView userRate, @NonNull TextView userWin) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderIcon = genderIcon;
    this.itemBackground = itemBackground;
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
  public static ItemBilliardsVsRedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container. attachToParent must stay
    // false here because there is nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBilliardsVsRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // the caller decides whether to attach it with addView. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_billiards_vs_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBilliardsVsRedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before the lookup, so a null result that breaks out
    // of this block leaves id naming the missing view. For example, if iv_avatar is found but
    // iv_gender is not, the exception below reports iv_gender and later lookups never run.
    missingId: {
      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_bg;
      AppCompatImageView itemBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemBackground == null) {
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

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException even when every child was found.
      return new ItemBilliardsVsRedBinding((ConstraintLayout) rootView, avatar, genderIcon,
          itemBackground, nickName, userRate, userWin);
    }
    // getResourceName turns the numeric ID into its readable resource name so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
