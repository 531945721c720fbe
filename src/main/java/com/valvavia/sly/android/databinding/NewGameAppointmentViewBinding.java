/*
 * Binds the new_game_appointment_view layout: a LinearLayout root holding a text view and a
 * horizontal recycler. bind checks both children in order, moreTv first, and builds the holder
 * only when both exist. The inflate overloads create the tree and route it through the same bind.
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
import com.valvavia.sly.android.view.widget.HorizontalRecyclerView2;

public final class NewGameAppointmentViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final HorizontalRecyclerView2 recyclerView;

  public NewGameAppointmentViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView moreTv, @NonNull HorizontalRecyclerView2 recyclerView) {
    this.rootView = rootView;
    this.moreTv = moreTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewGameAppointmentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewGameAppointmentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets the parent provide layout params; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.new_game_appointment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewGameAppointmentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported one. The generic lookup casts to
      // HorizontalRecyclerView2, so a view of another class under this id throws
      // ClassCastException.
      id = com.valvavia.sly.android.R.id.recycler_view;
      HorizontalRecyclerView2 recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new NewGameAppointmentViewBinding((LinearLayout) rootView, moreTv, recyclerView);
    }
    // If moreTv is missing, recycler_view is never looked up and the message names moreTv's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
