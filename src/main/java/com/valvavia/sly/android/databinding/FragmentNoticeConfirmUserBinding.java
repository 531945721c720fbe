/*
 * Binds the fragment_notice_confirm_user layout to a holder exposing its LinearLayout root and the
 * RecyclerView found under rv_confirm. The inflate overloads build the tree and hand it to bind,
 * and bind throws rather than returning a holder with a null field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_notice_confirm_user.
 */
public final class FragmentNoticeConfirmUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvConfirm;

  public FragmentNoticeConfirmUserBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvConfirm) {
    this.rootView = rootView;
    this.rvConfirm = rvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoticeConfirmUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the
    // result is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeConfirmUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notice_confirm_user, parent, false);
    if (attachToParent) {
      // parent must be non-null here; inflate(inflater, null, true) would throw
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeConfirmUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_confirm;
      RecyclerView rvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rvConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails with ClassCastException.
      return new FragmentNoticeConfirmUserBinding((LinearLayout) rootView, rvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
