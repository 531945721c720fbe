/*
 * Holds the views of the popup_recommend_mobile_game layout: a ConstraintLayout root, two
 * ImageViews, a RecyclerView and a TextView. These are found with the same four ids that
 * PopupRecommendGameBinding uses. bind resolves them in a fixed order and throws naming the first
 * missing one. The inflate overloads inflate this layout and pass it to bind.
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

public final class PopupRecommendMobileGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Taken from id iv_close, so the field name and the layout id differ.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  public PopupRecommendMobileGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView ivTopBg, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTv) {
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
  public static PopupRecommendMobileGameBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so the error path below always has the id of the view
    // that came back null. For example, a missing recycler_view leaves id set to
    // R.id.recycler_view.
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

      return new PopupRecommendMobileGameBinding((ConstraintLayout) rootView, image, ivTopBg,
          recyclerView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so it ends in id/tv_title
    // when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupRecommendMobileGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRecommendMobileGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the one-argument overload supplies a null parent, the root's layout_ attributes are not
    // turned into layout params.
    View root = inflater.inflate(R.layout.popup_recommend_mobile_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
