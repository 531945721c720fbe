/*
 * Binds the fragment_pkroom_mine layout, whose LinearLayout root holds twenty-three required
 * children, to one holder with a final field per child. Both inflate overloads produce the view
 * tree and pass it to bind, which looks the children up one at a time in a fixed order and stops
 * at the first one missing. The constructor and the call at the end of bind must keep the same
 * argument order, since position alone matches each found view to its field. The fields are final,
 * so a holder keeps the same view references for its whole life.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_pkroom_mine.
 */
public final class FragmentPkroomMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView v;

  @NonNull
  public final RecyclerView r;

  @NonNull
  public final RoundedImageView s;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView u;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final FrameLayout g;

  @NonNull
  public final FrameLayout n;

  @NonNull
  public final View o;

  @NonNull
  public final View j;

  @NonNull
  public final View b;

  @NonNull
  public final TextView c;

  @NonNull
  public final View i;

  @NonNull
  public final View k;

  @NonNull
  public final TextView m;

  @NonNull
  public final View l;

  @NonNull
  public final RecyclerView q;

  @NonNull
  public final View h;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView x;

  @NonNull
  public final TextView t;

  /**
   * Ten parameters are TextView and seven are View, so swapping two of the same type still
   * compiles; keep this list in step with the call at the end of bind.
   */
  public FragmentPkroomMineBinding(@NonNull LinearLayout rootView, @NonNull TextView v, @NonNull RecyclerView r, @NonNull RoundedImageView s, @NonNull TextView w, @NonNull TextView u, @NonNull LinearLayout d, @NonNull FrameLayout g, @NonNull FrameLayout n, @NonNull View o, @NonNull View j, @NonNull View b, @NonNull TextView c, @NonNull View i, @NonNull View k, @NonNull TextView m, @NonNull View l, @NonNull RecyclerView q, @NonNull View h, @NonNull TextView f, @NonNull TextView e, @NonNull TextView p, @NonNull TextView x, @NonNull TextView t) {
    this.rootView = rootView;
    this.v = v;
    this.r = r;
    this.s = s;
    this.w = w;
    this.u = u;
    this.d = d;
    this.g = g;
    this.n = n;
    this.o = o;
    this.j = j;
    this.b = b;
    this.c = c;
    this.i = i;
    this.k = k;
    this.m = m;
    this.l = l;
    this.q = q;
    this.h = h;
    this.f = f;
    this.e = e;
    this.p = p;
    this.x = x;
    this.t = t;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPkroomMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPkroomMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, so parent only supplies
    // layout params; the addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_pkroom_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPkroomMineBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id, searches the tree and breaks on null, so the checks run in the order
    // written here, which matches the field and parameter order, and nothing after the first
    // missing id is looked up.
    missingId: {
      id = R.id.v;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.r;
      RecyclerView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.s;
      RoundedImageView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.w;
      TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.u;
      TextView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      // Example: if v, r, s, w and u are all found but this search returns null, the break leaves
      // id equal to R.id.d and the exception names d; g through t are never searched.
      id = R.id.d;
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.g;
      FrameLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.n;
      FrameLayout n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.o;
      // Lookups whose local type is View accept any view class under that id, while the narrower
      // local types here throw ClassCastException if the layout puts a different class under their
      // id.
      View o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.q;
      RecyclerView q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.p;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeed; the positional arguments tie each
      // found view to its field, and the cast requires a LinearLayout root.
      return new FragmentPkroomMineBinding((LinearLayout) rootView, v, r, s, w, u, d, g, n, o, j, b, c, i, k, m, l, q, h, f, e, p, x, t);
    }
    // id still holds the failing lookup's id, and getResourceName renders it as
    // package:type/entry, so the message ends in the layout's own id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
