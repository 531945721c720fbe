/*
 * Gives typed access to the two children of the item_view_more_footer layout, which sit under a
 * LinearLayout root: a copy icon and a user-id text view. The inflate overloads build the tree and
 * call bind, which returns a binding only when both ids resolve.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewMoreFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivUserIdCopy;

  @NonNull
  public final TextView tvUserId;

  public ItemViewMoreFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivUserIdCopy, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.ivUserIdCopy = ivUserIdCopy;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here gives the root layout params for it without attaching it. The attach
    // step below requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_more_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMoreFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The copy icon is searched first, so when both views are missing the exception names
      // iv_user_id_copy rather than tv_user_id.
      id = R.id.iv_user_id_copy;
      AppCompatImageView ivUserIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdCopy == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type raises
      // ClassCastException instead of the missing-view message.
      return new ItemViewMoreFooterBinding((LinearLayout) rootView, ivUserIdCopy, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
