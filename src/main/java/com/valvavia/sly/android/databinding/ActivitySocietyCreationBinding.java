/*
 * Binds the activity_society_creation layout: a LinearLayout root with fifteen required
 * descendants. Five are plain Views, four are AppCompatCheckedTextViews, two are CheckBoxes, three
 * are TextViews and one is an ImageView, each held in a field with the same one-letter name as its
 * id. inflate creates the tree and passes it to bind. bind resolves the ids in a fixed,
 * non-alphabetical order and throws, naming the first id it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_creation.
 */
public final class ActivitySocietyCreationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final View d;

  @NonNull
  public final AppCompatCheckedTextView e;

  @NonNull
  public final AppCompatCheckedTextView l;

  @NonNull
  public final AppCompatCheckedTextView b;

  @NonNull
  public final AppCompatCheckedTextView c;

  @NonNull
  public final View p;

  @NonNull
  public final CheckBox j;

  @NonNull
  public final CheckBox i;

  @NonNull
  public final View k;

  @NonNull
  public final TextView f;

  @NonNull
  public final ImageView o;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView m;

  /**
   * Parameters follow bind's lookup order (g, h, d, e, l, b, c, p, j, i, k, f, o, r, m), not
   * alphabetical order. Callers building an instance directly must match that order, since several
   * parameters share a type and a swap would still compile.
   */
  public ActivitySocietyCreationBinding(@NonNull LinearLayout rootView, @NonNull View g, @NonNull View h, @NonNull View d, @NonNull AppCompatCheckedTextView e, @NonNull AppCompatCheckedTextView l, @NonNull AppCompatCheckedTextView b, @NonNull AppCompatCheckedTextView c, @NonNull View p, @NonNull CheckBox j, @NonNull CheckBox i, @NonNull View k, @NonNull TextView f, @NonNull ImageView o, @NonNull TextView r, @NonNull TextView m) {
    this.rootView = rootView;
    this.g = g;
    this.h = h;
    this.d = d;
    this.e = e;
    this.l = l;
    this.b = b;
    this.c = c;
    this.p = p;
    this.j = j;
    this.i = i;
    this.k = k;
    this.f = f;
    this.o = o;
    this.r = r;
    this.m = m;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the view is not attached and takes no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent,
    // which the LinearLayout cast in bind needs.
    View root = inflater.inflate(R.layout.activity_society_creation, parent, false);
    if (attachToParent) {
      // parent has to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyCreationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the id of the view that was
    // not found, and the later ids are never searched.
    missingId: {
      // The lookup order here sets which id is reported when several are absent. If both h and b
      // were missing, h would be named because it is searched earlier.
      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // From here the lookups narrow to AppCompatCheckedTextView; the local variable's declared
      // type is the type returned from findChildViewById.
      id = R.id.e;
      AppCompatCheckedTextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.l;
      AppCompatCheckedTextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.b;
      AppCompatCheckedTextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      AppCompatCheckedTextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.p;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      // j and i are declared as CheckBox and resolved in that order, j before i, matching the
      // constructor parameters.
      id = R.id.j;
      CheckBox j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.i;
      CheckBox i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.o;
      ImageView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The argument order must stay aligned with
      // the constructor parameters, because several share a type and a swap would not be caught
      // when compiling.
      return new ActivitySocietyCreationBinding((LinearLayout) rootView, g, h, d, e, l, b, c, p, j, i, k, f, o, r, m);
    }
    // Translates the failing numeric id into its resource name, so the exception message shows the
    // id's declared name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
