/*
 * Binds a layout with a LinearLayout root to three TextViews and an EditText, each resolved by id
 * into a final field. inflate builds and optionally attaches the hierarchy, then bind checks each
 * child in order and throws a NullPointerException naming the first one that is absent.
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

public final class ActivitySocietyCheckPhoneCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView completeTv;

  @NonNull
  public final TextView currentPhoneTv;

  @NonNull
  public final TextView societyGetCode;

  @NonNull
  public final EditText societyPhoneCode;

  public ActivitySocietyCheckPhoneCodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeTv, @NonNull TextView currentPhoneTv,
      @NonNull TextView societyGetCode, @NonNull EditText societyPhoneCode) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.currentPhoneTv = currentPhoneTv;
    this.societyGetCode = societyGetCode;
    this.societyPhoneCode = societyPhoneCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyCheckPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyCheckPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attaching happens below, so bind receives this
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_society_check_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyCheckPhoneCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id still holding the failed lookup, skipping the remaining lookups and
    // the constructor.
    missingId: {
      id = R.id.complete_tv;
      TextView completeTv = ViewBindings.findChildViewById(rootView, id);
      if (completeTv == null) {
        break missingId;
      }

      id = R.id.current_phone_tv;
      TextView currentPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPhoneTv == null) {
        break missingId;
      }

      id = 2131363052;
      TextView societyGetCode = ViewBindings.findChildViewById(rootView, id);
      if (societyGetCode == null) {
        break missingId;
      }

      id = 2131367403;
      EditText societyPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (societyPhoneCode == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivitySocietyCheckPhoneCodeBinding((LinearLayout) rootView, completeTv,
          currentPhoneTv, societyGetCode, societyPhoneCode);
    }
    // Reached only through a break; converts the failing id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
