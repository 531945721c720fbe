/*
 * Turns the personal page "more" layout into a typed holder. inflate builds the view tree, and
 * bind finds the footer include and the RecyclerView below the root, wraps the footer in
 * ItemViewMoreFooterBinding and builds the holder. A child not found stops bind with a
 * NullPointerException naming the missing id.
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

public final class FragmentPersonalPageMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included footer layout, created from the child found under R.id.footer.
   */
  @NonNull
  public final ItemViewMoreFooterBinding footer;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentPersonalPageMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ItemViewMoreFooterBinding footer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.footer = footer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalPageMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPageMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only when attachToParent is set.
    // That case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personal_page_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalPageMoreBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // The footer is checked first, so when both children are missing the message names footer.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ItemViewMoreFooterBinding footerBinding = ItemViewMoreFooterBinding.bind(footer);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException.
      return new FragmentPersonalPageMoreBinding((LinearLayout) rootView, footerBinding,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
