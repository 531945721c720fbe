/*
 * Binds the item_view_popup_action row: a LinearLayout root with a TextView for the action label
 * and a CheckBox marking selection. inflate creates the views and passes the root to bind, which
 * resolves both children by id and throws naming the first missing one.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewPopupActionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final CheckBox actionSelected;

  public ItemViewPopupActionBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
      @NonNull CheckBox actionSelected) {
    this.rootView = rootView;
    this.action = action;
    this.actionSelected = actionSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPopupActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPopupActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row itself, not the parent; attaching is done
    // by addView only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_popup_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPopupActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // The action text is looked up before the checkbox, so if both are missing the message names
    // action.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_selected;
      CheckBox actionSelected = ViewBindings.findChildViewById(rootView, id);
      if (actionSelected == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException even after both
      // children were found.
      return new ItemViewPopupActionBinding((LinearLayout) rootView, action, actionSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
