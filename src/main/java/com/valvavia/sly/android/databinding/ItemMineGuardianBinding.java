/*
 * Binds the item_mine_guardian layout to a holder whose final fields reach a ConstraintLayout
 * root, an avatar view, a border image and three text views. Both inflate overloads create the
 * view tree and then call bind. bind looks up the five children by id in a fixed order and builds
 * the holder only if all of them are found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ItemMineGuardianBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView rankBorder;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView value;

  public ItemMineGuardianBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView rankBorder,
      @NonNull TextView nickName, @NonNull TextView rank, @NonNull TextView value) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.rankBorder = rankBorder;
    this.nickName = nickName;
    this.rank = rank;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineGuardianBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root keeps only its own layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false applies the parent's layout params without adding
    // the view. The optional addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineGuardianBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is avatar, iv_rank_border, tv_nick_name, tv_rank, tv_value. Each step sets
    // id first. If tv_rank is the only missing view, the break leaves id at tv_rank, and tv_value
    // is never searched.
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_rank_border;
      AppCompatImageView rankBorder = ViewBindings.findChildViewById(rootView, id);
      if (rankBorder == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The root must be a ConstraintLayout for the cast to
      // work, and the arguments match the constructor's order.
      return new ItemMineGuardianBinding((ConstraintLayout) rootView, avatar, rankBorder, nickName,
          rank, value);
    }
    // Only a break reaches this line, so id names the missing view. It is resolved to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
