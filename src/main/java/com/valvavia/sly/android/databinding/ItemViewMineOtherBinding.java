/*
 * Gives typed access to the three children of the item_view_mine_other layout, which has a
 * ConstraintLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id and either returns a binding or throws, naming the first id it could
 * not find.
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

public final class ItemViewMineOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ItemViewMineOtherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView des,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.des = des;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMineOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMineOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the new root here, and attaching happens in the
    // check below. So passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_mine_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMineOtherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first lookup that returns null breaks out of the block, leaving id set to that view. For
    // example, if icon is absent, name is never searched and the message names icon.
    missingId: {
      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ItemViewMineOtherBinding((ConstraintLayout) rootView, des, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
