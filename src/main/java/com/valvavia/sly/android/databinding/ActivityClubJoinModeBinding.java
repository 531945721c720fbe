/*
 * Holds typed references to the views with ids c, e, b and d in activity_club_join_mode, under a
 * LinearLayout root. Both inflate overloads build the view tree and hand it to bind. bind looks
 * the ids up in a fixed order and either returns a binding holding all four or throws, naming the
 * first id it could not find.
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

/**
 * Binding for activity_club_join_mode.
 */
public final class ActivityClubJoinModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View c;

  @NonNull
  public final View e;

  @NonNull
  public final View b;

  @NonNull
  public final View d;

  public ActivityClubJoinModeBinding(@NonNull LinearLayout rootView, @NonNull View c, @NonNull View e, @NonNull View b, @NonNull View d) {
    this.rootView = rootView;
    this.c = c;
    this.e = e;
    this.b = b;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubJoinModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubJoinModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand below, so parent only lends layout
    // params here. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_club_join_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubJoinModeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; if c is
    // found but e is not, the message reports e.
    missingId: {
      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      return new ActivityClubJoinModeBinding((LinearLayout) rootView, c, e, b, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
