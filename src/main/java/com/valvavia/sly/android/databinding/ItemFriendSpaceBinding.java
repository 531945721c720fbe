/*
 * Binds the item_friend_space layout, a ConstraintLayout root, to a circular avatar image and
 * three TextViews for extra text, game status and nickname. inflate builds the view hierarchy and
 * passes it to bind. bind resolves the four children in order, and if one is absent it throws with
 * that child's resource name. As a result, a binding produced by bind has every field non-null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

/**
 * Instances are immutable holders: all fields are final, and nothing here changes them after
 * construction.
 */
public final class ItemFriendSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvGameStatus;

  @NonNull
  public final TextView tvNickName;

  /**
   * Accepts references without checks; bind is where their presence is enforced.
   */
  public ItemFriendSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull TextView tvExtra, @NonNull TextView tvGameStatus,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvExtra = tvExtra;
    this.tvGameStatus = tvGameStatus;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the root gets no layout params derived from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps attachment under the explicit addView below. That call
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_friend_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFriendSpaceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The avatar field is looked up under R.id.iv_avatar, so a failure here is reported as
      // iv_avatar, not avatar.
      id = R.id.iv_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      // The order of the checks decides which missing id is reported. For example, if tv_extra and
      // tv_game_status are both absent, the error names tv_extra.
      id = R.id.tv_game_status;
      TextView tvGameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGameStatus == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException.
      return new ItemFriendSpaceBinding((ConstraintLayout) rootView, avatar, tvExtra, tvGameStatus,
          tvNickName);
    }
    // Reached only through a break, with id set to the first child that findChildViewById did not
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
