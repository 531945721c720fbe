/*
 * Holds typed references to the views of the fragment_room_gift layout: a root FrameLayout, a
 * DotsIndicator and a RecyclerView. Both inflate overloads build the view tree and hand it to
 * bind, which looks up each child by ID and throws a NullPointerException naming the first ID it
 * cannot find. Callers that already have an inflated view can call bind directly.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.viewpagerdotsindicator.DotsIndicator;

public final class FragmentRoomGiftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DotsIndicator pageIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentRoomGiftBinding(@NonNull FrameLayout rootView,
      @NonNull DotsIndicator pageIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached. Because addView is called below, parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_room_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing ID, so the code
    // after the block reports exactly that one.
    missingId: {
      id = R.id.gift_page_indicator;
      DotsIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRoomGiftBinding((FrameLayout) rootView, pageIndicator, recyclerView);
    }
    // getResourceName turns the integer ID into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
