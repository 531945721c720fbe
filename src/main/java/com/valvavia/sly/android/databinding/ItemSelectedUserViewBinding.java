/*
 * Wraps the item_selected_user_view layout, a ConstraintLayout root with a single Avatar child,
 * and exposes both through final fields. inflate produces the root, and bind checks for the
 * avatar, throwing with its resource name when it is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemSelectedUserViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  public ItemSelectedUserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selected_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedUserViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants, so a root that itself carried the
      // avatar id would not satisfy this lookup.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      return new ItemSelectedUserViewBinding((ConstraintLayout) rootView, avatar);
    }
    // With one lookup, the only way to reach this point is a missing avatar, so id here always
    // equals R.id.avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
