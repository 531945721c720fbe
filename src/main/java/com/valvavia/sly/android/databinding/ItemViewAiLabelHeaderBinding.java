/*
 * Wraps item_view_ai_label_header, a BLLinearLayout root with one required TextView child. bind
 * searches for the content view by id and reuses the root itself for rootLayout. Both inflate
 * overloads end in bind, and a missing content view ends in a NullPointerException naming its
 * resource.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;

public final class ItemViewAiLabelHeaderBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  /**
   * The same object as rootView. bind passes the one cast root for both fields.
   */
  @NonNull
  public final BLLinearLayout rootLayout;

  @NonNull
  public final TextView content;

  /**
   * Parameters come in the order rootView, content, rootLayout, which differs from the field
   * order. Callers must match this order.
   */
  public ItemViewAiLabelHeaderBinding(@NonNull BLLinearLayout rootView,
      @NonNull TextView content, @NonNull BLLinearLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAiLabelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAiLabelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The later addView needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_ai_label_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAiLabelHeaderBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup here, so any break leaves id set to content.
    missingId: {
      id = R.id.content;
      // Searches the root's descendants for the content id. Null means the layout lacks that view.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reuses the root instead of looking it up, so the layout's root element must be a
      // BLLinearLayout or a ClassCastException is thrown.
      BLLinearLayout rootLayout = (BLLinearLayout) rootView;

      return new ItemViewAiLabelHeaderBinding((BLLinearLayout) rootView, content, rootLayout);
    }
    // Turns the content id into its resource name, so the message ends in id/content rather than
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
