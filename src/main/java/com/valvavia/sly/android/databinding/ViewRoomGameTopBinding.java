/*
 * Binds the top bar of the game room: an overlapping avatar view, two images, a room id copy icon,
 * three text views and a ConstraintLayout Group. Unlike the other bindings here, inflate adds the
 * layout's views straight into the given parent and binds that parent as the root. bind then finds
 * all eight children under that root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.AvatarOverlapView;

import java.util.Objects;

public final class ViewRoomGameTopBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller supplied, not a view
   * created by this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AvatarOverlapView avatarView;

  @NonNull
  public final AppCompatImageView ivFirst;

  @NonNull
  public final AppCompatImageView ivSecond;

  @NonNull
  public final ImageView ivRoomIdCopy;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserCount;

  /**
   * A ConstraintLayout Group found by id like the other children, so it must sit in the same tree
   * as them.
   */
  @NonNull
  public final Group viewsGroup;

  public ViewRoomGameTopBinding(@NonNull View rootView, @NonNull AvatarOverlapView avatarView,
      @NonNull AppCompatImageView ivFirst, @NonNull AppCompatImageView ivSecond,
      @NonNull ImageView ivRoomIdCopy, @NonNull TextView tvRoomId, @NonNull TextView tvTitle,
      @NonNull TextView tvUserCount, @NonNull Group viewsGroup) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivRoomIdCopy = ivRoomIdCopy;
    this.tvRoomId = tvRoomId;
    this.tvTitle = tvTitle;
    this.tvUserCount = tvUserCount;
    this.viewsGroup = viewsGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no overload without a parent, because the inflated views are always attached to one.
   */
  @NonNull
  public static ViewRoomGameTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent.
    inflater.inflate(R.layout.view_room_game_top, parent);
    // Binds parent, not the inflated view, so the lookups search everything under parent,
    // including any children it had before.
    return bind(parent);
  }

  @NonNull
  public static ViewRoomGameTopBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.avatar_view;
      AvatarOverlapView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_first;
      AppCompatImageView ivFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.iv_second;
      AppCompatImageView ivSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.iv_room_id_copy;
      ImageView ivRoomIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIdCopy == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_count;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.views_group;
      Group viewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewsGroup == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a plain View.
      return new ViewRoomGameTopBinding(rootView, avatarView, ivFirst, ivSecond, ivRoomIdCopy,
          tvRoomId, tvTitle, tvUserCount, viewsGroup);
    }
    // Example: if parent already held views but none with R.id.avatar_view, the first lookup fails
    // and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
