/*
 * Binds the popup_change_game_file layout, a FrameLayout root with an ImageView (icon) and a
 * RecyclerView (recycler_view), to final fields. inflate builds the view tree and bind checks both
 * children by id before building the instance, throwing NullPointerException that names the first
 * id it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/** @noinspection ALL*/
public final class PopupChangeGameFileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupChangeGameFileBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.icon = icon;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChangeGameFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChangeGameFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only supplies layout params, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_change_game_file, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChangeGameFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    // icon is checked before recycler_view, so if both are absent the message names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type throws ClassCastException here.
      return new PopupChangeGameFileBinding((FrameLayout) rootView, icon, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
