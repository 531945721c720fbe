/*
 * Wraps the gift_banner_animation_view layout, whose only bound view is its RewardLayout root, so
 * rootView and animationView are the same object. inflate creates the layout and hands its root to
 * bind, which does no child lookups.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.zhangyf.gift.RewardLayout;

public final class GiftBannerAnimationViewBinding implements ViewBinding {
  @NonNull
  public final RewardLayout rootView;

  @NonNull
  public final RewardLayout animationView;

  public GiftBannerAnimationViewBinding(@NonNull RewardLayout rootView,
      @NonNull RewardLayout animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public RewardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBannerAnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftBannerAnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_banner_animation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftBannerAnimationViewBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RewardLayout.
    RewardLayout animationView = (RewardLayout) rootView;

    return new GiftBannerAnimationViewBinding((RewardLayout) rootView, animationView);
  }
}
