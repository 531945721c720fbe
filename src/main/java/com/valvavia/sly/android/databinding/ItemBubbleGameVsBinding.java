/*
 * Wraps the item_bubble_game_vs layout in a holder of typed, final view references: avatar, gender
 * icon, item background, item icon, nickname, rate and win. inflate creates the tree and delegates
 * to bind. bind resolves the seven children in a fixed order and builds the holder only if all of
 * them exist, so a holder never has a missing view.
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

public final class ItemBubbleGameVsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final AppCompatImageView itemBackground;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userRate;

  @NonNull
  public final TextView userWin;

  /**
   * Two AppCompatImageView parameters sit next to each other, itemBackground and then itemIcon,
   * and three TextViews end the list. Swapping two parameters of the same type still compiles but
   * points fields at the wrong views, so callers must keep this order.
   */
  public ItemBubbleGameVsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView genderIcon,
      @NonNull AppCompatImageView itemBackground, @NonNull AppCompatImageView itemIcon,
      @NonNull TextView nickName, @NonNull TextView userRate, @NonNull TextView userWin) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderIcon = genderIcon;
    this.itemBackground = itemBackground;
    this.itemIcon = itemIcon;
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
  public static ItemBubbleGameVsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent. The root is left detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBubbleGameVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent provides layout params only. Attaching happens
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bubble_game_vs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBubbleGameVsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. If iv_item_icon is absent, for instance,
    // control breaks out with id equal to R.id.iv_item_icon and the four earlier results are
    // discarded.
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

      id = R.id.iv_item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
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

      // A root that is not a ConstraintLayout fails at this cast with ClassCastException, even
      // after all seven lookups succeed.
      return new ItemBubbleGameVsBinding((ConstraintLayout) rootView, avatar, genderIcon,
          itemBackground, itemIcon, nickName, userRate, userWin);
    }
    // The readable resource name of the last ID tried becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
