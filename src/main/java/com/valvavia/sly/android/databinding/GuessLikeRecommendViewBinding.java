/*
 * Binds the guess_like_recommend_view layout: a LinearLayout root with a title text, a refresh
 * icon, a HorizontalRecyclerView2 list, and a layout found by tv_change_next. Both inflate methods
 * end in bind, which resolves the four children in a fixed order and throws on the first one
 * absent. Field types follow the classes of the views themselves, not their ID prefixes.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.HorizontalRecyclerView2;

public final class GuessLikeRecommendViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView refreshIcon;

  @NonNull
  public final HorizontalRecyclerView2 recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout changeNextLayout;

  public GuessLikeRecommendViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView refreshIcon, @NonNull HorizontalRecyclerView2 recyclerView,
      @NonNull TextView titleText, @NonNull LinearLayout changeNextLayout) {
    this.rootView = rootView;
    this.refreshIcon = refreshIcon;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.changeNextLayout = changeNextLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuessLikeRecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuessLikeRecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is added below when asked, so bind
    // receives this layout's own root.
    View root = inflater.inflate(R.layout.guess_like_recommend_view, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuessLikeRecommendViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_refresh;
      AppCompatImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported R, so the ID comes from the same
      // resource table as the other lookups.
      id = com.valvavia.sly.android.R.id.recycler_view;
      HorizontalRecyclerView2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_change_next;
      // The ID prefix suggests text, but the view is typed as a LinearLayout. The generic result
      // is cast on assignment, so a view of another type throws ClassCastException here.
      LinearLayout changeNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeNextLayout == null) {
        break missingId;
      }

      // The root is cast last. A non-LinearLayout root that has all four children fails only at
      // this point.
      return new GuessLikeRecommendViewBinding((LinearLayout) rootView, refreshIcon, recyclerView,
          titleText, changeNextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
