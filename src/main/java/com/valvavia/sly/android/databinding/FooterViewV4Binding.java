/*
 * Binds the footer_view_v4 layout, a LinearLayout root with one required text view. Either inflate
 * overload inflates the layout, adds it to the parent only when asked, and calls bind. bind finds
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

public final class FooterViewV4Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind sets this only after a successful lookup, so it is not null on instances bind returns.
   */
  @NonNull
  public final TextView text;

  public FooterViewV4Binding(@NonNull LinearLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewV4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterViewV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only; attachment is a separate addView step.
    View root = inflater.inflate(R.layout.footer_view_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewV4Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Literal id also used by the other footer text bindings, so this layout's text view must
      // carry exactly this id.
      id = 2131362685;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another root class throws ClassCastException
      // here.
      return new FooterViewV4Binding((LinearLayout) rootView, text);
    }
    // Reached only after the failed lookup; resolves the number to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
