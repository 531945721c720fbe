/*
 * Wraps the item_left_ts_view layout in a holder whose fields reach its FrameLayout root and one
 * DrawableText child. Both inflate overloads build the view tree and then call bind, which checks
 * that the child exists before building the holder. getRoot returns the root so the caller can
 * place it in a parent or list. In this layout, container and rootView are the same view.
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
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemLeftTsViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawableText text;

  public ItemLeftTsViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull DrawableText text) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftTsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftTsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching is done by the
    // explicit addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_left_ts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftTsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, because findChildViewById
      // searches only the root's descendants. The cast throws ClassCastException if the layout's
      // root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.item_tv;
      DrawableText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemLeftTsViewBinding((FrameLayout) rootView,
               container, text);
    }
    // Only a break reaches this line, so id still holds the resource that was not found, and its
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
