/*
 * Binds an inflated item_view_task_get layout whose root is a BLFrameLayout, keeping its
 * description text, icon and title as final fields. inflate delegates to bind, which finds the
 * three children in the order des, icon, title. It either constructs the binding or throws with
 * the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLFrameLayout;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class ItemViewTaskGetBinding implements ViewBinding {
  @NonNull
  public final BLFrameLayout rootView;

  /**
   * Declared as a BLTextView, so the assignment in bind fails with ClassCastException if the view
   * under the des id is a plain TextView.
   */
  @NonNull
  public final BLTextView des;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvTitle;

  public ItemViewTaskGetBinding(@NonNull BLFrameLayout rootView, @NonNull BLTextView des,
      @NonNull ImageView icon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.des = des;
    this.icon = icon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTaskGetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only with attachToParent false; otherwise addView is called on it.
   */
  @NonNull
  public static ItemViewTaskGetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_task_get, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTaskGetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.des;
      BLTextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The title id is written fully qualified but resolves to the same app R class imported
      // above.
      id = com.valvavia.sly.android.R.id.title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a BLFrameLayout; getRoot then returns it with that type.
      return new ItemViewTaskGetBinding((BLFrameLayout) rootView, des, icon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
