/*
 * Wraps the item_view_msg_center_header layout, whose only referenced view is its FrameLayout
 * root. As a result, bind does no child lookups and cannot fail on a missing id.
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

import java.util.Objects;

public final class ItemViewMsgCenterHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemViewMsgCenterHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMsgCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMsgCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params; the root is attached below, and only when
    // asked to.
    View root = inflater.inflate(R.layout.item_view_msg_center_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMsgCenterHeaderBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, a null rootView is rejected here explicitly. The cast
    // below then needs the view to be a FrameLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemViewMsgCenterHeaderBinding((FrameLayout) rootView);
  }
}
