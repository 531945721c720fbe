/*
 * Binds a list row with a check mark, an image and a name label under a LinearLayout root. inflate
 * builds the tree and passes it to bind, which resolves the three children in that order and
 * throws naming the first missing id.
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

public final class ItemPartShadowViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  public ItemPartShadowViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView checked,
      @NonNull ImageView image, @NonNull TextView name) {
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
  public static ItemPartShadowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPartShadowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so root is the row itself; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_part_shadow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPartShadowViewBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      // The check mark is looked up first, so a layout missing every child reports item_checked.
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

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new ItemPartShadowViewBinding((LinearLayout) rootView, checked, image, name);
    }
    // getResourceName turns the failed id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
