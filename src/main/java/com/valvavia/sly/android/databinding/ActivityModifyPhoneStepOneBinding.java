/*
 * Gives typed access to the four views of the activity_modify_phone_step_one layout under its
 * LinearLayout root. Both inflate overloads build the tree from that resource and end in bind.
 * bind can also wrap a tree that already exists. It constructs the object only once every view is
 * found, so no field of a built instance is null.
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

public final class ActivityModifyPhoneStepOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView currentPhoneTv;

  @NonNull
  public final TextView phoneTip;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final EditText phoneNumberEt;

  public ActivityModifyPhoneStepOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentPhoneTv, @NonNull TextView phoneTip, @NonNull TextView nextStep,
      @NonNull EditText phoneNumberEt) {
    this.rootView = rootView;
    this.currentPhoneTv = currentPhoneTv;
    this.phoneTip = phoneTip;
    this.nextStep = nextStep;
    this.phoneNumberEt = phoneNumberEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPhoneStepOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPhoneStepOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is left to the addView below. Passing
    // attachToParent as true with a null parent therefore throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_modify_phone_step_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPhoneStepOneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run in field order, so if both phone_tip and next_step are absent the message names
    // phone_tip, the first one checked.
    missingId: {
      id = R.id.current_phone_tv;
      TextView currentPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPhoneTv == null) {
        break missingId;
      }

      id = R.id.phone_tip;
      TextView phoneTip = ViewBindings.findChildViewById(rootView, id);
      if (phoneTip == null) {
        break missingId;
      }

      id = R.id.next_step;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.phone_number_et;
      EditText phoneNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityModifyPhoneStepOneBinding((LinearLayout) rootView, currentPhoneTv,
          phoneTip, nextStep, phoneNumberEt);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
