/*
 * Binds popup_third_party_action to typed fields: an icon image, a content TextView, an ok image
 * and a title image, plus the root ConstraintLayout stored as both rootView and containerLayout.
 * inflate builds the tree and calls bind; bind can also be used on a view inflated elsewhere.
 * Lookups run in a fixed order, and bind throws on the first required child it cannot find instead
 * of returning a partial binding.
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

public final class PopupThirdPartyActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView okImage;

  @NonNull
  public final ImageView titleImage;

  public PopupThirdPartyActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView iconImage,
      @NonNull TextView contentText, @NonNull ImageView okImage, @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.contentText = contentText;
    this.okImage = okImage;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupThirdPartyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupThirdPartyActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while not attaching gives the root layout params from parent.
    // attachToParent set to true then adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_third_party_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupThirdPartyActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing ID is reported. containerLayout and rootView end up
      // as the same object.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Lookups run ic, content, ok, then title. If both ok and title are absent, only ok is
      // named, because the first failure breaks out with id set to it.
      id = R.id.ic;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.ok;
      ImageView okImage = ViewBindings.findChildViewById(rootView, id);
      if (okImage == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      return new PopupThirdPartyActionBinding((ConstraintLayout) rootView, containerLayout,
          iconImage, contentText, okImage, titleImage);
    }
    // getResourceName turns the int id into a readable name of the form package:type/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
