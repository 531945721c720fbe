/*
 * Binds the right-hand billiards seat item layout, with a ConstraintLayout root, to the same set
 * of fields as ViewBilliardsLeftMicItemBinding. The two differ only in inflating
 * view_billiards_right_mic_item. inflate produces an unattached root, adds it to the parent on
 * request and passes it to bind. bind resolves six ids in order, wraps the mike_wave view in an
 * AnimViewBinding, and throws a NullPointerException naming the first id it cannot find.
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

public final class ViewBilliardsRightMicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatImageView seatBackground;

  /**
   * A nested AnimViewBinding built from the mike_wave view, so its inner views are reached through
   * this field rather than through a view reference.
   */
  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final TextView gameStateText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView userStatusText;

  public ViewBilliardsRightMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull AppCompatImageView seatBackground,
      @NonNull AnimViewBinding mikeWave, @NonNull TextView gameStateText,
      @NonNull TextView nickNameText, @NonNull TextView userStatusText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.seatBackground = seatBackground;
    this.mikeWave = mikeWave;
    this.gameStateText = gameStateText;
    this.nickNameText = nickNameText;
    this.userStatusText = userStatusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run avatar_image, iv_seat_bg, mike_wave, tv_game_state, tv_nick_name, tv_user_status;
   * with both iv_seat_bg and tv_nick_name absent, the message names iv_seat_bg.
   */
  @NonNull
  public static ViewBilliardsRightMicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_seat_bg;
      AppCompatImageView seatBackground = ViewBindings.findChildViewById(rootView, id);
      if (seatBackground == null) {
        break missingId;
      }

      id = R.id.mike_wave;
      // Kept as a plain View since only AnimViewBinding.bind consumes it.
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // Created as soon as mike_wave is found, before tv_game_state and later ids are checked.
      AnimViewBinding binding_mikeWave = AnimViewBinding.bind(mikeWave);

      id = R.id.tv_game_state;
      TextView gameStateText = ViewBindings.findChildViewById(rootView, id);
      if (gameStateText == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView userStatusText = ViewBindings.findChildViewById(rootView, id);
      if (userStatusText == null) {
        break missingId;
      }

      // Casting here requires the root passed to bind to be a ConstraintLayout; a different root
      // type fails only after every lookup succeeds.
      return new ViewBilliardsRightMicItemBinding((ConstraintLayout) rootView, avatarImage,
          seatBackground, binding_mikeWave, gameStateText, nickNameText, userStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBilliardsRightMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBilliardsRightMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the root is added at most once, by addView below; the
    // parent, when given, is still used for layout params.
    View root = inflater.inflate(R.layout.view_billiards_right_mic_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
