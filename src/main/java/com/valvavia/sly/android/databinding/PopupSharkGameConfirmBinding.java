/*
 * Wraps the views of the popup_shark_game_confirm layout: a ConstraintLayout root with five
 * ImageViews and one TextView. inflate creates the tree from that layout, and bind locates the six
 * children by id in declaration order, returning a binding only when none are missing. Otherwise
 * the exception carries the resource name of the first missing id, so a layout lacking both
 * image_second and iv_title reports image_second.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSharkGameConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from id image_first, not an id named image; imageSecond comes from image_second.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView okIcon;

  /**
   * Bound from R.id.iv_popup_bg, the same id constant the settlement popup binding looks up for
   * its background.
   */
  @NonNull
  public final ImageView popupBackground;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView content;

  public PopupSharkGameConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView imageSecond, @NonNull ImageView okIcon,
      @NonNull ImageView popupBackground, @NonNull ImageView titleImage,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.image = image;
    this.imageSecond = imageSecond;
    this.okIcon = okIcon;
    this.popupBackground = popupBackground;
    this.titleImage = titleImage;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSharkGameConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSharkGameConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies the root's layout params here; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.popup_shark_game_confirm, parent, false);
    // attachToParent true with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSharkGameConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_first;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView okIcon = ViewBindings.findChildViewById(rootView, id);
      if (okIcon == null) {
        break missingId;
      }

      id = R.id.iv_popup_bg;
      ImageView popupBackground = ViewBindings.findChildViewById(rootView, id);
      if (popupBackground == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported R, so this is an ordinary app id.
      id = com.valvavia.sly.android.R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new PopupSharkGameConfirmBinding((ConstraintLayout) rootView, image, imageSecond, okIcon,
          popupBackground, titleImage, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
