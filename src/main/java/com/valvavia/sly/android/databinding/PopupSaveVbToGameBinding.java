/*
 * Inflates or wraps the popup_save_vb_to_game layout and gives typed access to its LinearLayout
 * root, two Buttons and a RecyclerView. Both inflate overloads delegate to bind, which must find
 * every child under the root before the binding is built. The first absent child aborts with a
 * NullPointerException that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupSaveVbToGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Fields are final and assigned once here, so a binding instance keeps referring to the views it
   * was constructed with.
   */
  public PopupSaveVbToGameBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull Button secondButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSaveVbToGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSaveVbToGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_save_vb_to_game, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSaveVbToGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Both Buttons are found by literal ids and checked in the same fixed order as the named
      // lookup that follows.
      id = 2131362182;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362196;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // recycler_view is checked last, so this lookup is never reached when either Button is
      // missing.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupSaveVbToGameBinding((LinearLayout) rootView, button, secondButton,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
