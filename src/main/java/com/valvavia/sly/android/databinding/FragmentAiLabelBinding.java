/*
 * Holds typed references to the five required child views of the AI label screen, under a
 * FrameLayout root. The inflate methods build the layout and pass its root to bind, which looks
 * the views up in a fixed order. On the first view that is absent, bind throws an exception naming
 * its id. Otherwise it returns a binding whose final fields all point into that single tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class FragmentAiLabelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final LinearLayout labels;

  @NonNull
  public final BLTextView redo;

  public FragmentAiLabelBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull RecyclerView categories, @NonNull RecyclerView labelList,
      @NonNull LinearLayout labels, @NonNull BLTextView redo) {
    this.rootView = rootView;
    this.back = back;
    this.categories = categories;
    this.labelList = labelList;
    this.labels = labels;
    this.redo = redo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root even when a parent is given. The
    // parent only supplies layout params, and attaching follows explicitly.
    View root = inflater.inflate(R.layout.fragment_ai_label, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiLabelBinding bind(@NonNull View rootView) {
    // Set before every lookup, so the error path can report exactly which id failed. For example,
    // if labels is missing, id is R.id.labels when the block is left.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.label_list;
      RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.labels;
      LinearLayout labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.redo;
      BLTextView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a FrameLayout, or this cast
      // throws.
      return new FragmentAiLabelBinding((FrameLayout) rootView, back, categories, labelList, labels,
          redo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
