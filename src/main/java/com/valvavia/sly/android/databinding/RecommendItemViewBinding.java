/*
 * Binds recommend_item_view, a LinearLayout item with a flag image, a rounded main image, a name
 * text and an extra image. It uses a subset of the rank row's ids, without the game image,
 * introduction, number or list. inflate and bind work as in the other bindings: the tree is built,
 * then each id is resolved, and the binding is created only when all four exist.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class RecommendItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView nameText;

  /**
   * The parameter order is flagImage, image, nameText, extraImage, which differs from the order in
   * which the fields are declared.
   */
  public RecommendItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagImage,
      @NonNull RoundedImageView image, @NonNull TextView nameText, @NonNull ImageView extraImage) {
    this.rootView = rootView;
    this.extraImage = extraImage;
    this.flagImage = flagImage;
    this.image = image;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An unattached inflate keeps the returned view the layout root, since attaching here would
    // return parent instead.
    View root = inflater.inflate(R.layout.recommend_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_flag;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The extraImage field is filled from item_vip. It is checked last, so it is the one named
      // when only it is absent.
      id = R.id.item_vip;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      // A root element that is not a LinearLayout causes ClassCastException here.
      return new RecommendItemViewBinding((LinearLayout) rootView, flagImage, image, nameText,
          extraImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
