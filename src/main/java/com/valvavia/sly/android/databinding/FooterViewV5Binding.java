/*
 * Binds the footer_view_v5 layout, a LinearLayout root with one required text view. Either inflate
 * overload inflates the layout, adds it to a parent only when asked, and calls bind. bind finds
 * the text view by id and throws a NullPointerException naming that id when it is absent.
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

public final class FooterViewV5Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Assigned only after bind's lookup succeeds, so bound instances always have it.
   */
  @NonNull
  public final TextView text;

  public FooterViewV5Binding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; addView attaches the root before binding
    // when requested.
    View root = inflater.inflate(R.layout.footer_view_v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewV5Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Literal id shared with the other footer text bindings; this layout's text view must use
      // exactly this id.
      id = 2131362685;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root class throws ClassCastException.
      return new FooterViewV5Binding((LinearLayout) rootView, text);
    }
    // Runs only after the failed lookup and turns the id into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
