/*
 * Wraps the item_find_trend_view layout, whose root element is itself a FindTrendView. No children
 * are bound, so the binding holds only that root. inflate builds the layout and passes it to bind,
 * which checks the root for null and casts it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.FindTrendView;

public final class ItemFindTrendViewBinding implements ViewBinding {
  @NonNull
  public final FindTrendView rootView;

  /**
   * The root is the whole binding, and getRoot returns the same FindTrendView.
   */
  public ItemFindTrendViewBinding(@NonNull FindTrendView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FindTrendView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFindTrendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFindTrendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a true attachToParent relies on addView and therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_find_trend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFindTrendViewBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. A null root is rejected here, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FindTrendView throws ClassCastException.
    return new ItemFindTrendViewBinding((FindTrendView) rootView);
  }
}
