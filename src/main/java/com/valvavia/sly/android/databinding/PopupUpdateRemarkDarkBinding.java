/*
 * Binds popup_update_remark_dark to the same six typed fields as the light remark popup: cancel,
 * confirm, input, delete image and title under a BLConstraintLayout root. bind resolves them with
 * the same R.id constants and view types. The dark layout must therefore declare tv_cancel,
 * tv_confirm, et_input, iv_delete and tv_title with matching types, or bind throws. inflate
 * creates the tree from the dark layout and passes it to bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;

public final class PopupUpdateRemarkDarkBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  /**
   * Bound to the view with ID tv_cancel.
   */
  @NonNull
  public final BLTextView firstTextView;

  /**
   * Bound to the view with ID tv_confirm.
   */
  @NonNull
  public final BLTextView secondTextView;

  @NonNull
  public final BLEditText inputEditText;

  /**
   * Bound to the view with ID iv_delete.
   */
  @NonNull
  public final ImageView cleanImage;

  @NonNull
  public final TextView titleText;

  public PopupUpdateRemarkDarkBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView firstTextView, @NonNull BLTextView secondTextView,
      @NonNull BLEditText inputEditText, @NonNull ImageView cleanImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.inputEditText = inputEditText;
    this.cleanImage = cleanImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUpdateRemarkDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUpdateRemarkDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent-derived layout params.
    // When attachToParent is true, parent is then required to be non-null for addView.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_update_remark_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUpdateRemarkDarkBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever lookup returns null determines the
    // resource name in the exception below.
    missingId: {
      id = R.id.tv_cancel;
      BLTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.et_input;
      // The generic lookup is assigned to a BLEditText, so a view with ID et_input of another type
      // throws ClassCastException here rather than the missing-view error.
      BLEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView cleanImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanImage == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reaching this return means all five children were found. The root cast still fails if the
      // dark layout's root is not a BLConstraintLayout.
      return new PopupUpdateRemarkDarkBinding((BLConstraintLayout) rootView, firstTextView,
          secondTextView, inputEditText, cleanImage, titleText);
    }
    // getResourceName maps the failing int ID back to its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
