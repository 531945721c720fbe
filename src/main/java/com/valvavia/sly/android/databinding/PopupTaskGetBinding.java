/*
 * Binds the popup_task_get layout to typed fields: an action TextView, a gradient BLView, a
 * RecyclerView, and the root FrameLayout exposed twice, as rootView and containerLayout. The
 * inflate overloads create the view tree and hand it to bind, which can also be called on an
 * existing tree. bind looks up the children in a fixed order and throws on the first one that is
 * absent, so a returned binding has every field set.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLView;
import com.valvavia.sly.android.R;

public final class PopupTaskGetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final BLView gradientView;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupTaskGetBinding(@NonNull FrameLayout rootView, @NonNull TextView actionText,
      @NonNull FrameLayout containerLayout, @NonNull BLView gradientView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.containerLayout = containerLayout;
    this.gradientView = gradientView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTaskGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTaskGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root gets layout params from it. attachToParent then
    // decides whether the root is added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_task_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTaskGetBinding bind(@NonNull View rootView) {
    int id;
    // On each break, id still holds the ID that failed. For example, if R.id.gradient is absent,
    // the message ends with that ID's resource name from getResourceName.
    missingId: {
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // containerLayout is not looked up; it is the root itself, so both fields refer to the same
      // FrameLayout. The cast throws ClassCastException if the root is another type.
      FrameLayout containerLayout = (FrameLayout) rootView;

      id = R.id.gradient;
      BLView gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupTaskGetBinding((FrameLayout) rootView, actionText, containerLayout,
          gradientView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
