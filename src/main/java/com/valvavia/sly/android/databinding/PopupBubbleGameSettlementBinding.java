/*
 * Binds the popup_bubble_game_settlement layout to final fields. Its ConstraintLayout root holds
 * AppCompatImageViews for caiDai, closeTip, playAgain, star and title, a SimpleDraweeView named
 * light, and a RecyclerView. The inflate methods inflate the layout detached, optionally add it to
 * a parent, and pass it to bind. bind checks each child by id in a fixed order, throws
 * NullPointerException naming the first one absent, and uses the root itself as container, so
 * rootView and container are the same view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvavia.sly.android.R;

/** @noinspection ALL*/
public final class PopupBubbleGameSettlementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView caiDai;

  @NonNull
  public final AppCompatImageView closeTip;

  @NonNull
  public final SimpleDraweeView light;

  @NonNull
  public final AppCompatImageView playAgain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatImageView star;

  @NonNull
  public final AppCompatImageView title;

  /**
   * The parameter order ends with container and then recyclerView, unlike the field order;
   * positional callers must follow this list.
   */
  public PopupBubbleGameSettlementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView caiDai, @NonNull AppCompatImageView closeTip,
      @NonNull SimpleDraweeView light, @NonNull AppCompatImageView playAgain,
      @NonNull AppCompatImageView star, @NonNull AppCompatImageView title,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.caiDai = caiDai;
    this.closeTip = closeTip;
    this.light = light;
    this.playAgain = playAgain;
    this.recyclerView = recyclerView;
    this.star = star;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBubbleGameSettlementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBubbleGameSettlementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.popup_bubble_game_settlement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBubbleGameSettlementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    // Lookups run iv_cai_dai, iv_close_tip, iv_light, iv_play_again, iv_star, iv_title,
    // recycler_view; the first null stops the block with its id kept in id.
    missingId: {
      id = R.id.iv_cai_dai;
      AppCompatImageView caiDai = ViewBindings.findChildViewById(rootView, id);
      if (caiDai == null) {
        break missingId;
      }

      id = R.id.iv_close_tip;
      AppCompatImageView closeTip = ViewBindings.findChildViewById(rootView, id);
      if (closeTip == null) {
        break missingId;
      }

      id = R.id.iv_light;
      // The view with id iv_light must be a SimpleDraweeView; the assignment casts the found view,
      // so any other image view type throws ClassCastException.
      SimpleDraweeView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.iv_play_again;
      AppCompatImageView playAgain = ViewBindings.findChildViewById(rootView, id);
      if (playAgain == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container needs no lookup because it is the root; the cast throws ClassCastException if
      // the root is another layout type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // recycler_view is checked last, so a missing list is reported only when every image above
      // was found.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupBubbleGameSettlementBinding((ConstraintLayout) rootView, caiDai,
          closeTip, light, playAgain, star, title, container, recyclerView);
    }
    // The resource name lets the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
