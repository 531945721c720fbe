/*
 * Wraps the view_empty_custom layout: a LinearLayout root holding an ImageView and a TextView.
 * inflate creates the tree and delegates to bind, which finds iv_empty_img and then tv_empty_text
 * and throws naming the first one absent.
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

/**
 * Binding for view_empty_custom.
 */
public final class ViewEmptyCustomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmptyImg;

  @NonNull
  public final TextView tvEmptyText;

  public ViewEmptyCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmptyImg, @NonNull TextView tvEmptyText) {
    this.rootView = rootView;
    this.ivEmptyImg = ivEmptyImg;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout parameters nor attached; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that adding to parent happens only through the explicit
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_empty_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyCustomBinding bind(@NonNull View rootView) {
    int id;
    // Shared failure path for both lookups. A break leaves id holding the failing view's ID, and
    // the code after the block turns it into the error message.
    missingId: {
      id = R.id.iv_empty_img;
      ImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      // Building the binding succeeds only if rootView is a LinearLayout; otherwise the cast
      // throws.
      return new ViewEmptyCustomBinding((LinearLayout) rootView, ivEmptyImg, tvEmptyText);
    }
    // Produces the full resource name of the missing ID so the thrown message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
