/*
 * Binds the item_world_msg_room_invite_dark layout to typed fields. inflate builds the tree and
 * hands it to bind, which looks up twelve required children in a fixed order and passes them to
 * the constructor. The first null lookup ends the search, and that ID's resource name is put into
 * a NullPointerException. Some fields take names that differ from their IDs, such as description
 * from tv_des and join from tv_join.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemWorldMsgRoomInviteDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the tv_des ID.
   */
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView gameLogo;

  /**
   * mike0 to mike5 come from iv_mike_0 to iv_mike_5 in matching order; this CircleImageView is the
   * de.hdodenhof class, so the layout must declare that class or the lookup's assignment throws a
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView mike0;

  @NonNull
  public final CircleImageView mike1;

  @NonNull
  public final CircleImageView mike2;

  @NonNull
  public final CircleImageView mike3;

  @NonNull
  public final CircleImageView mike4;

  @NonNull
  public final CircleImageView mike5;

  /**
   * BLTextView from the com.noober.background library, bound from tv_join.
   */
  @NonNull
  public final BLTextView join;

  @NonNull
  public final TextView mikeNum;

  @NonNull
  public final TextView mikeSize;

  @NonNull
  public final TextView title;

  /**
   * Parameter order differs from field order: gameLogo and the six mike views come before
   * description, so any caller must follow this list as bind does.
   */
  public ItemWorldMsgRoomInviteDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView gameLogo, @NonNull CircleImageView mike0,
      @NonNull CircleImageView mike1, @NonNull CircleImageView mike2,
      @NonNull CircleImageView mike3, @NonNull CircleImageView mike4,
      @NonNull CircleImageView mike5, @NonNull TextView description, @NonNull BLTextView join,
      @NonNull TextView mikeNum, @NonNull TextView mikeSize, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.gameLogo = gameLogo;
    this.mike0 = mike0;
    this.mike1 = mike1;
    this.mike2 = mike2;
    this.mike3 = mike3;
    this.mike4 = mike4;
    this.mike5 = mike5;
    this.join = join;
    this.mikeNum = mikeNum;
    this.mikeSize = mikeSize;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgRoomInviteDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgRoomInviteDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, and requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_world_msg_room_invite_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldMsgRoomInviteDarkBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_game_logo;
      // Lookups run in this order, so with several IDs missing the earliest one here is the one
      // reported.
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.iv_mike_0;
      CircleImageView mike0 = ViewBindings.findChildViewById(rootView, id);
      if (mike0 == null) {
        break missingId;
      }

      id = R.id.iv_mike_1;
      CircleImageView mike1 = ViewBindings.findChildViewById(rootView, id);
      if (mike1 == null) {
        break missingId;
      }

      id = R.id.iv_mike_2;
      CircleImageView mike2 = ViewBindings.findChildViewById(rootView, id);
      if (mike2 == null) {
        break missingId;
      }

      id = R.id.iv_mike_3;
      CircleImageView mike3 = ViewBindings.findChildViewById(rootView, id);
      if (mike3 == null) {
        break missingId;
      }

      id = R.id.iv_mike_4;
      CircleImageView mike4 = ViewBindings.findChildViewById(rootView, id);
      if (mike4 == null) {
        break missingId;
      }

      id = R.id.iv_mike_5;
      CircleImageView mike5 = ViewBindings.findChildViewById(rootView, id);
      if (mike5 == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_join;
      BLTextView join = ViewBindings.findChildViewById(rootView, id);
      if (join == null) {
        break missingId;
      }

      id = R.id.tv_mike_num;
      TextView mikeNum = ViewBindings.findChildViewById(rootView, id);
      if (mikeNum == null) {
        break missingId;
      }

      id = R.id.tv_mike_size;
      TextView mikeSize = ViewBindings.findChildViewById(rootView, id);
      if (mikeSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorldMsgRoomInviteDarkBinding((ConstraintLayout) rootView, gameLogo,
          mike0, mike1, mike2, mike3, mike4, mike5, description, join, mikeNum, mikeSize, title);
    }
    // id holds the ID that triggered the break; for example, if only iv_mike_3 is absent, the
    // message names iv_mike_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
