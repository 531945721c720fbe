/*
 * Holds a typed reference to the root of the item_view_personal_page_more_line layout, a
 * LinearLayout with no named children. Both inflate overloads end in bind, which only null-checks
 * and casts the root, so a root of any other type fails there with ClassCastException.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemViewPersonalPageMoreLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemViewPersonalPageMoreLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPersonalPageMoreLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: nothing is added to a hierarchy, and the layout root gets no
    // parent to build its LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPersonalPageMoreLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_personal_page_more_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPersonalPageMoreLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemViewPersonalPageMoreLineBinding((LinearLayout) rootView);
  }
}
