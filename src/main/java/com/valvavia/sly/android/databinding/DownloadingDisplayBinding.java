/*
 * Binds downloading_display, whose root is itself a DownloadingDisplay widget containing a
 * ProgressBar and a TextView. bind first rejects a null root. It then looks up progress_bar and
 * tv_progress in that order and throws, naming the first one missing. The constructor takes the
 * text view before the progress bar, the reverse of the lookup order.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.valvavia.sly.android.view.widget.DownloadingDisplay;

import android.widget.TextView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for downloading_display.
 */
public final class DownloadingDisplayBinding implements ViewBinding {
  @NonNull
  public final DownloadingDisplay rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgress;

  /**
   * Parameters arrive TextView first, ProgressBar second. Their types differ, so passing them
   * swapped fails to compile.
   */
  public DownloadingDisplayBinding(@NonNull DownloadingDisplay rootView, @NonNull TextView tvProgress, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public DownloadingDisplay getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadingDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached and added to parent only when attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.downloading_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingDisplayBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a bare "rootView" message before the lookups run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root must be a DownloadingDisplay; a root of any other class fails this cast even when
      // both children exist.
      return new DownloadingDisplayBinding((DownloadingDisplay) rootView, tvProgress, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
