/*
 * Binds the activity_index_scanning layout. Its ConstraintLayout root holds a camera PreviewView,
 * a zxing ViewfinderView, a corner image, a tip text and a DrawableText. The inflate overloads
 * create the view tree and pass its root to bind, which finds the five children by ID and builds
 * the holder only when each one is found. The holder only stores references and contains no logic
 * for the preview or the finder overlay.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.king.zxing.ViewfinderView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ActivityIndexScanningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView scanCornerImg;

  @NonNull
  public final TextView scanTipTv;

  @NonNull
  public final DrawableText statusReadme;

  @NonNull
  public final PreviewView statusbox;

  @NonNull
  public final ViewfinderView viewfinderView;

  public ActivityIndexScanningBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView scanCornerImg, @NonNull TextView scanTipTv,
      @NonNull DrawableText statusReadme, @NonNull PreviewView statusbox,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.scanCornerImg = scanCornerImg;
    this.scanTipTv = scanTipTv;
    this.statusReadme = statusReadme;
    this.statusbox = statusbox;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexScanningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, the form used when the root becomes an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_index_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexScanningBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs mix camelCase and snake_case names; the lookup depends only on the R.id constant,
      // so renaming an ID in the layout means updating it here too.
      id = R.id.scanCornerImg;
      AppCompatImageView scanCornerImg = ViewBindings.findChildViewById(rootView, id);
      if (scanCornerImg == null) {
        break missingId;
      }

      id = R.id.scanTipTv;
      TextView scanTipTv = ViewBindings.findChildViewById(rootView, id);
      if (scanTipTv == null) {
        break missingId;
      }

      id = R.id.status_readme;
      // findChildViewById returns an unchecked generic type. If the element with ID status_readme
      // is not a DrawableText, this assignment fails with a ClassCastException rather than
      // yielding null.
      DrawableText statusReadme = ViewBindings.findChildViewById(rootView, id);
      if (statusReadme == null) {
        break missingId;
      }

      id = R.id.statusbox;
      PreviewView statusbox = ViewBindings.findChildViewById(rootView, id);
      if (statusbox == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all the lookups, matching getRoot's return
      // type.
      return new ActivityIndexScanningBinding((ConstraintLayout) rootView, scanCornerImg, scanTipTv,
          statusReadme, statusbox, viewfinderView);
    }
    // The message reads e.g. "com.valvavia.sly.android:id/viewfinderView" when the finder view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
