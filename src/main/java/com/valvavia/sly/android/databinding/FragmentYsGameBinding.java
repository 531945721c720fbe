/*
 * Exposes the background layout and the WebView of an inflated fragment_ys_game layout as final
 * fields. inflate creates the tree and hands it to bind. bind finds bg_layout and then
 * web_container, and throws a NullPointerException naming the first id it cannot find. No other
 * state is kept, and each call builds a new binding object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_ys_game.
 */
public final class FragmentYsGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final WebView webContainer;

  public FragmentYsGameBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgLayout, @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYsGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYsGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, while parent still supplies layout
    // parameters. A manual addView follows only when requested, and it throws for a null parent.
    View root = inflater.inflate(R.layout.fragment_ys_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYsGameBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each search, breaking out leaves it on the absent view. For
    // example, a missing web_container yields a message with that resource name even though
    // bg_layout was found.
    missingId: {
      id = R.id.bg_layout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.web_container;
      WebView webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout throws if the root has another type.
      return new FragmentYsGameBinding((LinearLayout) rootView, bgLayout, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
