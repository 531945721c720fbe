/*
 * Binds the popup_app_home_aty layout, whose LinearLayoutCompat root holds an ImageView,
 * dialogClose, and a RoundedImageView, dialogContent. inflate builds the layout and delegates to
 * bind. bind looks up app_home_dialog_close and then app_home_dialog_content, and throws, naming
 * the first of the two it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class PopupAppHomeAtyBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final RoundedImageView dialogContent;

  /**
   * Assigns both views and the root directly, without the presence checks that bind performs.
   */
  public PopupAppHomeAtyBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView dialogClose, @NonNull RoundedImageView dialogContent) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogContent = dialogContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAppHomeAtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAppHomeAtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; addView below attaches the
    // root when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_app_home_aty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAppHomeAtyBinding bind(@NonNull View rootView) {
    int id;
    // Close is checked before content, so if both are absent the message names
    // app_home_dialog_close.
    missingId: {
      id = R.id.app_home_dialog_close;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.app_home_dialog_content;
      RoundedImageView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new PopupAppHomeAtyBinding((LinearLayoutCompat) rootView, dialogClose, dialogContent);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
