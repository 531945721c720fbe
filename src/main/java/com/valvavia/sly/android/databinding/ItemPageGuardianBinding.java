/*
 * Binds the guardian item layout, whose FrameLayout root must contain one Avatar; inflate creates
 * the tree and hands it to bind, which checks for the avatar before building the holder.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemPageGuardianBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Avatar avatar;

  public ItemPageGuardianBinding(@NonNull FrameLayout rootView, @NonNull Avatar avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageGuardianBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the item view itself; parent, required when attachToParent is
    // true, otherwise only supplies layout params.
    View root = inflater.inflate(R.layout.item_page_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageGuardianBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        // With only one required child, this is the sole path to the exception below.
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new ItemPageGuardianBinding((FrameLayout) rootView, avatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
