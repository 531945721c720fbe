/*
 * Holds typed references into the item_new_friend_view layout: a ConstraintLayout root with an
 * Avatar, a Button, a UserNameTextView, a TextView and an ImageView. Inflation creates the tree
 * and hands it to bind, which checks all five children by id in a set order. The holder is built
 * only when every child is present; otherwise bind throws naming the first absent id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemNewFriendViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final Button friendStatus;

  @NonNull
  public final UserNameTextView nickTv;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final ImageView vipIv;

  /**
   * Each field is assigned once from these arguments and never reassigned, so a holder stays tied
   * to one view tree.
   */
  public ItemNewFriendViewBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull Button friendStatus, @NonNull UserNameTextView nickTv,
      @NonNull TextView textDetail, @NonNull ImageView vipIv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.friendStatus = friendStatus;
    this.nickTv = nickTv;
    this.textDetail = textDetail;
    this.vipIv = vipIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewFriendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewFriendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and handled below; asking to attach with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_new_friend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewFriendViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: with nick_tv and vip_iv both missing, avatar and friend_status pass and the break
    // happens at nick_tv. The exception names nick_tv only, because vip_iv is never searched.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.friend_status;
      Button friendStatus = ViewBindings.findChildViewById(rootView, id);
      if (friendStatus == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      UserNameTextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      return new ItemNewFriendViewBinding((ConstraintLayout) rootView, avatar, friendStatus, nickTv,
          textDetail, vipIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
