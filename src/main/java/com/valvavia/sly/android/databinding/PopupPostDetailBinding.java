/*
 * Holds the views of the popup_post_detail layout: its LinearLayout root and three children found
 * by id. Both inflate overloads inflate the layout and pass the result to bind. bind looks each
 * child up in turn and either builds the holder or throws, naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;

public final class PopupPostDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView floatWindowTv;

  @NonNull
  public final ViewPager2 pager;

  public PopupPostDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView floatWindowTv, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.image = image;
    this.floatWindowTv = floatWindowTv;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPostDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so breaking out of this block reports the first missing
    // view in lookup order. For example, with image present but float_window_tv absent, the
    // message names float_window_tv.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.float_window_tv;
      TextView floatWindowTv = ViewBindings.findChildViewById(rootView, id);
      if (floatWindowTv == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new PopupPostDetailBinding((LinearLayout) rootView, image, floatWindowTv, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false, so the inflater only uses parent to build layout params.
    // Attaching happens below, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.popup_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
