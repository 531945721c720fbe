/*
 * Binds popup_update_remark, a layout with cancel and confirm BLTextViews, a BLEditText input, a
 * delete ImageView and a title TextView under a BLConstraintLayout root. Callers inflate through
 * either overload, both of which end in bind, or call bind on a tree they already hold. Each field
 * is non-null once a binding exists, because bind throws instead of returning a partial one.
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

public final class PopupUpdateRemarkBinding implements ViewBinding {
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

  public PopupUpdateRemarkBinding(@NonNull BLConstraintLayout rootView,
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
  public static PopupUpdateRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUpdateRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for its layout params but never attached by the
    // inflater. A manual addView follows only when asked, and that path requires a non-null
    // parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_update_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUpdateRemarkBinding bind(@NonNull View rootView) {
    int id;
    // Each failing lookup breaks out to the throw with id still set to that lookup's ID. The
    // return inside the block is the only way past the throw.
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

      // The cast requires the layout's root to be a BLConstraintLayout; otherwise
      // ClassCastException is thrown after all children were found.
      return new PopupUpdateRemarkBinding((BLConstraintLayout) rootView, firstTextView,
          secondTextView, inputEditText, cleanImage, titleText);
    }
    // For example, if et_input is missing, id equals R.id.et_input here and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
