/*
 * Binds an item layout made of a circular avatar, four image icons, an animated wave and two text
 * views under a ConstraintLayout root. The inflate overloads create the root unattached,
 * optionally add it to a parent, and delegate to bind. bind resolves the children in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find. The mike_wave child is not
 * stored as a plain view: it is wrapped in its own AnimViewBinding, so its inner views are reached
 * through that nested binding.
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

public final class ViewSharkRoomMicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView gameStateIcon;

  @NonNull
  public final AppCompatImageView kickIcon;

  @NonNull
  public final AppCompatImageView micIcon;

  @NonNull
  public final AppCompatImageView ivSelf;

  /**
   * A nested binding built from the mike_wave view, not the view itself; it is created during this
   * class's bind.
   */
  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView userStatus;

  /**
   * Keeps the references as passed; mikeWave must already be a bound AnimViewBinding, not a raw
   * view.
   */
  public ViewSharkRoomMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView gameStateIcon,
      @NonNull AppCompatImageView kickIcon, @NonNull AppCompatImageView micIcon, @NonNull AppCompatImageView ivSelf,
      @NonNull AnimViewBinding mikeWave, @NonNull TextView nickName,
      @NonNull TextView userStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gameStateIcon = gameStateIcon;
    this.kickIcon = kickIcon;
    this.micIcon = micIcon;
    this.ivSelf = ivSelf;
    this.mikeWave = mikeWave;
    this.nickName = nickName;
    this.userStatus = userStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharkRoomMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment, so the caller adds getRoot() to a container
    // later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharkRoomMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only on request, so the method always returns
    // the item's own root.
    View root = inflater.inflate(R.layout.view_shark_room_mic_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharkRoomMicItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing: with both avatar
      // and tv_nick_name absent, the block breaks at avatar and only that name appears in the
      // message.
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_game_state;
      AppCompatImageView gameStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameStateIcon == null) {
        break missingId;
      }

      id = R.id.iv_kick;
      AppCompatImageView kickIcon = ViewBindings.findChildViewById(rootView, id);
      if (kickIcon == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      AppCompatImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.iv_self;
      AppCompatImageView ivSelf = ViewBindings.findChildViewById(rootView, id);
      if (ivSelf == null) {
        break missingId;
      }

      id = R.id.mike_wave;
      // Fetched as a plain View, because only AnimViewBinding.bind needs to work with its
      // contents.
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // Wrapping happens before the two text views are looked up, so an exception thrown inside
      // this nested bind propagates before tv_nick_name or tv_user_status are checked.
      AnimViewBinding binding_mikeWave = AnimViewBinding.bind(mikeWave);

      id = R.id.tv_nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      // All eight children were found; the cast requires the root to be a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new ViewSharkRoomMicItemBinding((ConstraintLayout) rootView, avatar, gameStateIcon,
          kickIcon, micIcon, ivSelf, binding_mikeWave, nickName, userStatus);
    }
    // getResourceName resolves the failing id to its full entry name, which is then appended to
    // the fixed prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
