/*
 * Wraps the item_view_outfit_price_dark layout, whose root TextView is also its only referenced
 * view.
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

import java.util.Objects;

public final class ItemViewOutfitPriceDarkBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView text;

  public ItemViewOutfitPriceDarkBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewOutfitPriceDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewOutfitPriceDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the attach step below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_view_outfit_price_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewOutfitPriceDarkBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail, so a null view is rejected here, before the
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    TextView text = (TextView) rootView;

    // The same TextView fills both rootView and text, so changes made through either field affect
    // one view.
    return new ItemViewOutfitPriceDarkBinding(text, text);
  }
}
