/*
 * Binds the item_view_personal_page_more layout, which has a ConstraintLayout root, to a name
 * text, a description text, an icon and a trailing more icon. inflate inflates without attaching,
 * optionally adds the view to parent, then calls bind. bind finds each child by id in order and
 * throws with the resource name of the first id that is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewPersonalPageMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final TextView name;

  public ItemViewPersonalPageMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull AppCompatImageView moreIcon,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.moreIcon = moreIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPersonalPageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPersonalPageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than parent, which bind requires. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_personal_page_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPersonalPageMoreBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // The description field is filled from the view with id des, so the field name and the
      // layout id differ.
      id = R.id.des;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This lookup uses the platform id android.R.id.icon1, not an app id. If it is missing, the
      // exception names a resource in the android package.
      id = android.R.id.icon1;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemViewPersonalPageMoreBinding((ConstraintLayout) rootView, description, icon,
          moreIcon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
