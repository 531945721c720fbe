/*
 * Binds the outfit_ayb_bottom layout and exposes its balance and point rows and the text views
 * inside them. bind looks each child up with the root's own findViewById in a single expression
 * and passes the results straight to the constructor. Both inflate overloads lead to that same
 * bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

/**
 * Binding for outfit_ayb_bottom.
 */
public final class OutfitAybBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBalance;

  @NonNull
  public final LinearLayout layoutPoint;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvPoint;

  public OutfitAybBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBalance,
      @NonNull LinearLayout layoutPoint, @NonNull TextView tvBalance, @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.layoutBalance = layoutBalance;
    this.layoutPoint = layoutPoint;
    this.tvBalance = tvBalance;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitAybBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutfitAybBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching happens below, and only on request.
    View root = inflater.inflate(R.layout.outfit_ayb_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutfitAybBottomBinding bind(@NonNull View rootView) {
    // This check makes a null root fail with a NullPointerException labelled rootView before any
    // lookup runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Each findViewById result is cast to its field's type, so a child with a matching id but a
    // different class raises ClassCastException here.
    return new OutfitAybBottomBinding((LinearLayout) rootView,
        (LinearLayout) rootView.findViewById(R.id.layout_balance),
        (LinearLayout) rootView.findViewById(R.id.layout_point),
        (TextView) rootView.findViewById(R.id.tv_balance),
        (TextView) rootView.findViewById(R.id.tv_point));
  }
}
