/*
 * Binds the club edit layout: a LinearLayout root with an EditText b and TextViews d and c. bind
 * finds them in that order and throws naming the first missing id, so every field of a binding it
 * builds is non-null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_club_edit.
 */
public final class ActivityClubEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText b;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView c;

  public ActivityClubEditBinding(@NonNull LinearLayout rootView, @NonNull EditText b, @NonNull TextView d, @NonNull TextView c) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have nothing to resolve against, and the
    // caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens just below, so attachToParent true
    // with a null parent fails.
    View root = inflater.inflate(R.layout.activity_club_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is b, then d, then c; a missing d means c is never searched and d is the
    // reported id.
    missingId: {
      id = R.id.b;
      EditText b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // Constructor argument order b, d, c matches the lookup order; the root cast requires a
      // LinearLayout.
      return new ActivityClubEditBinding((LinearLayout) rootView, b, d, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
