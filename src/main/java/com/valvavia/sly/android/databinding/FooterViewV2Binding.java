/*
 * Binds the footer_view_v2 layout, a LinearLayout root with one required text view. inflate
 * inflates the layout, adds it to the parent only when asked, then calls bind. bind finds the text
 * view by id and throws a NullPointerException naming that id when it is absent, so a layout
 * without it fails at binding.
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

public final class FooterViewV2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Non-null for every instance that bind returns, since bind throws before construction if the
   * lookup fails.
   */
  @NonNull
  public final TextView text;

  public FooterViewV2Binding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout params; attachment is a separate addView step.
    View root = inflater.inflate(R.layout.footer_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewV2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Literal id shared with the other footer text bindings; the layout must give its text view
      // exactly this id.
      id = 2131362685;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching getRoot's return type.
      return new FooterViewV2Binding((LinearLayout) rootView, text);
    }
    // The message names the id through getResourceName, so the report shows a readable resource
    // name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
