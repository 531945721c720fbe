/*
 * Wraps the item_common_bottom_view layout, whose root is itself a TextView with no child lookups,
 * so the holder has a single view. inflate builds it and calls bind, which casts the root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemCommonBottomViewBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemCommonBottomViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the TextView gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent supplies layout params only. addView below attaches when
    // asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_common_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonBottomViewBinding bind(@NonNull View rootView) {
    // Without child lookups there is no missing-ID path, so a null root is rejected here instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    return new ItemCommonBottomViewBinding((TextView) rootView);
  }
}
