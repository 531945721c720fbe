/*
 * Binds the popup_bubble_game_confirm layout, whose ConstraintLayout root holds ImageViews with
 * ids iv_icon, iv_content, iv_ok and iv_title, to final fields. The inflate methods produce a
 * detached root and hand it to bind, which looks up each image by id and throws
 * NullPointerException naming the first id not found. container is not looked up; it is the root
 * itself, so rootView and container refer to the same view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/** @noinspection ALL*/
public final class PopupBubbleGameConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView okIcon;

  @NonNull
  public final ImageView titleIcon;

  /**
   * The parameter order (icon, content, okIcon, container, titleIcon) differs from the field
   * order, so positional callers must follow this list.
   */
  public PopupBubbleGameConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView content, @NonNull ImageView okIcon,
      @NonNull ConstraintLayout container, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.icon = icon;
    this.okIcon = okIcon;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBubbleGameConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBubbleGameConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.popup_bubble_game_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBubbleGameConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    // Lookups run iv_icon, iv_content, iv_ok, iv_title; the first absent one leaves its id in id
    // and jumps to the exception.
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView okIcon = ViewBindings.findChildViewById(rootView, id);
      if (okIcon == null) {
        break missingId;
      }

      // No lookup or null check is done here; a root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_title;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      return new PopupBubbleGameConfirmBinding((ConstraintLayout) rootView, icon, content,
          okIcon, container, titleIcon);
    }
    // The resource name, not the bare number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
