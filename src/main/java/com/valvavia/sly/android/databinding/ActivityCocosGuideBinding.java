/*
 * Exposes the two child views of the activity_cocos_guide layout, a BridgeWebView and a
 * GameResLoadView, under a FrameLayout root. inflate inflates the layout and calls bind. bind
 * finds both children by id and throws a NullPointerException naming the first one missing;
 * otherwise the constructor stores the root and both children.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.jsbridge.BridgeWebView;
import com.valvavia.sly.android.view.GameResLoadView;

public final class ActivityCocosGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final BridgeWebView bridgeWebView;

  @NonNull
  public final GameResLoadView resLoadView;

  public ActivityCocosGuideBinding(@NonNull FrameLayout rootFrame,
      @NonNull BridgeWebView bridgeWebView, @NonNull GameResLoadView resLoadView) {
    this.rootFrame = rootFrame;
    this.bridgeWebView = bridgeWebView;
    this.resLoadView = resLoadView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static ActivityCocosGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCocosGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params while still
    // returning the root itself, as bind requires.
    View root = inflater.inflate(R.layout.activity_cocos_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCocosGuideBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // bridge_web_view is checked first, so when both children are absent the error names
      // bridge_web_view.
      id = R.id.bridge_web_view;
      BridgeWebView bridgeWebView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWebView == null) {
        break missingId;
      }

      id = R.id.res_load_view;
      GameResLoadView resLoadView = ViewBindings.findChildViewById(rootView, id);
      if (resLoadView == null) {
        break missingId;
      }

      // bind's argument must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityCocosGuideBinding((FrameLayout) rootView, bridgeWebView, resLoadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
