/*
 * Binds the activity_youth_model_dark layout into a holder of its LinearLayout root and eleven
 * child views, six typed as TextView and five as plain View. inflate builds the tree from the
 * layout and passes its root to bind. bind looks the ids up one at a time in a fixed order and
 * builds the holder only when every one is found. Any absent id makes bind throw a
 * NullPointerException naming it, so a binding returned by bind has all fields filled.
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

/**
 * Binding for activity_youth_model_dark.
 */
public final class ActivityYouthModelDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView f;

  @NonNull
  public final View j;

  @NonNull
  public final View g;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView i;

  @NonNull
  public final View b;

  @NonNull
  public final View e;

  @NonNull
  public final View c;

  /**
   * Each field takes the parameter of the same name. The four leading parameters l, k, h and f are
   * all TextView, as are d and i, so a mix-up of argument order in bind would still compile and
   * bind the wrong views.
   */
  public ActivityYouthModelDarkBinding(@NonNull LinearLayout rootView, @NonNull TextView l, @NonNull TextView k, @NonNull TextView h, @NonNull TextView f, @NonNull View j, @NonNull View g, @NonNull TextView d, @NonNull TextView i, @NonNull View b, @NonNull View e, @NonNull View c) {
    this.rootView = rootView;
    this.l = l;
    this.k = k;
    this.h = h;
    this.f = f;
    this.j = j;
    this.g = g;
    this.d = d;
    this.i = i;
    this.b = b;
    this.e = e;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouthModelDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouthModelDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_youth_model_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouthModelDarkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order l, k, h, f, j, g, d, i, b, e, c, and that order decides which
    // id is reported. For example, with both d and b missing, the block breaks at d and b is never
    // looked up.
    missingId: {
      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.j;
      // Bound as plain View, so any view class at j is accepted. g, b, e and c are bound the same
      // way, while the other six lookups require a TextView or a subclass or fail with a
      // ClassCastException.
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      return new ActivityYouthModelDarkBinding((LinearLayout) rootView, l, k, h, f, j, g, d, i, b, e, c);
    }
    // id still holds the value set just before the failed lookup. The message therefore names
    // exactly one id: the first absent one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
