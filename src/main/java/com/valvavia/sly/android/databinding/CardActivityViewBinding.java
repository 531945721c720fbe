/*
 * Binds card_activity_view, a LinearLayout root with four required children stored under the
 * layout's IDs b, d, c and e. bind resolves them in exactly that order, so when several are
 * missing the exception names the first one in this sequence. The constructor receives them in the
 * same order, which is the order to follow when building a binding by hand.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for card_activity_view.
 */
public final class CardActivityViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView c;

  @NonNull
  public final View e;

  /**
   * No validation happens here. The two TextView parameters sit next to each other, so swapping d
   * and c still compiles.
   */
  public CardActivityViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull TextView d, @NonNull TextView c, @NonNull View e) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.c = c;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActivityViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActivityViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back. With attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.card_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ID is written to id just before its lookup so the failing step can be reported. e is
   * looked up as a plain View, so a view of any class with that ID satisfies it.
   */
  @NonNull
  public static CardActivityViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      return new CardActivityViewBinding((LinearLayout) rootView, b, d, c, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
