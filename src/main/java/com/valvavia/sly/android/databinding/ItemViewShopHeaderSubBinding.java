/*
 * Wraps the item_view_shop_header_sub layout, whose root is itself the TextView exposed as text.
 * bind therefore casts the root instead of searching children. Both fields hold the same object,
 * so text and getRoot refer to one view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemViewShopHeaderSubBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * This is the same instance as rootView, not a child of it.
   */
  @NonNull
  public final TextView text;

  public ItemViewShopHeaderSubBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewShopHeaderSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewShopHeaderSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only. Whether the view is added to it depends on
    // attachToParent.
    View root = inflater.inflate(R.layout.item_view_shop_header_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewShopHeaderSubBinding bind(@NonNull View rootView) {
    // This is the only validation bind performs, because there are no child IDs to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a TextView. The second cast below then
    // repeats a check that has already passed.
    TextView text = (TextView) rootView;

    return new ItemViewShopHeaderSubBinding((TextView) rootView, text);
  }
}
