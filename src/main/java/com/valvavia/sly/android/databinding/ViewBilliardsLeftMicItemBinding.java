/*
 * Binds a billiards seat item layout with a ConstraintLayout root to typed fields. These are an
 * avatar, a seat background image, a mic wave view wrapped in its own AnimViewBinding, and three
 * text views for game state, nickname and user status. inflate always inflates the layout
 * unattached, adds it to the parent only when asked, and hands the new root to bind. bind looks up
 * six ids in a fixed order and throws a NullPointerException naming the first one not found;
 * otherwise it builds the binding around the cast root.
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

public final class ViewBilliardsLeftMicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final AppCompatImageView seatBackground;

  /**
   * Holds a nested binding, not a view: the view found under mike_wave is passed to
   * AnimViewBinding.bind and that result is stored here.
   */
  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final TextView gameStateText;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView userStatusText;

  public ViewBilliardsLeftMicItemBinding(@NonNull ConstraintLayout rootView,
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
   * Order is avatar_image, iv_seat_bg, mike_wave, tv_game_state, tv_nick_name, tv_user_status. If
   * only tv_user_status is absent, five lookups succeed and the message names tv_user_status.
   */
  @NonNull
  public static ViewBilliardsLeftMicItemBinding bind(@NonNull View rootView) {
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
      // Found as a plain View because it is handed to AnimViewBinding.bind below instead of being
      // stored directly.
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is created even when a later id
      // then turns out to be missing.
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

      // The cast to ConstraintLayout means bind must be given this layout's root; any other root
      // type fails here after all lookups pass.
      return new ViewBilliardsLeftMicItemBinding((ConstraintLayout) rootView, avatarImage,
          seatBackground, binding_mikeWave, gameStateText, nickNameText, userStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBilliardsLeftMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBilliardsLeftMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that addView below is the only place the root joins
    // the parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_billiards_left_mic_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
