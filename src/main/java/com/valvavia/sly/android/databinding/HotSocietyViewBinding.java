/*
 * Wraps the hot_society_view layout so callers reach its top ConstraintLayout and five child views
 * through typed final fields instead of repeated id lookups. Either inflate overload builds the
 * view tree and passes its top view to bind, which finds each child by id and hands them all to
 * the constructor. bind can also be called directly on a tree that is already inflated. Every
 * field is set once in the constructor, and getRoot returns the view the children were found
 * under.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class HotSocietyViewBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts its argument to ConstraintLayout, so a layout whose top
   * view is another type fails with ClassCastException once every child is found.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hotSociety;

  @NonNull
  public final AppCompatImageView huaTa;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView refreshTv;

  /**
   * Stores references only, with no lookup or null check; bind is the path that confirms each view
   * exists before calling it.
   */
  public HotSocietyViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hotSociety,
      @NonNull AppCompatImageView huaTa, @NonNull ImageView ivRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView refreshTv) {
    this.rootView = rootView;
    this.hotSociety = hotSociety;
    this.huaTa = huaTa;
    this.ivRefresh = ivRefresh;
    this.recyclerView = recyclerView;
    this.refreshTv = refreshTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotSocietyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated top view gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotSocietyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching; attaching is done by hand below. Parent must therefore be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.hot_society_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotSocietyViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. When a lookup returns null the labelled block is
    // left early, so the error names the first missing view; if hua_ta is absent, checking stops
    // there and the message ends with id/hua_ta.
    int id;
    missingId: {
      id = R.id.hot_society;
      // findChildViewById searches below rootView, so each required view must be a descendant of
      // the top view, not the top view itself.
      TextView hotSociety = ViewBindings.findChildViewById(rootView, id);
      if (hotSociety == null) {
        break missingId;
      }

      id = R.id.hua_ta;
      AppCompatImageView huaTa = ViewBindings.findChildViewById(rootView, id);
      if (huaTa == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshTv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new HotSocietyViewBinding((ConstraintLayout) rootView, hotSociety, huaTa, ivRefresh,
          recyclerView, refreshTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
