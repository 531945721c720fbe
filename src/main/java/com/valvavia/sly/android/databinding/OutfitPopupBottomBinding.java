/*
 * Binds the outfit_popup_bottom layout and exposes a confirm view, an action text view and a
 * bottom LinearLayout under a LinearLayout root. Both inflate overloads end in bind, which finds
 * the three children in order. It either builds the object with all three or throws an exception
 * naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for outfit_popup_bottom.
 */
public final class OutfitPopupBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so any view class carrying the confirm_button_action id satisfies bind;
   * callers need a cast to use widget-specific methods.
   */
  @NonNull
  public final View confirmButtonAction;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final LinearLayout bottomLayout;

  public OutfitPopupBottomBinding(@NonNull LinearLayout rootView, @NonNull View confirmButtonAction, @NonNull TextView actionButton, @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.confirmButtonAction = confirmButtonAction;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutfitPopupBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OutfitPopupBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that it, and not parent, comes back for bind.
    View root = inflater.inflate(R.layout.outfit_popup_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutfitPopupBottomBinding bind(@NonNull View rootView) {
    // Tracks the id being searched. If bottom_layout alone is absent, the exception reads Missing
    // required view with ID: followed by its full resource name.
    int id;
    missingId: {
      id = R.id.confirm_button_action;
      View confirmButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonAction == null) {
        break missingId;
      }

      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new OutfitPopupBottomBinding((LinearLayout) rootView, confirmButtonAction, actionButton, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
