/*
 * Gives typed access to the more text and the list inside the member_area_view layout. Callers
 * inflate through either inflate overload or call bind on an existing root. On every path, bind is
 * the only place the children are found, and it throws rather than return an object with an absent
 * child.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for member_area_view.
 */
public final class MemberAreaViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final RecyclerView recyclerView;

  public MemberAreaViewBinding(@NonNull LinearLayout rootView, @NonNull TextView moreTv, @NonNull RecyclerView recyclerView) {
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
  public static MemberAreaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberAreaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_area_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberAreaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in declaration order, and the first absent one stops the search: if
      // more_tv is missing, recycler_view is not looked up.
      id = R.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MemberAreaViewBinding((LinearLayout) rootView, moreTv, recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
