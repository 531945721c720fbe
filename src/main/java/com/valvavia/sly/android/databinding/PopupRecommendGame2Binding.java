/*
 * Holds the views of the popup_recommend_game2 layout: a ConstraintLayout root, three ImageViews
 * and a RecyclerView. bind looks the four children up by id in a fixed order and throws naming the
 * first one absent. The inflate overloads inflate the layout and pass it to bind.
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

public final class PopupRecommendGame2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the id iv_close, not from an id named image, so look for iv_close in the layout
   * when changing this view.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView title;

  public PopupRecommendGame2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ImageView ivTopBg, @NonNull RecyclerView recyclerView, @NonNull ImageView title) {
    this.rootView = rootView;
    this.image = image;
    this.ivTopBg = ivTopBg;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRecommendGame2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The fully qualified R here is the same class as the imported R, so this resolves to the
      // app's recycler_view id.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = android.R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PopupRecommendGame2Binding((ConstraintLayout) rootView, image, ivTopBg,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupRecommendGame2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecommendGame2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If the inflated root is not a ConstraintLayout, the cast in bind throws ClassCastException
    // after all four lookups succeed.
    View root = inflater.inflate(R.layout.popup_recommend_game2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
