/*
 * Wraps the fragment_mine_intimacy layout so callers reach its eleven child views through typed
 * final fields instead of repeated lookups. Both inflate overloads create the view tree and hand
 * its root to bind, which looks up every child by id and builds an instance only when all of them
 * are present. Calling bind directly on a root that is already inflated follows the same path. If
 * any child is missing, bind throws a NullPointerException naming that id, so a binding object
 * always holds non-null references in every field. The root must also be a FrameLayout, or the
 * final cast fails.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.CustomEmptyView;
import com.valvavia.sly.android.view.PersonalPageLockView;

public final class FragmentMineIntimacyBinding implements ViewBinding {
  /**
   * This is the same FrameLayout that was passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView guardianPrivacyContainer;

  @NonNull
  public final CustomEmptyView guardianPrivacyView;

  @NonNull
  public final RecyclerView guardianRlv;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final PersonalPageLockView lockView;

  @NonNull
  public final NestedScrollView lockViewContainer;

  @NonNull
  public final NestedScrollView shipLayout;

  @NonNull
  public final CustomEmptyView shipPrivacyView;

  @NonNull
  public final RecyclerView shipRlv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvRank;

  /**
   * The constructor only stores references and does no lookup or checking, so a caller other than
   * bind must supply the matching views itself.
   */
  public FragmentMineIntimacyBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView guardianPrivacyContainer,
      @NonNull CustomEmptyView guardianPrivacyView, @NonNull RecyclerView guardianRlv,
      @NonNull AppCompatImageView ivArrow, @NonNull PersonalPageLockView lockView,
      @NonNull NestedScrollView lockViewContainer, @NonNull NestedScrollView shipLayout,
      @NonNull CustomEmptyView shipPrivacyView, @NonNull RecyclerView shipRlv,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.guardianPrivacyContainer = guardianPrivacyContainer;
    this.guardianPrivacyView = guardianPrivacyView;
    this.guardianRlv = guardianRlv;
    this.ivArrow = ivArrow;
    this.lockView = lockView;
    this.lockViewContainer = lockViewContainer;
    this.shipLayout = shipLayout;
    this.shipPrivacyView = shipPrivacyView;
    this.shipRlv = shipRlv;
    this.smartRefresh = smartRefresh;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached anywhere and gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attachToParent is true. The parent
    // only supplies layout parameters here, attaching happens in the next step, and bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_mine_intimacy, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineIntimacyBinding bind(@NonNull View rootView) {
    // This holds the id being looked up. After a break it still names the view that was not found,
    // and the error path below reads it.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the return and falls through to
    // the throw. Lookups run in field order, so only the first missing id is reported: if
    // lock_view and ship_rlv are both absent, the message names lock_view.
    missingId: {
      id = R.id.guardian_privacy_container;
      // findChildViewById searches the views beneath rootView, not rootView itself.
      NestedScrollView guardianPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (guardianPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.guardian_privacy_view;
      CustomEmptyView guardianPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (guardianPrivacyView == null) {
        break missingId;
      }

      id = R.id.guardian_rlv;
      RecyclerView guardianRlv = ViewBindings.findChildViewById(rootView, id);
      if (guardianRlv == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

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

      id = R.id.ship_layout;
      NestedScrollView shipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipLayout == null) {
        break missingId;
      }

      id = R.id.ship_privacy_view;
      CustomEmptyView shipPrivacyView = ViewBindings.findChildViewById(rootView, id);
      if (shipPrivacyView == null) {
        break missingId;
      }

      id = R.id.ship_rlv;
      RecyclerView shipRlv = ViewBindings.findChildViewById(rootView, id);
      if (shipRlv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeed. The cast throws a ClassCastException
      // if the layout root is not a FrameLayout.
      return new FragmentMineIntimacyBinding((FrameLayout) rootView, guardianPrivacyContainer,
          guardianPrivacyView, guardianRlv, ivArrow, lockView, lockViewContainer, shipLayout,
          shipPrivacyView, shipRlv, smartRefresh, tvRank);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
