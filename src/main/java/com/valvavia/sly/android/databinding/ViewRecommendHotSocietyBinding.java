/*
 * Binds a LinearLayout-rooted layout with two plain Views and one RecyclerView, all found by ID.
 * inflate produces the root and, if asked, adds it to the parent. bind then looks up b, e and c in
 * that order and either returns the binding or throws a NullPointerException naming the first
 * missing ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for view_recommend_hot_society.
 */
public final class ViewRecommendHotSocietyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View b;

  @NonNull
  public final View e;

  @NonNull
  public final RecyclerView c;

  public ViewRecommendHotSocietyBinding(@NonNull LinearLayout rootView, @NonNull View b, @NonNull View e, @NonNull RecyclerView c) {
    this.rootView = rootView;
    this.b = b;
    this.e = e;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecommendHotSocietyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecommendHotSocietyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then attached by hand, so the binding's root is always the
    // layout's LinearLayout and never the parent.
    View root = inflater.inflate(R.layout.view_recommend_hot_society, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecommendHotSocietyBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one failure path. A break skips the constructor and
    // leaves id set to the missing view's ID.
    missingId: {
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // A root other than a LinearLayout fails this cast with ClassCastException, even when all
      // three views were found.
      return new ViewRecommendHotSocietyBinding((LinearLayout) rootView, b, e, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
