/*
 * Binds the club condition layout: a LinearLayout root with twelve required children, nine typed
 * as plain View, two as ImageView (i, d) and one as TextView (h). inflate passes the inflated root
 * to bind, which searches the ids in the order b, l, i, d, h, c, m, j, e, f, g, k and throws on
 * the first one missing.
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

/**
 * Binding for activity_club_condition.
 */
public final class ActivityClubConditionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as View, so a caller needs a cast before using any subclass method on it.
   */
  @NonNull
  public final View b;

  @NonNull
  public final View l;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView h;

  @NonNull
  public final View c;

  @NonNull
  public final View m;

  @NonNull
  public final View j;

  @NonNull
  public final View e;

  @NonNull
  public final View f;

  @NonNull
  public final View g;

  @NonNull
  public final View k;

  /**
   * Parameters follow the lookup order, not alphabetical order; swapping two View arguments would
   * still compile yet bind the wrong views.
   */
  public ActivityClubConditionBinding(@NonNull LinearLayout rootView, @NonNull View b, @NonNull View l, @NonNull ImageView i, @NonNull ImageView d, @NonNull TextView h, @NonNull View c, @NonNull View m, @NonNull View j, @NonNull View e, @NonNull View f, @NonNull View g, @NonNull View k) {
    this.rootView = rootView;
    this.b = b;
    this.l = l;
    this.i = i;
    this.d = d;
    this.h = h;
    this.c = c;
    this.m = m;
    this.j = j;
    this.e = e;
    this.f = f;
    this.g = g;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; addView attaches afterwards when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_club_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubConditionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A break from any step skips the rest: if h is absent, c through k are never searched and
      // id still holds R.id.h for the message.
      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.i;
      // The lookup is generic, so its result is cast to the declared type; a view with id i of
      // another class would throw ClassCastException.
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast needs a LinearLayout.
      return new ActivityClubConditionBinding((LinearLayout) rootView, b, l, i, d, h, c, m, j, e, f, g, k);
    }
    // Resolves the last id tried, which is the missing one, to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
