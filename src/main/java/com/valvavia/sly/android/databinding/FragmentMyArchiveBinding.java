/*
 * Binds the fragment_my_archive layout, whose LinearLayout root holds a TextView, a RecyclerView
 * and a SmartRefreshLayout, each reached through a final field. inflate creates the tree and
 * passes it to bind, which finds the three children by id in order. bind either returns a fully
 * populated binding or throws a NullPointerException naming the first id it could not find.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentMyArchiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addShareArchive;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The constructor only assigns fields and checks no view.
   */
  public FragmentMyArchiveBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addShareArchive, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.addShareArchive = addShareArchive;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, a parent, if given, only provides layout parameters.
    // Attachment is done by the addView that follows.
    View root = inflater.inflate(R.layout.fragment_my_archive, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyArchiveBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null lookup skips the return and reaches the throw, with id still set to
    // the view that was missing.
    missingId: {
      id = R.id.add_share_archive;
      TextView addShareArchive = ViewBindings.findChildViewById(rootView, id);
      if (addShareArchive == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentMyArchiveBinding((LinearLayout) rootView, addShareArchive, recyclerView,
          refreshLayout);
    }
    // The message is built from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
