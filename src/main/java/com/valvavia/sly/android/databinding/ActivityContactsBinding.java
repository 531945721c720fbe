/*
 * Binds R.layout.activity_contacts: a LinearLayout root holding a RecyclerView, a TextView and a
 * nested LinearLayout. inflate builds and optionally attaches the tree, then calls bind. bind
 * looks up rv_selected, tv_confirm and selected_container in that order and builds the binding
 * only when all three are found; otherwise it throws, naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_contacts.
 */
public final class ActivityContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final TextView tvConfirm;

  /**
   * This is a separate LinearLayout found by R.id.selected_container, distinct from rootView.
   */
  @NonNull
  public final LinearLayout selectedContainer;

  public ActivityContactsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvSelected, @NonNull TextView tvConfirm, @NonNull LinearLayout selectedContainer) {
    this.rootView = rootView;
    this.rvSelected = rvSelected;
    this.tvConfirm = tvConfirm;
    this.selectedContainer = selectedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without being attached to; a null parent is allowed only
    // while attachToParent is false.
    View root = inflater.inflate(R.layout.activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null jumps out with id still set to the failing
    // id.
    missingId: {
      id = R.id.rv_selected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.selected_container;
      // findChildViewById takes its type from the assignment, so a view of another class at this
      // id fails with ClassCastException, not with the missing-id error.
      LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedContainer == null) {
        break missingId;
      }

      return new ActivityContactsBinding((LinearLayout) rootView, rvSelected, tvConfirm, selectedContainer);
    }
    // The id is turned into its resource name; an id unknown to the resources would make
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
