/*
 * Binds the footer_view_v6 layout, a LinearLayout root with one required text view. Either inflate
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

public final class FooterViewV6Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Assigned only after bind's lookup succeeds, so instances from bind never hold null here.
   */
  @NonNull
  public final TextView text;

  public FooterViewV6Binding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewV6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewV6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; addView performs attachment before bind when requested.
    View root = inflater.inflate(R.layout.footer_view_v6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewV6Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Literal id shared with the other footer text bindings; the layout's text view must use
      // exactly this id.
      id = 2131362685;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching getRoot; another root class throws
      // ClassCastException.
      return new FooterViewV6Binding((LinearLayout) rootView, text);
    }
    // Only reached after the failed lookup; the resource name of the id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
