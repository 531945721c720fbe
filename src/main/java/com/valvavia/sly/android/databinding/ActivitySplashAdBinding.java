/*
 * Binds the two views of the activity_splash_ad layout, the tv_skip text view and the iv_splash_ad
 * image, to their LinearLayout root. The inflate overloads create the tree and pass its root to
 * bind. bind returns the holder only when both ids resolve; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_splash_ad.
 */
public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ImageView ivSplashAd;

  public ActivitySplashAdBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSkip, @NonNull ImageView ivSplashAd) {
    this.rootView = rootView;
    this.tvSkip = tvSkip;
    this.ivSplashAd = ivSplashAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.iv_splash_ad;
      ImageView ivSplashAd = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashAd == null) {
        break missingId;
      }

      return new ActivitySplashAdBinding((LinearLayout) rootView, tvSkip, ivSplashAd);
    }
    // getResourceName turns the numeric id into its full resource name so the message shows a
    // readable id. This runs only after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
