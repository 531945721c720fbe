/*
 * Holds typed references to the views in activity_party_room_detail_v2, resolved together in one
 * pass. Inflation goes through inflate, which hands the new root to bind. bind resolves eighteen
 * child ids in order, and the constructor stores them alongside the root cast to ConstraintLayout.
 * Any missing id aborts binding with an exception that names it, so a returned instance has every
 * field filled.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * As a ViewBinding it exposes its root through getRoot to code that handles bindings generically.
 */
public final class ActivityPartyRoomDetailV2Binding implements ViewBinding {
  /**
   * bind casts whatever root it is given to ConstraintLayout, so a layout whose top view is
   * another type fails with ClassCastException before any instance exists.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final AppCompatImageView ivExtra;

  @NonNull
  public final AppCompatImageView ivButtonCreate;

  @NonNull
  public final AppCompatImageView ivButtonMatch;

  @NonNull
  public final AppCompatImageView ivButtonSearch;

  @NonNull
  public final AppCompatImageView ivCardBg;

  @NonNull
  public final AppCompatImageView ivExplanation;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivMainBg;

  @NonNull
  public final AppCompatImageView ivShopMall;

  @NonNull
  public final AppCompatImageView ivTask;

  @NonNull
  public final AppCompatImageView ivUserBadge;

  @NonNull
  public final AppCompatImageView ivUserGender;

  @NonNull
  public final GameResLoadProgressView resLoadView;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvExtra2;

  @NonNull
  public final TextView tvNickName;

  /**
   * Being a ConstraintLayout Group, this view draws nothing itself; setting its visibility affects
   * the views it references in the layout.
   */
  @NonNull
  public final Group userInfoGroup;

  /**
   * Assigns each argument to its field with no checks, so direct callers must pass non-null views;
   * bind is the path that ensures this.
   */
  public ActivityPartyRoomDetailV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar, @NonNull AppCompatImageView ivExtra,
      @NonNull AppCompatImageView ivButtonCreate, @NonNull AppCompatImageView ivButtonMatch,
      @NonNull AppCompatImageView ivButtonSearch, @NonNull AppCompatImageView ivCardBg,
      @NonNull AppCompatImageView ivExplanation, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivMainBg, @NonNull AppCompatImageView ivShopMall,
      @NonNull AppCompatImageView ivTask, @NonNull AppCompatImageView ivUserBadge,
      @NonNull AppCompatImageView ivUserGender, @NonNull GameResLoadProgressView resLoadView,
      @NonNull TextView tvExtra, @NonNull TextView tvExtra2, @NonNull TextView tvNickName,
      @NonNull Group userInfoGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivExtra = ivExtra;
    this.ivButtonCreate = ivButtonCreate;
    this.ivButtonMatch = ivButtonMatch;
    this.ivButtonSearch = ivButtonSearch;
    this.ivCardBg = ivCardBg;
    this.ivExplanation = ivExplanation;
    this.ivLogo = ivLogo;
    this.ivMainBg = ivMainBg;
    this.ivShopMall = ivShopMall;
    this.ivTask = ivTask;
    this.ivUserBadge = ivUserBadge;
    this.ivUserGender = ivUserGender;
    this.resLoadView = resLoadView;
    this.tvExtra = tvExtra;
    this.tvExtra2 = tvExtra2;
    this.tvNickName = tvNickName;
    this.userInfoGroup = userInfoGroup;
  }

  /**
   * No lookup happens here; the root captured at construction is returned each time.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyRoomDetailV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyRoomDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, even when attachToParent is true, but it still uses parent to
    // generate the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_party_room_detail_v2, parent, false);
    // With attachToParent true, parent must not be null, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because binding follows addView, a missing-view failure leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPartyRoomDetailV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is overwritten before every lookup, so on leaving the block it names the lookup that
      // just returned null.
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Order matters only for reporting: with both iv_extra and tv_extra_2 absent, the exception
      // names iv_extra, since it is checked first.
      id = R.id.iv_extra;
      AppCompatImageView ivExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.iv_button_create;
      AppCompatImageView ivButtonCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonCreate == null) {
        break missingId;
      }

      id = R.id.iv_button_match;
      AppCompatImageView ivButtonMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonMatch == null) {
        break missingId;
      }

      id = R.id.iv_button_search;
      AppCompatImageView ivButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonSearch == null) {
        break missingId;
      }

      id = R.id.iv_card_bg;
      AppCompatImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_explanation;
      AppCompatImageView ivExplanation = ViewBindings.findChildViewById(rootView, id);
      if (ivExplanation == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_main_bg;
      AppCompatImageView ivMainBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBg == null) {
        break missingId;
      }

      id = R.id.iv_shop_mall;
      AppCompatImageView ivShopMall = ViewBindings.findChildViewById(rootView, id);
      if (ivShopMall == null) {
        break missingId;
      }

      id = R.id.iv_task;
      AppCompatImageView ivTask = ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      id = R.id.iv_user_badge;
      AppCompatImageView ivUserBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivUserBadge == null) {
        break missingId;
      }

      id = R.id.iv_user_gender;
      AppCompatImageView ivUserGender = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGender == null) {
        break missingId;
      }

      id = R.id.res_load_view;
      GameResLoadProgressView resLoadView = ViewBindings.findChildViewById(rootView, id);
      if (resLoadView == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_extra_2;
      TextView tvExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra2 == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.user_info_group;
      Group userInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (userInfoGroup == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups return views; the root is cast, not searched for.
      return new ActivityPartyRoomDetailV2Binding((ConstraintLayout) rootView, avatar, ivExtra,
          ivButtonCreate, ivButtonMatch, ivButtonSearch, ivCardBg, ivExplanation, ivLogo, ivMainBg,
          ivShopMall, ivTask, ivUserBadge, ivUserGender, resLoadView, tvExtra, tvExtra2, tvNickName,
          userInfoGroup);
    }
    // Converts the failed numeric id to its package:type/entry resource name; an id with no
    // resource makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here guarantees no caller gets an instance with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
