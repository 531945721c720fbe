/*
 * Holds the views of the popup_real_name_auth_dark layout: a ConstraintLayout root and nine
 * children, among them two BLEditText fields from the com.noober.background library, a
 * LinearLayout and a RecyclerView. bind looks up the nine children in declaration order, mixing
 * app ids with two platform ids, and throws on the first one missing. The inflate overloads
 * inflate the layout and route the result through bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLEditText;
import com.valvavia.sly.android.R;

public final class PopupRealNameAuthDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed ImageView, so the view with id cancel_tv must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView cancelTv;

  @NonNull
  public final BLEditText cardIdEt;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final BLEditText realNameEt;

  @NonNull
  public final RecyclerView rewardList;

  public PopupRealNameAuthDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelTv, @NonNull BLEditText cardIdEt, @NonNull ImageView icon,
      @NonNull ImageView icon1, @NonNull TextView infoTv, @NonNull LinearLayout layout,
      @NonNull TextView okTv, @NonNull BLEditText realNameEt, @NonNull RecyclerView rewardList) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.cardIdEt = cardIdEt;
    this.icon = icon;
    this.icon1 = icon1;
    this.infoTv = infoTv;
    this.layout = layout;
    this.okTv = okTv;
    this.realNameEt = realNameEt;
    this.rewardList = rewardList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRealNameAuthDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_tv;
      ImageView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.card_id_et;
      BLEditText cardIdEt = ViewBindings.findChildViewById(rootView, id);
      if (cardIdEt == null) {
        break missingId;
      }

      // icon and icon1 come from the platform's android.R.id namespace, so the layout must declare
      // them with @android:id/ ids; an app-defined id with the same name would not match.
      id = android.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.real_name_et;
      BLEditText realNameEt = ViewBindings.findChildViewById(rootView, id);
      if (realNameEt == null) {
        break missingId;
      }

      id = R.id.reward_list;
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      return new PopupRealNameAuthDarkBinding((ConstraintLayout) rootView, cancelTv, cardIdEt, icon,
          icon1, infoTv, layout, okTv, realNameEt, rewardList);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // platform icon is reported as android:id/icon, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupRealNameAuthDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRealNameAuthDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false. When attachToParent is true, the view is added to
    // parent afterwards but before bind runs, so bind sees the same view tree either way.
    View root = inflater.inflate(R.layout.popup_real_name_auth_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
