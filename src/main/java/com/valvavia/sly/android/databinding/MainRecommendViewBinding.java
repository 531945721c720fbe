/*
 * Wraps the main_recommend_view layout: a card FrameLayout, cover and logo images, label, title,
 * game name and play-button texts, and a tag RecyclerView under a LinearLayout root. inflate
 * builds the tree and calls bind. bind rejects a null root, looks up the eight children in one
 * order, and passes them to the constructor in a different order. Any missing child stops the
 * lookup and throws with its resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for main_recommend_view.
 */
public final class MainRecommendViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView gameLogo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final FrameLayout cardLayout;

  /**
   * Parameter order (cardLayout, coverImage, labelText, titleText, gameLogo, gameName, tagList,
   * playButton) is the reverse of the lookup order in bind and differs from field declaration
   * order. Five TextViews and two ImageViews share types, so a misordered call compiles and
   * silently swaps fields.
   */
  public MainRecommendViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardLayout, @NonNull ImageView coverImage, @NonNull TextView labelText, @NonNull TextView titleText, @NonNull ImageView gameLogo, @NonNull TextView gameName, @NonNull RecyclerView tagList, @NonNull TextView playButton) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.tagList = tagList;
    this.gameName = gameName;
    this.gameLogo = gameLogo;
    this.titleText = titleText;
    this.labelText = labelText;
    this.coverImage = coverImage;
    this.cardLayout = cardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only through addView below, so a true attachToParent with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.main_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainRecommendViewBinding bind(@NonNull View rootView) {
    // Gives a null root a NullPointerException that names rootView, before any lookup can fail on
    // it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id;
    // Lookups run from play_button to card_layout. id holds the current ID, so a break reports the
    // first missing view in that sequence, and later views are never searched.
    missingId: {
      id = R.id.play_button;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_logo;
      ImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.card_layout;
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // Arguments are reordered to the constructor's order. cardLayout, found last, goes second,
      // and playButton, found first, goes last. The root cast throws a ClassCastException if the
      // root is not a LinearLayout.
      return new MainRecommendViewBinding((LinearLayout) rootView, cardLayout, coverImage, labelText, titleText, gameLogo, gameName, tagList, playButton);
    }
    // Only reachable through a break, with id set to the absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
