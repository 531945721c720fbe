/*
 * Binds the shop_popup_item_view_price layout, whose root is itself a single TextView. Because of
 * this, priceView and rootView refer to the same object. inflate builds the layout and bind wraps
 * the root directly, with no lookups by id.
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

public final class ShopPopupItemViewPriceBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView priceView;

  public ShopPopupItemViewPriceBinding(@NonNull TextView rootView, @NonNull TextView priceView) {
    this.rootView = rootView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopPopupItemViewPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopPopupItemViewPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the TextView root itself rather than parent.
    View root = inflater.inflate(R.layout.shop_popup_item_view_price, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopPopupItemViewPriceBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this check is the only thing stopping a null root from
    // being stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    TextView priceView = (TextView) rootView;

    return new ShopPopupItemViewPriceBinding((TextView) rootView, priceView);
  }
}
