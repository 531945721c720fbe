/*
 * Holds the views of the popup_recommend_game layout: a ConstraintLayout root, two ImageViews, a
 * RecyclerView and a TextView. Callers either inflate through one of the overloads, both of which
 * reach bind, or call bind on an existing view. bind checks four ids in order and throws naming
 * the first one not found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupRecommendGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id iv_close, so the field name does not match its id.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from tv_title, an app id, and typed TextView.
   */
  @NonNull
  public final TextView titleTv;

  public PopupRecommendGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivTopBg, @NonNull RecyclerView recyclerView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.image = image;
    this.ivTopBg = ivTopBg;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecommendGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is iv_close, iv_top_bg, recycler_view, tv_title. If both iv_top_bg and
      // tv_title are missing, only iv_top_bg is reported, because the block exits at the first
      // null.
      id = R.id.iv_close;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PopupRecommendGameBinding((ConstraintLayout) rootView, image, ivTopBg, recyclerView,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupRecommendGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecommendGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_recommend_game, parent, false);
    if (attachToParent) {
      // Because the view is added after inflation, parent must be non-null whenever attachToParent
      // is true; otherwise addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
