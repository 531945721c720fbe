/*
 * Binds R.layout.activity_html: a LinearLayout root holding a WebView and an included layout at
 * R.id.load_error_view. bind finds the WebView first, then the included view, and wraps the
 * included view with EmptyViewBinding.bind. Any missing id makes bind throw with that id's name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_html.
 */
public final class ActivityHtmlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * Holds a nested binding rather than a raw view; it is built from the view found at
   * R.id.load_error_view.
   */
  @NonNull
  public final EmptyViewBinding loadErrorView;

  public ActivityHtmlBinding(@NonNull LinearLayout rootView, @NonNull WebView webView, @NonNull EmptyViewBinding loadErrorView) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadErrorView = loadErrorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the explicit addView attaches the view and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.load_error_view;
      // The included view is found as a plain View first, so a missing include goes through the
      // same missing-id path as the WebView.
      View loadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadErrorView == null) {
        break missingId;
      }
      // Anything thrown by EmptyViewBinding.bind passes straight out of this method, since it is
      // outside the missing-id handling.
      EmptyViewBinding binding_loadErrorView = EmptyViewBinding.bind(loadErrorView);

      return new ActivityHtmlBinding((LinearLayout) rootView, webView, binding_loadErrorView);
    }
    // id is either R.id.web_view or R.id.load_error_view, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
