/*
 * Binds the worm dot layout, a RelativeLayout root that holds a single required ImageView. The two
 * inflate overloads create the root, optionally add it to a parent, and pass it to bind, which
 * finds the dot or throws with the missing id's resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class WormDotLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView wormDot;

  public WormDotLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView wormDot) {
    this.rootView = rootView;
    this.wormDot = wormDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WormDotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WormDotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so parent only supplies layout parameters, and
    // attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.worm_dot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WormDotLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.worm_dot;
      // Lookup happens under the root view, so the dot must be a descendant of it.
      ImageView wormDot = ViewBindings.findChildViewById(rootView, id);
      if (wormDot == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new WormDotLayoutBinding((RelativeLayout) rootView, wormDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
