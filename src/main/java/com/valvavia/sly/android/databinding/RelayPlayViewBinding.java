/*
 * Inflates the relay_play_view layout, or wraps a root that is already inflated, and keeps its
 * text view and ViewPager2 child in final fields. Both inflate overloads end in bind, the one
 * place where children are looked up. A layout lacking either child therefore fails when the
 * binding is built, not later when a field is used.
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
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;

public final class RelayPlayViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView relayTv;

  @NonNull
  public final ViewPager2 pager;

  public RelayPlayViewBinding(@NonNull LinearLayout rootView, @NonNull TextView relayTv,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.relayTv = relayTv;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayPlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayPlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here and is never attached at this step, so bind
    // always receives the inflated root. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.relay_play_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayPlayViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.relay_tv;
      TextView relayTv = ViewBindings.findChildViewById(rootView, id);
      if (relayTv == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new RelayPlayViewBinding((LinearLayout) rootView, relayTv, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
