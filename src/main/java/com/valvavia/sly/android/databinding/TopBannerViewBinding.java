/*
 * Wraps the top_banner_view layout: a LinearLayout root with a background ImageView and a Banner
 * from the youth banner library. inflate builds the tree and hands the root to bind, which
 * resolves iv_background and then banner, creating the binding only when both exist.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.youth.banner.Banner;

/**
 * Binding for top_banner_view.
 */
public final class TopBannerViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final Banner banner;

  public TopBannerViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackground, @NonNull Banner banner) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.banner = banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBannerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout parameters; the explicit addView
    // attaches it, and needs a non-null parent, when attachToParent is true.
    View root = inflater.inflate(R.layout.top_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBannerViewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order matters for error reporting: if iv_background is absent, the break happens
    // before banner is searched, so only iv_background appears in the message.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws, even after both child lookups have
      // succeeded.
      return new TopBannerViewBinding((LinearLayout) rootView, ivBackground, banner);
    }
    // Only runs after a break. The resource name of the failing ID makes the thrown message point
    // to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
