/*
 * Binds the item_popup_recommend_game layout, holding its cover image, tag list, game name and
 * game type views, plus the ConstraintLayout root. inflate creates the view tree and passes it to
 * bind. bind looks up the four children in a fixed order and returns a binding only when all four
 * are found. Otherwise it throws an exception naming the first id that is missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemPopupRecommendGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivCover;

  @NonNull
  public final RecyclerView recyclerViewTag;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameType;

  /**
   * Stores the given views without checks; only bind verifies that each child exists before
   * construction.
   */
  public ItemPopupRecommendGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivCover, @NonNull RecyclerView recyclerViewTag,
      @NonNull TextView tvGameName, @NonNull TextView tvGameType) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.recyclerViewTag = recyclerViewTag;
    this.tvGameName = tvGameName;
    this.tvGameType = tvGameType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupRecommendGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupRecommendGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; attaching happens below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_popup_recommend_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupRecommendGameBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the code after it can name the lookup that failed.
    int id;
    // Lookups run iv_cover, recycler_view_tag, tv_game_name, tv_game_type; if, for instance, only
    // tv_game_type is absent, the first three succeed and the exception names tv_game_type.
    missingId: {
      id = R.id.iv_cover;
      RoundedImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.recycler_view_tag;
      RecyclerView recyclerViewTag = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTag == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_game_type;
      TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws a ClassCastException here rather than the missing-view exception.
      return new ItemPopupRecommendGameBinding((ConstraintLayout) rootView, ivCover,
          recyclerViewTag, tvGameName, tvGameType);
    }
    // Resolves the id to its package:type/entry resource name, which becomes the tail of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
