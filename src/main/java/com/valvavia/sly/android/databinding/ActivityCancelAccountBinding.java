/*
 * Holds the activity_cancel_account layout's root LinearLayout and three TextViews in final
 * fields, set once by the constructor. Both inflate overloads end in bind. bind finds each
 * required child by id and then either builds the binding or throws, naming the first id it could
 * not find.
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

public final class ActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelAccountAssetDes;

  @NonNull
  public final TextView cancelAccountTv;

  @NonNull
  public final TextView messageTv03;

  public ActivityCancelAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelAccountAssetDes, @NonNull TextView cancelAccountTv,
      @NonNull TextView messageTv03) {
    this.rootView = rootView;
    this.cancelAccountAssetDes = cancelAccountAssetDes;
    this.cancelAccountTv = cancelAccountTv;
    this.messageTv03 = messageTv03;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but attach false, so the root receives layout params sized for that
    // parent, and the call returns the layout's own root rather than parent. Attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run in field order, and the first null breaks out of this block. For example, if
    // cancel_account_tv is absent, id still holds R.id.cancel_account_tv, message_tv_03 is never
    // checked, and the error names only cancel_account_tv.
    missingId: {
      id = R.id.cancel_account_asset_des;
      TextView cancelAccountAssetDes = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountAssetDes == null) {
        break missingId;
      }

      id = R.id.cancel_account_tv;
      TextView cancelAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelAccountTv == null) {
        break missingId;
      }

      id = R.id.message_tv_03;
      TextView messageTv03 = ViewBindings.findChildViewById(rootView, id);
      if (messageTv03 == null) {
        break missingId;
      }

      // If the bound view is not a LinearLayout, this cast throws ClassCastException.
      return new ActivityCancelAccountBinding((LinearLayout) rootView, cancelAccountAssetDes,
          cancelAccountTv, messageTv03);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
