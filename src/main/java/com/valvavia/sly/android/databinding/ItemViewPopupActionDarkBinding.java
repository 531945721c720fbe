/*
 * Binds the item_view_popup_action_dark row, a LinearLayout with an action TextView and a
 * selection CheckBox. Its fields and lookup ids match ItemViewPopupActionBinding exactly; only the
 * layout inflated differs, so the two classes are separate types with the same shape.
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

public final class ItemViewPopupActionDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final CheckBox actionSelected;

  public ItemViewPopupActionDarkBinding(@NonNull LinearLayout rootView, @NonNull TextView action,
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
  public static ItemViewPopupActionDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no attachment and no parent-derived LayoutParams for the row's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPopupActionDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_popup_action_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPopupActionDarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id tracks the lookup in progress; a break leaves it on the first absent child, checking
    // action first, then action_selected.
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

      return new ItemViewPopupActionDarkBinding((LinearLayout) rootView, action, actionSelected);
    }
    // Turns the stored id into its resource name for the message, e.g. one ending in
    // id/action_selected when only the checkbox is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
