/*
 * Wraps fragment_main, binding a LinearLayout root and twenty children of mixed view types:
 * refresh, list, tab and pager widgets, two FrameLayouts, two TextViews, eight plain Views and
 * four custom widget classes. inflate creates the tree and calls bind, which resolves every child
 * through an ID of the same name as its field, in declaration order, and throws on the first one
 * missing. The constructor only stores its arguments, so the fields are exactly the views that
 * bind found.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserMemberImageView;
import com.valvavia.splay.android.view.user.UserNameTextView;

/**
 * Binding for fragment_main.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout o;

  @NonNull
  public final FrameLayout e;

  @NonNull
  public final RecyclerView l;

  @NonNull
  public final Avatar c;

  @NonNull
  public final UserNameTextView t;

  /**
   * The eight fields declared as plain View starting here are checked by bind only for the
   * presence of their ID, not for any class, so a caller must cast them before using subclass
   * methods.
   */
  @NonNull
  public final View z;

  @NonNull
  public final View x;

  @NonNull
  public final View n;

  @NonNull
  public final View g;

  @NonNull
  public final View f;

  @NonNull
  public final View k;

  @NonNull
  public final View m;

  @NonNull
  public final View q;

  @NonNull
  public final TabLayout p;

  @NonNull
  public final ViewPager2 v;

  @NonNull
  public final FrameLayout j;

  @NonNull
  public final UserMemberImageView u;

  @NonNull
  public final TextView r;

  @NonNull
  public final TextView y;

  @NonNull
  public final DrawableText w;

  public FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout o, @NonNull FrameLayout e, @NonNull RecyclerView l, @NonNull Avatar c, @NonNull UserNameTextView t, @NonNull View z, @NonNull View x, @NonNull View n, @NonNull View g, @NonNull View f, @NonNull View k, @NonNull View m, @NonNull View q, @NonNull TabLayout p, @NonNull ViewPager2 v, @NonNull FrameLayout j, @NonNull UserMemberImageView u, @NonNull TextView r, @NonNull TextView y, @NonNull DrawableText w) {
    this.rootView = rootView;
    this.o = o;
    this.e = e;
    this.l = l;
    this.c = c;
    this.t = t;
    this.z = z;
    this.x = x;
    this.n = n;
    this.g = g;
    this.f = f;
    this.k = k;
    this.m = m;
    this.q = q;
    this.p = p;
    this.v = v;
    this.j = j;
    this.u = u;
    this.r = r;
    this.y = y;
    this.w = w;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the new root as the return value; with true the
    // inflater would return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when any of the twenty checks breaks out of this
    // block the code below reports that check's ID. If both o and e are missing, only o is named,
    // because it is looked up first.
    missingId: {
      id = R.id.o;
      // findChildViewById infers its return type from the target variable, so a view with this ID
      // but of another class fails here with a ClassCastException rather than with the missing-ID
      // message.
      SmartRefreshLayout o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.e;
      FrameLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.l;
      RecyclerView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.c;
      Avatar c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.t;
      UserNameTextView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.z;
      View z = ViewBindings.findChildViewById(rootView, id);
      if (z == null) {
        break missingId;
      }

      id = R.id.x;
      View x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.m;
      View m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.q;
      View q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.p;
      TabLayout p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.v;
      ViewPager2 v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.j;
      FrameLayout j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.u;
      UserMemberImageView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.r;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.w;
      DrawableText w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      // The root cast assumes the top element of fragment_main is a LinearLayout; if it is not,
      // binding fails with a ClassCastException after all twenty lookups have succeeded.
      return new FragmentMainBinding((LinearLayout) rootView, o, e, l, c, t, z, x, n, g, f, k, m, q, p, v, j, u, r, y, w);
    }
    // The message carries the resource name, such as <package>:id/w if that last lookup failed,
    // which points to the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
