/*
 * Binds the first bind-phone step: a LinearLayout root holding the mobile_tv and next_tv text
 * views. Both inflate overloads go through bind, which looks up both views and throws naming the
 * first absent id, so its result has no null field.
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

/**
 * Binding for activity_bind_phone_first_step.
 */
public final class ActivityBindPhoneFirstStepBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mobileTv;

  @NonNull
  public final TextView nextTv;

  public ActivityBindPhoneFirstStepBinding(@NonNull LinearLayout rootView, @NonNull TextView mobileTv, @NonNull TextView nextTv) {
    this.rootView = rootView;
    this.mobileTv = mobileTv;
    this.nextTv = nextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but never attached by the inflater; addView
    // does that, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_phone_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneFirstStepBinding bind(@NonNull View rootView) {
    int id;
    // mobile_tv is searched first; if it is missing, next_tv is not looked up and the exception
    // names mobile_tv.
    missingId: {
      id = R.id.mobile_tv;
      TextView mobileTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      return new ActivityBindPhoneFirstStepBinding((LinearLayout) rootView, mobileTv, nextTv);
    }
    // getResourceName returns the package:type/entry form, so the message ends in id/next_tv when
    // only next_tv is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
