/*
 * Holds direct references to four descendants of a LinearLayout root: a text view, an inner
 * LinearLayout, a RecyclerView and an EditText. Either inflate overload builds the
 * activity_team_send_gift_selected tree and hands its root to bind. bind looks up each child by ID
 * and calls the constructor only when all four are found, so a binding it returns holds no null
 * field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityTeamSendGiftSelectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEt;

  public ActivityTeamSendGiftSelectedBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
      @NonNull LinearLayout container, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchEt) {
    this.rootView = rootView;
    this.textView = textView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchEt = searchEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamSendGiftSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's own layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamSendGiftSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false, so it never attaches; a given parent only supplies
    // LayoutParams, and attaching is left to the addView below.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_team_send_gift_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamSendGiftSelectedBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // This ID is a raw resource number rather than an R field, and its lookup goes through the
      // same null check and error path as the others.
      id = 2131362685;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityTeamSendGiftSelectedBinding((LinearLayout) rootView, textView, container,
          recyclerView, searchEt);
    }
    // id still holds the value set just before the failed lookup. For example, when recycler_view
    // is absent it equals R.id.recycler_view, and getResourceName turns it into the name put in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
