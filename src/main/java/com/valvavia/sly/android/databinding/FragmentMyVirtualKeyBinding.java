/*
 * Binds the fragment_my_virtual_key layout, a LinearLayout root with a TextView and a RecyclerView
 * beneath it. inflate builds the tree and delegates to bind, which checks both ids in turn. bind
 * returns a binding only if both views exist; otherwise it throws a NullPointerException carrying
 * the missing id's resource name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FragmentMyVirtualKeyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView lookMoreVk;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentMyVirtualKeyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lookMoreVk, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.lookMoreVk = lookMoreVk;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVirtualKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVirtualKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root. A non-null parent only supplies
    // layout parameters until the addView below attaches the root.
    View root = inflater.inflate(R.layout.fragment_my_virtual_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVirtualKeyBinding bind(@NonNull View rootView) {
    int id;
    // If look_more_vk is missing, the block is left before recycler_view is searched, so the
    // message names look_more_vk even when both views are absent.
    missingId: {
      id = R.id.look_more_vk;
      TextView lookMoreVk = ViewBindings.findChildViewById(rootView, id);
      if (lookMoreVk == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentMyVirtualKeyBinding((LinearLayout) rootView, lookMoreVk, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
