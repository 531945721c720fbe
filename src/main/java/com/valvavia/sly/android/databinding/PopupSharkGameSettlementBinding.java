/*
 * Binds the popup_shark_game_settlement layout, a ConstraintLayout root with three ImageViews and
 * a RecyclerView. The two inflate methods produce the view tree and pass it to bind. bind checks
 * the play-again icon, background, close icon and list in that order and stops at the first one
 * the tree lacks. A successful bind returns a binding whose final fields and getRoot point into
 * that same tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSharkGameSettlementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView playAgainIcon;

  @NonNull
  public final ImageView popupBackground;

  /**
   * Found under id iv_popup_close; playAgainIcon likewise comes from iv_play_again.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupSharkGameSettlementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playAgainIcon, @NonNull ImageView popupBackground,
      @NonNull ImageView closeIcon, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.playAgainIcon = playAgainIcon;
    this.popupBackground = popupBackground;
    this.closeIcon = closeIcon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSharkGameSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharkGameSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs as its
    // starting point.
    View root = inflater.inflate(R.layout.popup_shark_game_settlement, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharkGameSettlementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_play_again;
      ImageView playAgainIcon = ViewBindings.findChildViewById(rootView, id);
      if (playAgainIcon == null) {
        break missingId;
      }

      id = R.id.iv_popup_bg;
      ImageView popupBackground = ViewBindings.findChildViewById(rootView, id);
      if (popupBackground == null) {
        break missingId;
      }

      id = R.id.iv_popup_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      // The list uses id recycler_view, a different constant from the recyclerView id the share
      // popups look up.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupSharkGameSettlementBinding((ConstraintLayout) rootView, playAgainIcon,
          popupBackground, closeIcon, recyclerView);
    }
    // Only reached through a break; id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
