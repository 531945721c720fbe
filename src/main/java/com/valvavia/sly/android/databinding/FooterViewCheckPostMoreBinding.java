/*
 * Binds the footer_view_check_post_more layout: a LinearLayout root with one required text view.
 * inflate inflates the layout, attaches it only when asked, then calls bind. bind looks up the
 * text view by id and throws a NullPointerException naming that id if it is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FooterViewCheckPostMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Set by bind only after the lookup returned a view, so it is never null for instances made
   * there.
   */
  @NonNull
  public final TextView text;

  public FooterViewCheckPostMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewCheckPostMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewCheckPostMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding to it is done separately and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.footer_view_check_post_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewCheckPostMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The same literal id is used by the V2, V4, V5, V6 and V8 footer bindings, so each of those
      // layouts must give its text view this id as well.
      id = 2131362685;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root class throws ClassCastException
      // here.
      return new FooterViewCheckPostMoreBinding((LinearLayout) rootView, text);
    }
    // Reached only when the lookup failed; the message carries the resolved resource name of the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
