/*
 * Inflates or binds fragment_chat_gift, which pairs a DotsIndicator with a RecyclerView under a
 * LinearLayout root. bind looks up indicator first and recycler_view second. If either is absent,
 * bind throws a NullPointerException whose message carries the missing id's resource name;
 * otherwise it returns a binding holding both views.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding for fragment_chat_gift.
 */
public final class FragmentChatGiftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DotsIndicator indicator;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentChatGiftBinding(@NonNull LinearLayout rootView, @NonNull DotsIndicator indicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params; attaching, if requested,
    // follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Reached only after indicator was found. If recycler_view is missing, id now holds
      // R.id.recycler_view, and that is the name reported.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentChatGiftBinding((LinearLayout) rootView, indicator, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
