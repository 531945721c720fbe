/*
 * Inflates or binds fragment_bag_item, a FrameLayout that holds a refresh layout, a recycler view,
 * a ViewStub and a popup section. bind resolves each required child by id in a fixed order. The
 * popup view is passed on to OutfitPopupBottomBinding.bind, so callers get a nested binding rather
 * than a raw view. A missing id stops the lookups and is thrown as a NullPointerException that
 * names that id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for fragment_bag_item.
 */
public final class FragmentBagItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding built from the popup_bottom view; the raw view itself is not kept as a field.
   */
  @NonNull
  public final OutfitPopupBottomBinding popupBottom;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewStub previewStub;

  public FragmentBagItemBinding(@NonNull FrameLayout rootView, @NonNull OutfitPopupBottomBinding popupBottom, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ViewStub previewStub) {
    this.rootView = rootView;
    this.popupBottom = popupBottom;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.previewStub = previewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_bag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_bottom;
      // popup_bottom is fetched as a plain View because it is wrapped by
      // OutfitPopupBottomBinding.bind instead of being stored directly.
      View popupBottom = ViewBindings.findChildViewById(rootView, id);
      if (popupBottom == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested binding is built even when a later
      // id turns out to be missing and the method throws.
      OutfitPopupBottomBinding binding_popupBottom = OutfitPopupBottomBinding.bind(popupBottom);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.preview_stub;
      // The stored reference is the stub itself. Once the stub is inflated it replaces itself in
      // its parent, so this field stops pointing at a view in the tree.
      ViewStub previewStub = ViewBindings.findChildViewById(rootView, id);
      if (previewStub == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout.
      return new FragmentBagItemBinding((FrameLayout) rootView, binding_popupBottom, refreshLayout, recyclerView, previewStub);
    }
    // id still holds whichever lookup failed, so the message names the first absent view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
