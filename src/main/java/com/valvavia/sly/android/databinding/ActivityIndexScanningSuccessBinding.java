/*
 * Binds the activity_index_scanning_success layout: a ConstraintLayout root with two buttons,
 * status_back and status_get_power, and the status_readme_title text. Either inflate overload ends
 * in bind. bind fetches the three children in order and either returns a holder whose fields are
 * all non-null or throws for the first missing ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityIndexScanningSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button statusBack;

  @NonNull
  public final Button statusGetPower;

  @NonNull
  public final TextView statusReadmeTitle;

  public ActivityIndexScanningSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button statusBack, @NonNull Button statusGetPower,
      @NonNull TextView statusReadmeTitle) {
    this.rootView = rootView;
    this.statusBack = statusBack;
    this.statusGetPower = statusGetPower;
    this.statusReadmeTitle = statusReadmeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexScanningSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params; use the three-argument
    // form when the root goes inside a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexScanningSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_index_scanning_success, parent, false);
    // The root is added to parent before bind runs, so if bind throws, the view remains attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexScanningSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The order of these steps decides which ID the error names: if both buttons are missing, it
    // reports status_back.
    missingId: {
      id = R.id.status_back;
      Button statusBack = ViewBindings.findChildViewById(rootView, id);
      if (statusBack == null) {
        break missingId;
      }

      id = R.id.status_get_power;
      Button statusGetPower = ViewBindings.findChildViewById(rootView, id);
      if (statusGetPower == null) {
        break missingId;
      }

      id = R.id.status_readme_title;
      TextView statusReadmeTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusReadmeTitle == null) {
        break missingId;
      }

      // The constructor receives the cast root and the three views found; no lookup happens after
      // this point.
      return new ActivityIndexScanningSuccessBinding((ConstraintLayout) rootView, statusBack,
          statusGetPower, statusReadmeTitle);
    }
    // The message reads e.g. "com.valvavia.sly.android:id/status_get_power" when that button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
