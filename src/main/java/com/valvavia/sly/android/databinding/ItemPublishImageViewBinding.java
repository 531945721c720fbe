/*
 * Binds the item_publish_image_view layout, a ConstraintLayout root with a delete image, a
 * duration label, a rounded image and a play button. inflate builds the tree and defers to bind,
 * which finds the four children by id and stops at the first one that is absent. The constructor
 * only stores the results.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemPublishImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageButton playButton;

  public ItemPublishImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull TextView durationText,
      @NonNull RoundedImageView image, @NonNull ImageButton playButton) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.durationText = durationText;
    this.image = image;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here. Attaching is done by the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_publish_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // Lookups run in the order item_del, item_duration, item_image, item_play, and the first null
    // breaks out to the throw. A layout missing both item_image and item_play therefore reports
    // item_image.
    missingId: {
      id = R.id.item_del;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.item_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_play;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's outermost element must be a
      // ConstraintLayout.
      return new ItemPublishImageViewBinding((ConstraintLayout) rootView, deleteImage,
          durationText, image, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
