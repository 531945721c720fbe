/*
 * Binds the dark row layout with the same three ids and view types as ItemPartShadowViewBinding: a
 * check mark, an image and a name under a LinearLayout root. inflate creates the tree, and bind
 * resolves the children in order, throwing with the first missing id.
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

import com.valvavia.sly.android.R;

public final class ItemPartShadowViewDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  public ItemPartShadowViewDarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checked, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.checked = checked;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPartShadowViewDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and its layout_ attributes give no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartShadowViewDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the row view; parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_part_shadow_view_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartShadowViewDarkBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookup order decides the reported id: with both image and name absent, the message names
      // item_img.
      id = R.id.item_checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.item_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the dark layout's root to be a LinearLayout, otherwise
      // ClassCastException is thrown here.
      return new ItemPartShadowViewDarkBinding((LinearLayout) rootView, checked, image, name);
    }
    // Reached only via a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
