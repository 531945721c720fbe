/*
 * Binds the bubble variant of a mic seat item: an Avatar widget, a nickname background, a watch
 * image, a nested wave binding, an image field named tvGameState and two text views. bind checks
 * the children in field order. It wraps the wave view in its own binding partway through. All
 * seven children must resolve before the binding is built.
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
import com.valvavia.sly.android.view.widget.Avatar;

public final class ViewRoomGameMicItemBubbleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's own Avatar widget, so the view under R.id.avatar must be that class.
   */
  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView ivNicknameBg;

  @NonNull
  public final AppCompatImageView ivWatch;

  @NonNull
  public final AnimViewBinding mikeWave;

  /**
   * Despite its prefix, this field is declared AppCompatImageView, and bind assigns the view to
   * that type.
   */
  @NonNull
  public final AppCompatImageView tvGameState;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvUserStatus;

  public ViewRoomGameMicItemBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar, @NonNull ImageView ivNicknameBg, @NonNull AppCompatImageView ivWatch,
      @NonNull AnimViewBinding mikeWave, @NonNull AppCompatImageView tvGameState,
      @NonNull TextView tvNickName, @NonNull TextView tvUserStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivNicknameBg = ivNicknameBg;
    this.ivWatch = ivWatch;
    this.mikeWave = mikeWave;
    this.tvGameState = tvGameState;
    this.tvNickName = tvNickName;
    this.tvUserStatus = tvUserStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameMicItemBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameMicItemBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_room_game_mic_item_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameMicItemBubbleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_nickname_bg;
      ImageView ivNicknameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNicknameBg == null) {
        break missingId;
      }

      id = R.id.iv_watch;
      AppCompatImageView ivWatch = ViewBindings.findChildViewById(rootView, id);
      if (ivWatch == null) {
        break missingId;
      }

      id =  R.id.mike_wave;
      // Looked up as an untyped View; only the nested binding below assigns types to its contents.
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // Wraps the found wave view before any later lookup, so a failure inside this call stops the
      // search at the wave view.
      AnimViewBinding binding_mikeWave = AnimViewBinding.bind(mikeWave);

      id = R.id.tv_game_state;
      // If the layout puts a TextView under tv_game_state, this assignment throws
      // ClassCastException, because the declared type is an image view.
      AppCompatImageView tvGameState = ViewBindings.findChildViewById(rootView, id);
      if (tvGameState == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the nested binding is stored in place
      // of the raw wave view.
      return new ViewRoomGameMicItemBubbleBinding((ConstraintLayout) rootView, avatar, ivNicknameBg,
          ivWatch, binding_mikeWave, tvGameState, tvNickName, tvUserStatus);
    }
    // Example: with iv_watch missing, the search stops after iv_nickname_bg, and the exception
    // names R.id.iv_watch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
