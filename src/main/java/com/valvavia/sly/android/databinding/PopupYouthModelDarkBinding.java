/*
 * Binds the LinearLayout root of popup_youth_model_dark and two required TextViews. Both inflate
 * overloads build the layout and delegate to bind. bind looks up item_ok and then item_open_ym,
 * and stops with an exception naming the first one it cannot find.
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

public final class PopupYouthModelDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemOkText;

  @NonNull
  public final TextView itemOpenText;

  public PopupYouthModelDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemOkText, @NonNull TextView itemOpenText) {
    this.rootView = rootView;
    this.itemOkText = itemOkText;
    this.itemOpenText = itemOpenText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupYouthModelDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root, not the parent, is returned. When attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static PopupYouthModelDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_youth_model_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups are done in a fixed order, and id is set before each one. A root that is not a
   * LinearLayout fails at the cast in the return with ClassCastException.
   */
  @NonNull
  public static PopupYouthModelDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_ok;
      TextView itemOkText = ViewBindings.findChildViewById(rootView, id);
      if (itemOkText == null) {
        break missingId;
      }

      id = R.id.item_open_ym;
      TextView itemOpenText = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenText == null) {
        break missingId;
      }

      return new PopupYouthModelDarkBinding((LinearLayout) rootView, itemOkText, itemOpenText);
    }
    // Only a break reaches this line, and id then names the required TextView that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
