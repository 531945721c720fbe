/*
 * Inflates or binds the empty_view_v3 layout, exposing its LinearLayout root, a title TextView, an
 * ImageView and a description TextView. The child lookups use the same three ids as the other
 * empty-view bindings in this package, so bind succeeds only on a root containing all three, and
 * the first absent one aborts with a NullPointerException.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class EmptyViewV3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView description;

  public EmptyViewV3Binding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ImageView image, @NonNull TextView description) {
    this.rootView = rootView;
    this.title = title;
    this.image = image;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; with attachToParent true the root is added through
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.empty_view_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewV3Binding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so the error path below reports exactly the view
    // that was missing.
    missingId: {
      id = 2131362679;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362683;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362685;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new EmptyViewV3Binding((LinearLayout) rootView, title, image, description);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
