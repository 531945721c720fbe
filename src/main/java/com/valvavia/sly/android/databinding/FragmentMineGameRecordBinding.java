/*
 * Gives typed access to the views of fragment_mine_game_record: a FrameLayout root containing a
 * lock view with its scroll container, a RecyclerView and a refresh layout. inflate builds the
 * tree and hands it to bind. bind looks up the four children by id and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.PersonalPageLockView;

public final class FragmentMineGameRecordBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PersonalPageLockView lockView;

  @NonNull
  public final NestedScrollView lockViewContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  public FragmentMineGameRecordBinding(@NonNull FrameLayout rootView,
      @NonNull PersonalPageLockView lockView, @NonNull NestedScrollView lockViewContainer,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.lockView = lockView;
    this.lockViewContainer = lockViewContainer;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineGameRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineGameRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine_game_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineGameRecordBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.lock_view;
      PersonalPageLockView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.lock_view_container;
      NestedScrollView lockViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockViewContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike in the fragment_mine layout, smart_refresh is a child here, so it goes through the
      // normal lookup. R.id constants are shared across layouts, so this is the same constant the
      // other bindings use.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four children are found; any other root
      // type throws ClassCastException.
      return new FragmentMineGameRecordBinding((FrameLayout) rootView, lockView, lockViewContainer,
          recyclerView, smartRefresh);
    }
    // If recycler_view is the missing view, the message ends in
    // com.valvavia.sly.android:id/recycler_view, because id was last set to that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
