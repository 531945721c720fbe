/*
 * Binds five views of an inflated game_network_delay_view layout: three text options, a network
 * icon and a delay text. The inflate overloads produce the tree and call bind. bind resolves the
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find.
 * Several field names do not match their layout ids, so the ids in bind are the real link to the
 * layout.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for game_network_delay_view.
 */
public final class GameNetworkDelayViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from R.id.keyboard_tv.
   */
  @NonNull
  public final TextView tvFirstOption;

  /**
   * Filled from R.id.text_tv.
   */
  @NonNull
  public final TextView tvSecondOption;

  /**
   * Filled from R.id.game_microphone_tv.
   */
  @NonNull
  public final TextView tvMic;

  @NonNull
  public final ImageView ivNetwork;

  @NonNull
  public final TextView tvDelay;

  public GameNetworkDelayViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFirstOption, @NonNull TextView tvSecondOption, @NonNull TextView tvMic, @NonNull ImageView ivNetwork, @NonNull TextView tvDelay) {
    this.rootView = rootView;
    this.tvFirstOption = tvFirstOption;
    this.tvSecondOption = tvSecondOption;
    this.tvMic = tvMic;
    this.ivNetwork = ivNetwork;
    this.tvDelay = tvDelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameNetworkDelayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameNetworkDelayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only contributes layout parameters. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.game_network_delay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameNetworkDelayViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is keyboard_tv, text_tv, game_microphone_tv, iv_network, tv_delay. id holds
    // the current entry, so a missing view stops the search there. For example, if iv_network is
    // absent, the three text views are found, tv_delay is skipped, and the message names
    // iv_network.
    missingId: {
      id = R.id.keyboard_tv;
      TextView tvFirstOption = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstOption == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView tvSecondOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondOption == null) {
        break missingId;
      }

      id = R.id.game_microphone_tv;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.iv_network;
      ImageView ivNetwork = ViewBindings.findChildViewById(rootView, id);
      if (ivNetwork == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvDelay == null) {
        break missingId;
      }

      // Reached only with all five views found. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new GameNetworkDelayViewBinding((LinearLayout) rootView, tvFirstOption, tvSecondOption, tvMic, ivNetwork, tvDelay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
