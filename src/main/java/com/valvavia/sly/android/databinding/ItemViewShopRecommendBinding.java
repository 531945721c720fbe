/*
 * Wraps the item_view_shop_recommend layout, whose root is itself the Banner exposed as banner.
 * bind casts that root and performs no child lookup. rootView and banner refer to the same view,
 * so settings applied through one are seen through the other.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.youth.banner.Banner;

public final class ItemViewShopRecommendBinding implements ViewBinding {
  @NonNull
  public final Banner rootView;

  /**
   * This is the same instance as rootView, because the layout has no separate child with the
   * banner ID.
   */
  @NonNull
  public final Banner banner;

  public ItemViewShopRecommendBinding(@NonNull Banner rootView, @NonNull Banner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public Banner getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewShopRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewShopRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. attachToParent controls the addView step
    // below.
    View root = inflater.inflate(R.layout.item_view_shop_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewShopRecommendBinding bind(@NonNull View rootView) {
    // With no ID lookups, this null check is the only failure path before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Banner, or this cast throws ClassCastException before any binding is
    // created.
    Banner banner = (Banner) rootView;

    return new ItemViewShopRecommendBinding((Banner) rootView, banner);
  }
}
