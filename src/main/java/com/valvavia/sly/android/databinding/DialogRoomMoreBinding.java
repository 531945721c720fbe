/*
 * Binds dialog_room_more, a LinearLayout root with twelve required children held under the
 * layout's IDs d, e, f, i, j, h, g, l, k, p, o and b. bind resolves them in that order, which
 * matches the constructor's parameter order, and returns a binding only when all twelve are found.
 * Eight are typed as plain View, two as CheckBox and two as TextView. The order is not
 * alphabetical, so follow the parameter list when constructing one by hand.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for dialog_room_more.
 */
public final class DialogRoomMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View d;

  @NonNull
  public final View e;

  @NonNull
  public final View f;

  @NonNull
  public final View i;

  @NonNull
  public final View j;

  @NonNull
  public final View h;

  @NonNull
  public final View g;

  @NonNull
  public final CheckBox l;

  @NonNull
  public final CheckBox k;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView o;

  @NonNull
  public final View b;

  /**
   * Arguments are positional and many share a type, so the eight View parameters can be exchanged
   * without a compile error. The order here is the one bind relies on.
   */
  public DialogRoomMoreBinding(@NonNull LinearLayout rootView, @NonNull View d, @NonNull View e, @NonNull View f, @NonNull View i, @NonNull View j, @NonNull View h, @NonNull View g, @NonNull CheckBox l, @NonNull CheckBox k, @NonNull TextView p, @NonNull TextView o, @NonNull View b) {
    this.rootView = rootView;
    this.d = d;
    this.e = e;
    this.f = f;
    this.i = i;
    this.j = j;
    this.h = h;
    this.g = g;
    this.l = l;
    this.k = k;
    this.p = p;
    this.o = o;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; parent is used only for layout params
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_room_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomMoreBinding bind(@NonNull View rootView) {
    int id;
    // The order of the twelve checks decides which ID is reported. For example, if both l and p
    // are missing, the break happens at l and p is never looked up.
    missingId: {
      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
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

      id = R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.l;
      // Assigning to CheckBox means a view with ID l but another class fails with
      // ClassCastException, not with the missing-ID exception.
      CheckBox l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.k;
      CheckBox k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.p;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after all twelve children were found.
      return new DialogRoomMoreBinding((LinearLayout) rootView, d, e, f, i, j, h, g, l, k, p, o, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
