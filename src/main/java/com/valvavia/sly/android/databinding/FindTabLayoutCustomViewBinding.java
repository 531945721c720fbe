/*
 * Inflates or binds the find_tab_layout_custom_view layout, exposing its FrameLayout root, a
 * content TextView, a redPoint View and a tabBg ImageView. bind looks up content, redPoint and
 * tabBg in that order and builds the binding only when all three are present, otherwise throwing a
 * NullPointerException with the first missing resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FindTabLayoutCustomViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Typed as a plain View, so a view of any class carrying the redPoint id satisfies the lookup.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final ImageView tabBg;

  public FindTabLayoutCustomViewBinding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull View redPoint, @NonNull ImageView tabBg) {
    this.rootView = rootView;
    this.content = content;
    this.redPoint = redPoint;
    this.tabBg = tabBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindTabLayoutCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTabLayoutCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation detached; addView attaches afterward and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.find_tab_layout_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTabLayoutCustomViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path reports the first missing view; for example,
    // a present content with a missing redPoint reports R.id.redPoint.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.redPoint;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tabBg;
      ImageView tabBg = ViewBindings.findChildViewById(rootView, id);
      if (tabBg == null) {
        break missingId;
      }

      return new FindTabLayoutCustomViewBinding((FrameLayout) rootView, content, redPoint, tabBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
