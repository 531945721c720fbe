/*
 * Binds the activity_index_scanning_error layout, whose single required child is the
 * status_take_code button under a ConstraintLayout root. All inflation goes through bind, which
 * returns the holder or throws naming that ID. getRoot returns that root, for example for
 * setContentView.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityIndexScanningErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button statusTakeCode;

  public ActivityIndexScanningErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button statusTakeCode) {
    this.rootView = rootView;
    this.statusTakeCode = statusTakeCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexScanningErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexScanningErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that attaching happens only through the check below, even when parent is
    // non-null.
    View root = inflater.inflate(R.layout.activity_index_scanning_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexScanningErrorBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break can only mean that status_take_code is missing, and the
    // message always names it.
    missingId: {
      id = R.id.status_take_code;
      Button statusTakeCode = ViewBindings.findChildViewById(rootView, id);
      if (statusTakeCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws a ClassCastException here.
      return new ActivityIndexScanningErrorBinding((ConstraintLayout) rootView, statusTakeCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
