/*
 * Binds an input row holding an edit field and an icon. inflate needs a non-null parent, inflates
 * the layout into it and binds that parent. getRoot therefore returns the caller's container.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.noober.background.view.BLEditText;

import java.util.Objects;

/**
 * Binding for view_input.
 */
public final class ViewInputBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BLEditText input;

  /**
   * Takes input before icon, the reverse of field declaration order; bind passes them in this
   * order.
   */
  public ViewInputBinding(@NonNull View rootView, @NonNull BLEditText input,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.icon = icon;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The fully qualified R is the same class as the imported one, so this is the same layout id.
    inflater.inflate(com.valvavia.sly.android.R.layout.view_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // et_input is checked first, so when both views are missing the message names et_input.
      id = R.id.et_input;
      BLEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewInputBinding(rootView, input, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
