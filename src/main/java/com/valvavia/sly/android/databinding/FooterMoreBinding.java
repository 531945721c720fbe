/*
 * Binds the footer_more layout, exposing its DrawableText child and its root LinearLayout. The
 * inflate overloads inflate the layout and call bind. bind looks up the single child by id and
 * throws a NullPointerException naming that id if it is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class FooterMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DrawableText drawableText;

  /**
   * The same object as rootView: bind passes the root, cast to LinearLayout, for both fields.
   */
  @NonNull
  public final LinearLayout container;

  public FooterMoreBinding(@NonNull LinearLayout rootView, @NonNull DrawableText drawableText,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.drawableText = drawableText;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; attachment, when requested, happens by addView before
    // binding.
    View root = inflater.inflate(R.layout.footer_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Literal id; if no child has it, the exception below resolves this number to its resource
      // name for the message.
      id = 2131364820;
      DrawableText drawableText = ViewBindings.findChildViewById(rootView, id);
      if (drawableText == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself, so it can never be the
      // missing view.
      LinearLayout container = (LinearLayout) rootView;

      return new FooterMoreBinding((LinearLayout) rootView, drawableText, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
