/*
 * Inflates or binds fragment_club_archive and keeps references to two recycler views, a
 * SmartRefreshLayout and a search TextView under a LinearLayout root. inflate passes its root to
 * bind. bind looks up rv, rv_search, refresh_layout and tv_search in that order. It returns a
 * binding only when all four are present, and otherwise throws a NullPointerException naming the
 * first missing id.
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

/**
 * Binding for fragment_club_archive.
 */
public final class FragmentClubArchiveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * rv and rvSearch are separate ids and both are required, even though only one list may be
   * visible at a time.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSearch;

  public FragmentClubArchiveBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull RecyclerView rvSearch, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.rv = rv;
    this.rvSearch = rvSearch;
    this.refreshLayout = refreshLayout;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params here; attaching is a separate addView step that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_club_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClubArchiveBinding bind(@NonNull View rootView) {
    // Tracks the id being checked so that the error path after the block can name the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // refresh_layout is looked up across the whole tree under the root, so the
      // SmartRefreshLayout may sit at any depth, not only as a direct child.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; reaching this line means all four lookups
      // succeeded.
      return new FragmentClubArchiveBinding((LinearLayout) rootView, rv, rvSearch, refreshLayout, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
