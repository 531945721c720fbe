/*
 * Binds the activity_modify_phone_step_two layout: a LinearLayout root holding two text views and
 * two EditText fields, codeEt and phoneNumberEt. inflate creates the view tree and delegates to
 * bind. bind resolves all four children by id and throws if any is missing. Otherwise it returns
 * an object whose fields point into that tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityModifyPhoneStepTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView exportServe;

  @NonNull
  public final TextView phoneTip;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final EditText phoneNumberEt;

  public ActivityModifyPhoneStepTwoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exportServe, @NonNull TextView phoneTip, @NonNull EditText codeEt,
      @NonNull EditText phoneNumberEt) {
    this.rootView = rootView;
    this.exportServe = exportServe;
    this.phoneTip = phoneTip;
    this.codeEt = codeEt;
    this.phoneNumberEt = phoneNumberEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given container layout params, and
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneStepTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_phone_step_two, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneStepTwoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // ViewBindings.findChildViewById searches below rootView, not rootView itself. A null result
    // means the tree has no view with that id.
    missingId: {
      id = R.id.export_serve;
      TextView exportServe = ViewBindings.findChildViewById(rootView, id);
      if (exportServe == null) {
        break missingId;
      }

      id = R.id.phone_tip;
      TextView phoneTip = ViewBindings.findChildViewById(rootView, id);
      if (phoneTip == null) {
        break missingId;
      }

      id = R.id.code_et;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.phone_number_et;
      EditText phoneNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the bound tree came from this layout; any other root type
      // throws ClassCastException.
      return new ActivityModifyPhoneStepTwoBinding((LinearLayout) rootView, exportServe, phoneTip,
          codeEt, phoneNumberEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
