/*
 * Binds the activity_mine_setting_list layout: either inflate overload loads the layout and passes
 * its root to bind, which looks up twenty child ids in a fixed order under the LinearLayout root.
 * Sixteen of the bound fields are typed only as View, three as TextView and one as DrawableText,
 * each matching the type bind requests for the same id. The constructor runs only after every
 * lookup returns non-null; otherwise bind throws an exception naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.valvavia.sly.android.view.widget.DrawableText;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_mine_setting_list.
 */
public final class ActivityMineSettingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View s;

  @NonNull
  public final View f;

  @NonNull
  public final View o;

  @NonNull
  public final View u;

  @NonNull
  public final View i;

  @NonNull
  public final View l;

  @NonNull
  public final View p;

  @NonNull
  public final View d;

  @NonNull
  public final View g;

  @NonNull
  public final View m;

  @NonNull
  public final View n;

  @NonNull
  public final View q;

  @NonNull
  public final View j;

  @NonNull
  public final View r;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView k;

  @NonNull
  public final View c;

  @NonNull
  public final DrawableText e;

  @NonNull
  public final View b;

  @NonNull
  public final TextView t;

  /**
   * Twenty-one views are passed by position and most share the type View, so a swapped argument
   * still compiles; the order must stay in step with the call in bind.
   */
  public ActivityMineSettingListBinding(@NonNull LinearLayout rootView, @NonNull View s, @NonNull View f, @NonNull View o, @NonNull View u, @NonNull View i, @NonNull View l, @NonNull View p, @NonNull View d, @NonNull View g, @NonNull View m, @NonNull View n, @NonNull View q, @NonNull View j, @NonNull View r, @NonNull TextView h, @NonNull TextView k, @NonNull View c, @NonNull DrawableText e, @NonNull View b, @NonNull TextView t) {
    this.rootView = rootView;
    this.s = s;
    this.f = f;
    this.o = o;
    this.u = u;
    this.i = i;
    this.l = l;
    this.p = p;
    this.d = d;
    this.g = g;
    this.m = m;
    this.n = n;
    this.q = q;
    this.j = j;
    this.r = r;
    this.h = h;
    this.k = k;
    this.c = c;
    this.e = e;
    this.b = b;
    this.t = t;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false; attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_mine_setting_list, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineSettingListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order, not alphabetical order, decides which id is reported when several are
    // missing: for example, with both d and b absent, the message names d, since d is searched
    // before b.
    missingId: {
      // Targets typed as View accept any view class with the given id, so these lookups check
      // presence only, not type.
      id = R.id.s;
      View s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.o;
      View o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.u;
      View u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.p;
      View p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.q;
      View q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      // Assigning to TextView means a view with this id of another type fails with
      // ClassCastException instead of taking the missing-id path.
      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // Requests a DrawableText, so a view with this id of any other type fails with
      // ClassCastException rather than breaking to the missing-id path.
      id = R.id.e;
      DrawableText e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.t;
      TextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the arguments follow the same sequence as
      // the lookups and constructor parameters, and the root cast fails with ClassCastException
      // for a root that is not a LinearLayout.
      return new ActivityMineSettingListBinding((LinearLayout) rootView, s, f, o, u, i, l, p, d, g, m, n, q, j, r, h, k, c, e, b, t);
    }
    // Reached only through a break, so id names the unresolved view; getResourceName supplies its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
