/*
 * Wraps an inflated activity_mobile_game_detail tree, whose root is a LinearLayout, and keeps
 * direct references to nineteen of its descendant views so callers skip repeated id lookups. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks each required id up
 * in a fixed order and either builds the binding through the constructor or throws, naming the
 * first id it could not find. Every field is final and set only in the constructor, so one
 * instance reflects one inflated tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.LoadStatusButtonBig;

/**
 * Binding for activity_mobile_game_detail.
 */
public final class ActivityMobileGameDetailBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the view it is given to LinearLayout before
   * storing it here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPreview;

  /**
   * Typed only as View, so callers get the base View API for this id and no subclass methods.
   */
  @NonNull
  public final View viewDownloadDot;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final FrameLayout flBackground;

  @NonNull
  public final LoadStatusButtonBig loadStatusBtn;

  @NonNull
  public final ConstraintLayout clTitleBar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout llErrorTitleBar;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivErrorBack;

  @NonNull
  public final LinearLayout llDownloadManager;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameInfo;

  @NonNull
  public final TextView tvDeveloper;

  @NonNull
  public final TextView tvReleaseDate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Stores the references as given without checking them; bind calls this only after every lookup
   * has returned non-null.
   */
  public ActivityMobileGameDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPreview, @NonNull View viewDownloadDot, @NonNull LinearLayout llError, @NonNull FrameLayout flBackground, @NonNull LoadStatusButtonBig loadStatusBtn, @NonNull ConstraintLayout clTitleBar, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout llErrorTitleBar, @NonNull RecyclerView rvTags, @NonNull RecyclerView rvRecommend, @NonNull ImageView ivBack, @NonNull ImageView ivErrorBack, @NonNull LinearLayout llDownloadManager, @NonNull ImageView ivGameLogo, @NonNull TextView tvGameName, @NonNull TextView tvGameInfo, @NonNull TextView tvDeveloper, @NonNull TextView tvReleaseDate, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.rvPreview = rvPreview;
    this.viewDownloadDot = viewDownloadDot;
    this.llError = llError;
    this.flBackground = flBackground;
    this.loadStatusBtn = loadStatusBtn;
    this.clTitleBar = clTitleBar;
    this.nestedScrollView = nestedScrollView;
    this.llErrorTitleBar = llErrorTitleBar;
    this.rvTags = rvTags;
    this.rvRecommend = rvRecommend;
    this.ivBack = ivBack;
    this.ivErrorBack = ivErrorBack;
    this.llDownloadManager = llDownloadManager;
    this.ivGameLogo = ivGameLogo;
    this.tvGameName = tvGameName;
    this.tvGameInfo = tvGameInfo;
    this.tvDeveloper = tvDeveloper;
    this.tvReleaseDate = tvReleaseDate;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows ViewBinding's getRoot return type to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must add the returned root to a hierarchy,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityMobileGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent's type, while the root itself is returned instead of parent.
    View root = inflater.inflate(R.layout.activity_mobile_game_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly. The
    // root is added before bind runs, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileGameDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a failed lookup leaves the block, id still holds the
    // id that was not found.
    int id;
    // Labeled block. Any null lookup breaks out to the error path below, and reaching the return
    // means all nineteen views were found. The label can share its name with the String local
    // below because Java keeps labels in a separate namespace.
    missingId: {
      id = R.id.rv_preview;
      // The result is cast to the declared local type, so a view with this id but an unrelated
      // class raises ClassCastException here rather than giving null.
      RecyclerView rvPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvPreview == null) {
        break missingId;
      }

      id = R.id.view_download_dot;
      View viewDownloadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadDot == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.fl_background;
      FrameLayout flBackground = ViewBindings.findChildViewById(rootView, id);
      if (flBackground == null) {
        break missingId;
      }

      id = R.id.load_status_btn;
      LoadStatusButtonBig loadStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadStatusBtn == null) {
        break missingId;
      }

      id = R.id.cl_title_bar;
      ConstraintLayout clTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (clTitleBar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ll_error_title_bar;
      LinearLayout llErrorTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llErrorTitleBar == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // Only the first missing id is reported. If iv_back and tv_version were both absent, the ten
      // lookups above succeed, this one returns null, and the message names iv_back.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_error_back;
      ImageView ivErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorBack == null) {
        break missingId;
      }

      id = R.id.ll_download_manager;
      LinearLayout llDownloadManager = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadManager == null) {
        break missingId;
      }

      id = R.id.iv_game_logo;
      ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_game_info;
      TextView tvGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGameInfo == null) {
        break missingId;
      }

      id = R.id.tv_developer;
      TextView tvDeveloper = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloper == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      TextView tvReleaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout, even after
      // every child was found.
      return new ActivityMobileGameDetailBinding((LinearLayout) rootView, rvPreview, viewDownloadDot, llError, flBackground, loadStatusBtn, clTitleBar, nestedScrollView, llErrorTitleBar, rvTags, rvRecommend, ivBack, ivErrorBack, llDownloadManager, ivGameLogo, tvGameName, tvGameInfo, tvDeveloper, tvReleaseDate, tvVersion);
    }
    // getResourceName gives the package:type/entry form, so a missing iv_back yields a message
    // ending in "<package>:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
