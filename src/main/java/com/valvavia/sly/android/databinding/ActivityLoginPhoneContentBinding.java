/*
 * Binds R.layout.activity_login_phone_content: a LinearLayout root with an EditText, a TextView
 * and an ImageView. inflate builds the tree and optionally attaches it, then calls bind. bind
 * looks up phone_edit, phone_text and clear_image in turn and builds the binding only if all three
 * are found; otherwise it throws, naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_login_phone_content.
 */
public final class ActivityLoginPhoneContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView phoneText;

  /**
   * Typed as ImageView, so the view at R.id.clear_image must be an ImageView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView clearImage;

  public ActivityLoginPhoneContentBinding(@NonNull LinearLayout rootView, @NonNull EditText phoneEdit, @NonNull TextView phoneText, @NonNull ImageView clearImage) {
    this.rootView = rootView;
    this.phoneEdit = phoneEdit;
    this.phoneText = phoneText;
    this.clearImage = clearImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without being attached to; the manual addView attaches the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_phone_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneContentBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that lookup's id, so later ids are not
    // checked.
    missingId: {
      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.clear_image;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      // All three child views are non-null at this point; the root must still cast to
      // LinearLayout.
      return new ActivityLoginPhoneContentBinding((LinearLayout) rootView, phoneEdit, phoneText, clearImage);
    }
    // The message pairs a fixed prefix with the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
