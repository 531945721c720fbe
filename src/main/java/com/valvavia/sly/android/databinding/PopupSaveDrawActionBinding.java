/*
 * Inflates or wraps the popup_save_draw_action layout, a LinearLayout root holding three TextViews
 * exposed as cancel, saveAlbum and saveGallery. Either inflate overload funnels into bind, which
 * resolves the three children in a fixed order. It returns a binding only if all three exist, and
 * otherwise throws a NullPointerException naming the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSaveDrawActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView saveAlbum;

  @NonNull
  public final TextView saveGallery;

  public PopupSaveDrawActionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView saveAlbum, @NonNull TextView saveGallery) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.saveAlbum = saveAlbum;
    this.saveGallery = saveGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSaveDrawActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSaveDrawActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the explicit addView below honours it, so
    // parent may be null only when it is false.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_save_draw_action, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSaveDrawActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If tv_cancel is present but tv_save_album is not, the block is left with id set to
    // tv_save_album. The message then reads "Missing required view with ID: " followed by that
    // id's package:type/entry name, and tv_save_gallery is never checked.
    missingId: {
      id = R.id.tv_cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_save_album;
      TextView saveAlbum = ViewBindings.findChildViewById(rootView, id);
      if (saveAlbum == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_save_gallery;
      TextView saveGallery = ViewBindings.findChildViewById(rootView, id);
      if (saveGallery == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's root to be that type; getRoot later returns
      // this same object.
      return new PopupSaveDrawActionBinding((LinearLayout) rootView, cancel, saveAlbum,
          saveGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
