/*
 * Binds popup_user_add: a BLTextView close control, content and title TextViews, a BLEditText
 * message field with its clear image, and an ok BLTextView, all under a BLConstraintLayout root.
 * Both inflate overloads end in bind, and bind also works on a tree inflated elsewhere. Children
 * are resolved in a fixed order, and the first one not found aborts with a NullPointerException
 * naming its ID, so every field of a returned binding is set.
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

public final class PopupUserAddBinding implements ViewBinding {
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

  public PopupUserAddBinding(@NonNull BLConstraintLayout rootView,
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
  public static PopupUserAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params here. attachToParent then adds the root
    // manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_user_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ic;
      // The view with ID ic must be a BLTextView in this layout, since the lookup result is
      // assigned to that type.
      BLTextView closeTextView = ViewBindings.findChildViewById(rootView, id);
      if (closeTextView == null) {
        break missingId;
      }

      // content and title use the platform android.R.id constants, not the app's R. The layout
      // must therefore declare them as @android:id/content and @android:id/title.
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

      // Resolved with the app's R.id.message_clean, distinct from the message field's own ID.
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

      id = android.R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a BLConstraintLayout for this cast; otherwise ClassCastException is
      // thrown even though all six children were found.
      return new PopupUserAddBinding((BLConstraintLayout) rootView, closeTextView, contentText,
          messageEditText, messageCleanImage, okButton, titleText);
    }
    // For example, if the title view is absent, id equals android.R.id.title. The reported name
    // then comes from the android package rather than the app's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
