/*
 * Binds the item_view_main_top layout, a ConstraintLayout holding a Fresco SimpleDraweeView under
 * des, an ImageView under icon and a TextView under name. inflate builds the tree, and bind checks
 * those three IDs in that order. bind returns the binding only when all three are found; otherwise
 * it throws a NullPointerException with the resource name of the first missing one.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvavia.sly.android.R;

public final class ItemViewMainTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The lookup result is assigned to this type, so a des view of any other class fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final SimpleDraweeView descImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  public ItemViewMainTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView descImage, @NonNull ImageView iconImage,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.descImage = descImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMainTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMainTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_main_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required ID is missing the exception is
    // thrown while the root may already sit inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemViewMainTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.des;
      SimpleDraweeView descImage = ViewBindings.findChildViewById(rootView, id);
      if (descImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemViewMainTopBinding((ConstraintLayout) rootView, descImage, iconImage,
          nameText);
    }
    // Runs only after a break; id then holds whichever of des, icon or name was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
