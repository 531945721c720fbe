/*
 * Wraps the item_mine_intimacy_empty layout, whose only bound view is its FrameLayout root, in a
 * holder for that root. Both inflate overloads create the view and call bind, which checks only
 * that the root is non-null and a FrameLayout.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemMineIntimacyEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemMineIntimacyEmptyBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineIntimacyEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineIntimacyEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null because addView is called on it
    // below.
    View root = inflater.inflate(R.layout.item_mine_intimacy_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineIntimacyEmptyBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView here, so this explicit check is the only thing that rejects
    // a null root. It throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ItemMineIntimacyEmptyBinding((FrameLayout) rootView);
  }
}
