/*
 * Wraps the item_view_personal_designation layout, whose root is itself a single ImageView. bind
 * does no child lookup and points both rootView and designationIcon at that one view. inflate
 * inflates without attaching, optionally adds the view to parent, and then binds it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemViewPersonalDesignationBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView designationIcon;

  public ItemViewPersonalDesignationBinding(@NonNull ImageView rootView,
      @NonNull ImageView designationIcon) {
    this.rootView = rootView;
    this.designationIcon = designationIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPersonalDesignationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPersonalDesignationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_personal_designation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPersonalDesignationBinding bind(@NonNull View rootView) {
    // Casting null to ImageView would succeed, so without this check a null root would yield a
    // binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The designation icon is the root itself, so both fields refer to the same ImageView object.
    ImageView designationIcon = (ImageView) rootView;

    return new ItemViewPersonalDesignationBinding((ImageView) rootView, designationIcon);
  }
}
