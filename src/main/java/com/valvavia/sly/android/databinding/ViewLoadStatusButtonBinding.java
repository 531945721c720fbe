/*
 * Wraps the view_load_status_button layout: a LinearLayout root holding a GradientTextView and a
 * ProgressBar. inflate creates the tree and delegates to bind, which looks up tv_status_name and
 * then pb_download_progress and builds the binding only if both are present.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.GradientTextView;

/**
 * Binding for view_load_status_button.
 */
public final class ViewLoadStatusButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GradientTextView tvStatusName;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  public ViewLoadStatusButtonBinding(@NonNull LinearLayout rootView, @NonNull GradientTextView tvStatusName, @NonNull ProgressBar pbDownloadProgress) {
    this.rootView = rootView;
    this.tvStatusName = tvStatusName;
    this.pbDownloadProgress = pbDownloadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadStatusButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadStatusButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout parameters; the
    // addView below, which requires parent to be non-null, attaches it only on request.
    View root = inflater.inflate(R.layout.view_load_status_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadStatusButtonBinding bind(@NonNull View rootView) {
    int id;
    // On the first null the code breaks here with id still set, so when both views are absent
    // tv_status_name is the one named.
    missingId: {
      id = R.id.tv_status_name;
      // The GradientTextView target type is checked on assignment; a different widget class under
      // this ID throws ClassCastException.
      GradientTextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewLoadStatusButtonBinding((LinearLayout) rootView, tvStatusName, pbDownloadProgress);
    }
    // Converts the failing ID into its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
