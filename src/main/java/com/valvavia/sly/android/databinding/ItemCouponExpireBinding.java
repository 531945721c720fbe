/*
 * Holds typed references to the views of the item_coupon_expire layout: a LinearLayout root and
 * five TextViews for expiry time, face value, good title, minimum order money and a third-market
 * tag. Callers get an instance from inflate, which builds the layout and passes its root to bind,
 * or by calling bind on a view that is already inflated. An instance returned by bind has every
 * field non-null, because bind throws before construction if any of the five children is absent.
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
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemCouponExpireBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvFaceValue;

  @NonNull
  public final TextView tvGoodTitle;

  @NonNull
  public final TextView tvMinOrderMoney;

  @NonNull
  public final TextView tvThirdMarketTag;

  /**
   * Stores the references without checking them; bind is the path that verifies that each child
   * exists before calling this.
   */
  public ItemCouponExpireBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpireTime,
      @NonNull TextView tvFaceValue, @NonNull TextView tvGoodTitle,
      @NonNull TextView tvMinOrderMoney, @NonNull TextView tvThirdMarketTag) {
    this.rootView = rootView;
    this.tvExpireTime = tvExpireTime;
    this.tvFaceValue = tvFaceValue;
    this.tvGoodTitle = tvGoodTitle;
    this.tvMinOrderMoney = tvMinOrderMoney;
    this.tvThirdMarketTag = tvThirdMarketTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCouponExpireBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCouponExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params and any attachment
    // happens explicitly below. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_coupon_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCouponExpireBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the lookup that failed. For example, if tv_expire_time is found
    // but tv_face_value is not, id is R.id.tv_face_value when control reaches the throw, and later
    // ids are never searched.
    missingId: {
      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_face_value;
      TextView tvFaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue == null) {
        break missingId;
      }

      id = R.id.tv_good_title;
      TextView tvGoodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodTitle == null) {
        break missingId;
      }

      id = R.id.tv_min_order_money;
      TextView tvMinOrderMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMinOrderMoney == null) {
        break missingId;
      }

      id = R.id.tv_third_market_tag;
      TextView tvThirdMarketTag = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdMarketTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemCouponExpireBinding((LinearLayout) rootView, tvExpireTime, tvFaceValue,
          tvGoodTitle, tvMinOrderMoney, tvThirdMarketTag);
    }
    // getResourceName yields the package:type/entry form, so the message names the id entry rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
