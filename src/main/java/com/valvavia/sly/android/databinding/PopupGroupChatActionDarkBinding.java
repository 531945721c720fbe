/*
 * Wraps the views of the popup_group_chat_action_dark layout. The lookups are the same as in
 * PopupGroupChatActionBinding: a ConstraintLayout root, an ImageView and a RecyclerView found by
 * the same two ids. Only the layout resource passed to the inflater differs, so the two layouts
 * must keep those ids for their bindings to work. Inflation hands the root to bind, which throws
 * on the first id it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupGroupChatActionDarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupGroupChatActionDarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView action, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.action = action;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGroupChatActionDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGroupChatActionDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, which keeps the returned view the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.popup_group_chat_action_dark, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGroupChatActionDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks here. id is left at the failed value, and the remaining
    // lookups are not run.
    missingId: {
      // The same literal id the light variant uses for its action view.
      id = 2131362245;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new PopupGroupChatActionDarkBinding((ConstraintLayout) rootView, action, recyclerView);
    }
    // Names the missing view by its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
