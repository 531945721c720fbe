/*
 * Inflates or wraps the popup_select_game_level layout and gives typed access to its
 * ConstraintLayout root, two AppCompatImageViews, a RecyclerView and two TextViews. Both inflate
 * overloads end in bind, which resolves the five children in the order the constructor takes them.
 * The binding is built only if all five are found. The first missing one ends the search with a
 * NullPointerException that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSelectGameLevelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView ivGame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tvTitle;

  /**
   * All six references are final; bind checks each child for null before calling this constructor.
   */
  public PopupSelectGameLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatImageView ivGame,
      @NonNull RecyclerView recyclerView, @NonNull TextView text, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.image = image;
    this.ivGame = ivGame;
    this.recyclerView = recyclerView;
    this.text = text;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectGameLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectGameLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching; the explicit addView below is the only attach path,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_select_game_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectGameLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // image and text are looked up by literal ids, interleaved with the named ones in
      // constructor order.
      id = 2131363891;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_game;
      AppCompatImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This lookup is reached only after image, iv_game and recycler_view were all found; if text
      // is missing, tv_title is never checked.
      id = 2131366938;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException.
      return new PopupSelectGameLevelBinding((ConstraintLayout) rootView, image, ivGame,
          recyclerView, text, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
