/*
 * Wraps the view_load_status_big_button layout: a LinearLayout root with a GradientTextView, a
 * TextView and a ProgressBar. inflate builds the tree and hands its root to bind. bind resolves
 * tv_status_name, tv_status_text and pb_download_progress in turn and throws on the first one it
 * cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.GradientTextView;

/**
 * Binding for view_load_status_big_button.
 */
public final class ViewLoadStatusBigButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GradientTextView tvStatusName;

  @NonNull
  public final TextView tvStatusText;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  public ViewLoadStatusBigButtonBinding(@NonNull LinearLayout rootView, @NonNull GradientTextView tvStatusName, @NonNull TextView tvStatusText, @NonNull ProgressBar pbDownloadProgress) {
    this.rootView = rootView;
    this.tvStatusName = tvStatusName;
    this.tvStatusText = tvStatusText;
    this.pbDownloadProgress = pbDownloadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadStatusBigButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment; the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadStatusBigButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout parameters. Attaching is a separate addView call that
    // runs only when attachToParent is true and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_load_status_big_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadStatusBigButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if tv_status_text is missing,
    // pb_download_progress is never searched and tv_status_text is the ID reported.
    missingId: {
      id = R.id.tv_status_name;
      // The assignment to GradientTextView checks the type at run time, so a view of another class
      // under tv_status_name throws ClassCastException rather than taking the missing-ID path.
      GradientTextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tv_status_text;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      // All three children exist at this point; the LinearLayout cast on the root is the only
      // remaining check.
      return new ViewLoadStatusBigButtonBinding((LinearLayout) rootView, tvStatusName, tvStatusText, pbDownloadProgress);
    }
    // Reached only via a break. It turns the failing numeric ID into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
