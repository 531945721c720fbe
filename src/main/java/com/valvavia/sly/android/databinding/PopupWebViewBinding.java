/*
 * Wraps the popup_web_view layout. Its LinearLayout root is exposed both as rootView and as
 * contentLayout, and it holds one required FrameLayout descendant. bind finds that child or throws
 * an exception naming its resource.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupWebViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout webContainer;

  public PopupWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to build layout params for the root, which is returned instead of the
   * parent. It is added to the parent only when attachToParent is true, and that case requires a
   * non-null parent.
   */
  @NonNull
  public static PopupWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast into contentLayout rather than looked up, because
      // findChildViewById searches only descendants. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // This is the only lookup that can fail, so whenever the exception below is thrown, it names
      // this id.
      id = 2131367509;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      return new PopupWebViewBinding((LinearLayout) rootView, contentLayout, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
