/*
 * Binds banner_two_view: a LinearLayout root with left and right FrameLayout containers and a
 * Banner for each side. bind looks up the four views in the order right_container, left_container,
 * banner_left, banner_right. It passes them to the constructor in a different order: banners
 * first, then the left container before the right. Each pair shares a type, so swapping the two
 * Banner or the two FrameLayout arguments compiles and silently crosses the sides.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youth.banner.Banner;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for banner_two_view.
 */
public final class BannerTwoViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final Banner bannerLeft;

  @NonNull
  public final Banner bannerRight;

  /**
   * Parameter order differs from field order, and each argument is matched to its field by name.
   * Callers building a binding by hand must follow the parameter list, not the field declarations.
   */
  public BannerTwoViewBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerLeft, @NonNull Banner bannerRight, @NonNull FrameLayout leftContainer, @NonNull FrameLayout rightContainer) {
    this.rootView = rootView;
    this.rightContainer = rightContainer;
    this.leftContainer = leftContainer;
    this.bannerLeft = bannerLeft;
    this.bannerRight = bannerRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerTwoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerTwoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned, then added to parent only when
    // attachToParent is true. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.banner_two_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerTwoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.right_container;
      FrameLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.left_container;
      FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.banner_left;
      Banner bannerLeft = ViewBindings.findChildViewById(rootView, id);
      if (bannerLeft == null) {
        break missingId;
      }

      id = R.id.banner_right;
      Banner bannerRight = ViewBindings.findChildViewById(rootView, id);
      if (bannerRight == null) {
        break missingId;
      }

      // Arguments follow the constructor's banners-then-containers order, not the lookup order
      // above.
      return new BannerTwoViewBinding((LinearLayout) rootView, bannerLeft, bannerRight, leftContainer, rightContainer);
    }
    // The ID named here is the first of the four, in lookup order, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
