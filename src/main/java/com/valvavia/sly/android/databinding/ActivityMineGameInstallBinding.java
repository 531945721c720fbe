/*
 * Binds the activity_mine_game_install layout, gathering a back ImageView, two RecyclerViews, five
 * TextViews, an empty-state LinearLayout and two plain View groups. inflate always routes through
 * bind, which looks up the eleven child ids in a fixed order. bind either returns a fully
 * populated instance or throws, naming the first id it could not find. Fields are final and are
 * not reassigned after construction.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_mine_game_install.
 */
public final class ActivityMineGameInstallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvWaitInstall;

  @NonNull
  public final RecyclerView rvInstalled;

  @NonNull
  public final TextView tvPauseAll;

  @NonNull
  public final TextView tvUpdateAll;

  @NonNull
  public final TextView tvGoHome;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final TextView tvWaitInstallTitle;

  /**
   * This field is typed as View, so callers get only View methods, such as visibility changes,
   * unless they cast to a more specific type.
   */
  @NonNull
  public final View groupWaitInstall;

  @NonNull
  public final TextView tvInstalledTitle;

  @NonNull
  public final View groupInstalled;

  /**
   * Same-typed parameters, such as the two RecyclerViews and five TextViews, can be swapped
   * without a compile error, so the order must match the call in bind.
   */
  public ActivityMineGameInstallBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView rvWaitInstall, @NonNull RecyclerView rvInstalled, @NonNull TextView tvPauseAll, @NonNull TextView tvUpdateAll, @NonNull TextView tvGoHome, @NonNull LinearLayout llEmpty, @NonNull TextView tvWaitInstallTitle, @NonNull View groupWaitInstall, @NonNull TextView tvInstalledTitle, @NonNull View groupInstalled) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvWaitInstall = rvWaitInstall;
    this.rvInstalled = rvInstalled;
    this.tvPauseAll = tvPauseAll;
    this.tvUpdateAll = tvUpdateAll;
    this.tvGoHome = tvGoHome;
    this.llEmpty = llEmpty;
    this.tvWaitInstallTitle = tvWaitInstallTitle;
    this.groupWaitInstall = groupWaitInstall;
    this.tvInstalledTitle = tvInstalledTitle;
    this.groupInstalled = groupInstalled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineGameInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineGameInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the check below decides.
    View root = inflater.inflate(R.layout.activity_mine_game_install, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineGameInstallBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block; id keeps the value last assigned, which
    // is the id whose lookup returned null.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_wait_install;
      RecyclerView rvWaitInstall = ViewBindings.findChildViewById(rootView, id);
      if (rvWaitInstall == null) {
        break missingId;
      }

      id = R.id.rv_installed;
      RecyclerView rvInstalled = ViewBindings.findChildViewById(rootView, id);
      if (rvInstalled == null) {
        break missingId;
      }

      id = R.id.tv_pause_all;
      TextView tvPauseAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseAll == null) {
        break missingId;
      }

      id = R.id.tv_update_all;
      TextView tvUpdateAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateAll == null) {
        break missingId;
      }

      id = R.id.tv_go_home;
      TextView tvGoHome = ViewBindings.findChildViewById(rootView, id);
      if (tvGoHome == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tv_wait_install_title;
      TextView tvWaitInstallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitInstallTitle == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this id satisfies the check.
      id = R.id.group_wait_install;
      View groupWaitInstall = ViewBindings.findChildViewById(rootView, id);
      if (groupWaitInstall == null) {
        break missingId;
      }

      id = R.id.tv_installed_title;
      TextView tvInstalledTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInstalledTitle == null) {
        break missingId;
      }

      id = R.id.group_installed;
      View groupInstalled = ViewBindings.findChildViewById(rootView, id);
      if (groupInstalled == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views; the root cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityMineGameInstallBinding((LinearLayout) rootView, ivBack, rvWaitInstall, rvInstalled, tvPauseAll, tvUpdateAll, tvGoHome, llEmpty, tvWaitInstallTitle, groupWaitInstall, tvInstalledTitle, groupInstalled);
    }
    // For example, if rv_installed is absent, later ids such as tv_pause_all are never searched,
    // and this resolves the name of rv_installed for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
