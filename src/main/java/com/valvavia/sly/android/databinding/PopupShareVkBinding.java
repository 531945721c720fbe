/*
 * Gives typed access to the popup_share_vk layout: a FrameLayout root holding one ImageView and
 * three TextViews. The inflate overloads build the tree and delegate to bind. bind finds each
 * child by id and wraps them in a new binding, or throws naming the first id it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupShareVkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Bound from the view with id qz_tv; the stText and sxText fields likewise come from st_tv and
   * sx_tv.
   */
  @NonNull
  public final TextView qzText;

  @NonNull
  public final TextView stText;

  @NonNull
  public final TextView sxText;

  public PopupShareVkBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull TextView qzText, @NonNull TextView stText, @NonNull TextView sxText) {
    this.rootView = rootView;
    this.image = image;
    this.qzText = qzText;
    this.stText = stText;
    this.sxText = sxText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupShareVkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupShareVkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_share_vk, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupShareVkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      // findChildViewById returns null when no descendant of rootView has this id, which sends
      // control out of the block.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.qz_tv;
      TextView qzText = ViewBindings.findChildViewById(rootView, id);
      if (qzText == null) {
        break missingId;
      }

      id = R.id.st_tv;
      TextView stText = ViewBindings.findChildViewById(rootView, id);
      if (stText == null) {
        break missingId;
      }

      id = R.id.sx_tv;
      TextView sxText = ViewBindings.findChildViewById(rootView, id);
      if (sxText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new PopupShareVkBinding((FrameLayout) rootView, image, qzText, stText, sxText);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example package:id/qz_tv when the qz_tv view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
