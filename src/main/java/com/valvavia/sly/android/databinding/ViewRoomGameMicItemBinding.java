/*
 * Binds one mic seat item of the game room: an avatar, a nested binding for the wave animation
 * view, and four text views under a ConstraintLayout root. bind resolves the children in order.
 * For the wave child, it finds the view and wraps it through AnimViewBinding.bind before moving
 * on. The finished binding holds the nested binding, not the raw wave view.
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

public final class ViewRoomGameMicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  /**
   * This field is a binding object, not a View; the wave view itself is reached through that
   * binding.
   */
  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final TextView tvGameState;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTotalScore;

  @NonNull
  public final TextView tvUserStatus;

  /**
   * Expects an already bound AnimViewBinding for mikeWave, so building one by hand requires
   * binding the wave view first.
   */
  public ViewRoomGameMicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AnimViewBinding mikeWave,
      @NonNull TextView tvGameState, @NonNull TextView tvNickName, @NonNull TextView tvTotalScore,
      @NonNull TextView tvUserStatus) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.mikeWave = mikeWave;
    this.tvGameState = tvGameState;
    this.tvNickName = tvNickName;
    this.tvTotalScore = tvTotalScore;
    this.tvUserStatus = tvUserStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameMicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameMicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, then added only when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_room_game_mic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameMicItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.avatar;
      // The avatar must be a CircleImageView; a view of another class under this id makes the
      // typed assignment throw.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.mike_wave;
      // Found as a plain View because only its existence is checked here; its typing is left to
      // the nested binding.
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // Runs before the text view lookups, so any exception thrown inside AnimViewBinding.bind
      // surfaces before the later children are checked.
      AnimViewBinding binding_mikeWave = AnimViewBinding.bind(mikeWave);

      id = R.id.tv_game_state;
      TextView tvGameState = ViewBindings.findChildViewById(rootView, id);
      if (tvGameState == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_total_score;
      // The score is a TextView, so callers set it as text; no number formatting happens in this
      // class.
      TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalScore == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      return new ViewRoomGameMicItemBinding((ConstraintLayout) rootView, avatar, binding_mikeWave,
          tvGameState, tvNickName, tvTotalScore, tvUserStatus);
    }
    // Example: with the wave view present but tv_total_score missing, id holds R.id.tv_total_score
    // and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
