/*
 * Inflates or wraps the popup_room_setting layout and exposes its LinearLayout root, an ImageView
 * and a FrameLayout. Inflation goes through bind, which finds both children under the root. It
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupRoomSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerRs;

  @NonNull
  public final ImageView image;

  /**
   * The constructor takes image before fragmentContainerRs, the reverse of the field order, so
   * callers must pass arguments in parameter order rather than field order.
   */
  public PopupRoomSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout fragmentContainerRs) {
    this.rootView = rootView;
    this.fragmentContainerRs = fragmentContainerRs;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupRoomSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The image is looked up by a literal id and checked first; if it is absent,
      // fragment_container_rs is never searched.
      id = 2131362394;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.fragment_container_rs;
      FrameLayout fragmentContainerRs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerRs == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopupRoomSettingBinding((LinearLayout) rootView, image, fragmentContainerRs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
