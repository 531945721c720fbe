/*
 * Binds recovery_gp_item_view, whose root is a FrameLayout holding an app Avatar widget, an extra
 * text, a selection image, a type image and a type text. inflate produces the tree and calls bind,
 * which fetches the five children in order and throws a NullPointerException naming the first
 * missing id. Only when all five are found does it construct the binding. getRoot returns the
 * FrameLayout so callers can add it to a container or return it as the item's view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class RecoveryGpItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Avatar is this app's widget class; the avatar element in the layout must be of that type, or
   * the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ImageView selectedImage;

  @NonNull
  public final ImageView typeImage;

  @NonNull
  public final TextView typeText;

  public RecoveryGpItemViewBinding(@NonNull FrameLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView extraText, @NonNull ImageView selectedImage, @NonNull ImageView typeImage,
      @NonNull TextView typeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.extraText = extraText;
    this.selectedImage = selectedImage;
    this.typeImage = typeImage;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecoveryGpItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecoveryGpItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to derive layout params. Attaching happens below so that bind
    // still receives the FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.recovery_gp_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecoveryGpItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.selected_img;
      ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedImage == null) {
        break missingId;
      }

      id = R.id.type_img;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new RecoveryGpItemViewBinding((FrameLayout) rootView, avatar, extraText, selectedImage,
          typeImage, typeText);
    }
    // This line is reached only through a break, so id still holds the id that failed, and
    // getResourceName turns it into a name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
