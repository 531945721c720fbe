/*
 * Binds a standalone layout whose root is a LinearLayout holding two TextViews found by ID. Both
 * inflate overloads end in bind, which either builds the binding or throws, naming the first
 * missing ID.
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

/**
 * Binding for view_personal_page_lock.
 */
public final class ViewPersonalPageLockBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnLock;

  @NonNull
  public final TextView tvTip;

  public ViewPersonalPageLockBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLock, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnLock = btnLock;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalPageLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, because inflate needs a parent to
    // turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPersonalPageLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still used to build the root's layout params, while attaching is done
    // separately so bind always receives the layout's own root. With attachToParent true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.view_personal_page_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonalPageLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_lock;
      TextView btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Binding any other view type fails here
      // with ClassCastException.
      return new ViewPersonalPageLockBinding((LinearLayout) rootView, btnLock, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
