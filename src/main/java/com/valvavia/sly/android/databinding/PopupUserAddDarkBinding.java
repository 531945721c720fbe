/*
 * Binds popup_user_add_dark to the same seven fields as the light user-add popup, using identical
 * ID constants and view types. These are close, content, message input, clear image, ok and title,
 * under a BLConstraintLayout root. The dark layout has to declare the same IDs, including the
 * platform @android:id/content and @android:id/title, with matching types. inflate creates the
 * tree from the dark layout and passes it to bind, which throws on the first missing child.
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

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLEditText;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class PopupUserAddDarkBinding implements ViewBinding {
  @NonNull
  public final BLConstraintLayout rootView;

  /**
   * Resolved in bind from the view with ID ic.
   */
  @NonNull
  public final BLTextView closeTextView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final BLEditText messageEditText;

  @NonNull
  public final ImageView messageCleanImage;

  @NonNull
  public final BLTextView okButton;

  @NonNull
  public final TextView titleText;

  public PopupUserAddDarkBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView closeTextView, @NonNull TextView contentText,
      @NonNull BLEditText messageEditText, @NonNull ImageView messageCleanImage,
      @NonNull BLTextView okButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeTextView = closeTextView;
    this.contentText = contentText;
    this.messageEditText = messageEditText;
    this.messageCleanImage = messageCleanImage;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserAddDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserAddDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching yields parent-derived layout params for the root. The later
    // addView runs only when attachToParent is true and requires parent to be non-null.
    View root = inflater.inflate(R.layout.popup_user_add_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserAddDarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ic, content, message, message_clean, ok, then title. id is reassigned before
    // each one, so only the first missing child is reported.
    missingId: {
      id = R.id.ic;
      BLTextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      // This is the platform content ID, not an app ID, so the lookup succeeds only if the dark
      // layout uses @android:id/content.
      id = android.R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.message;
      BLEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.message_clean;
      ImageView messageCleanImage = ViewBindings.findChildViewById(rootView, id);
      if (messageCleanImage == null) {
        break missingId;
      }

      id = R.id.ok;
      BLTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Also a platform ID, so the title view must be declared as @android:id/title.
      id = android.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A binding is built only after every lookup succeeded. The root cast still throws
      // ClassCastException if the dark layout's root is not a BLConstraintLayout.
      return new PopupUserAddDarkBinding((BLConstraintLayout) rootView, closeTextView, contentText,
          messageEditText, messageCleanImage, okButton, titleText);
    }
    // If, say, message_clean is missing, id holds R.id.message_clean here, and the message ends
    // with its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
