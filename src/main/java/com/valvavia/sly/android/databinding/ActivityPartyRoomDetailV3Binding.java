/*
 * Turns one layout resource into a typed holder of its views. Either `inflate` overload builds the
 * view tree and passes its root to `bind`, which looks up each required child by ID and hands the
 * results to the constructor. `getRoot` then gives back the top view. The binding keeps only final
 * references set once at construction, so callers reach the views through its fields instead of
 * repeated ID lookups.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.GameResLoadProgressView;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Holds the root plus nineteen child views. Each reference is fixed when the binding is built and
 * is only valid for the view tree it was bound from.
 */
public final class ActivityPartyRoomDetailV3Binding implements ViewBinding {
  /**
   * `bind` casts the given root to `ConstraintLayout`, so binding a tree whose top view is any
   * other type fails with a `ClassCastException` before this field is set.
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

  /**
   * Unlike the neighbouring image fields, this one is a Fresco `SimpleDraweeView`, so it takes
   * image requests through that library rather than plain drawables.
   */
  @NonNull
  public final SimpleDraweeView ivDynamicLogo;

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
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView tvNickName;

  /**
   * A ConstraintLayout `Group` draws nothing itself; setting its visibility or elevation applies
   * to the views it references in the layout.
   */
  @NonNull
  public final Group userInfoGroup;

  public ActivityPartyRoomDetailV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar, @NonNull AppCompatImageView ivExtra,
      @NonNull AppCompatImageView ivButtonCreate, @NonNull AppCompatImageView ivButtonMatch,
      @NonNull AppCompatImageView ivButtonSearch, @NonNull AppCompatImageView ivCardBg,
      @NonNull SimpleDraweeView ivDynamicLogo, @NonNull AppCompatImageView ivExplanation,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatImageView ivMainBg,
      @NonNull AppCompatImageView ivShopMall, @NonNull AppCompatImageView ivTask,
      @NonNull AppCompatImageView ivUserBadge, @NonNull AppCompatImageView ivUserGender,
      @NonNull GameResLoadProgressView resLoadView, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView tvNickName, @NonNull Group userInfoGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivExtra = ivExtra;
    this.ivButtonCreate = ivButtonCreate;
    this.ivButtonMatch = ivButtonMatch;
    this.ivButtonSearch = ivButtonSearch;
    this.ivCardBg = ivCardBg;
    this.ivDynamicLogo = ivDynamicLogo;
    this.ivExplanation = ivExplanation;
    this.ivLogo = ivLogo;
    this.ivMainBg = ivMainBg;
    this.ivShopMall = ivShopMall;
    this.ivTask = ivTask;
    this.ivUserBadge = ivUserBadge;
    this.ivUserGender = ivUserGender;
    this.resLoadView = resLoadView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.tvNickName = tvNickName;
    this.userInfoGroup = userInfoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call, the one cast in `bind`.
    return rootView;
  }

  @NonNull
  public static ActivityPartyRoomDetailV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and without attaching it, so the root's layout_* attributes
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyRoomDetailV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when `attachToParent` is true. The root
    // therefore becomes the returned view itself and not the parent. When attaching, it is added
    // by hand just below.
    View root = inflater.inflate(R.layout.activity_party_room_detail_v3, parent, false);
    // Passing true with a null parent makes `addView` throw a `NullPointerException`, so attaching
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root is bound the same way as an existing tree, so a layout missing any
    // required ID fails here too.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one made by `inflate`. The root must be a
   * ConstraintLayout containing all nineteen IDs as descendants, or an exception is thrown.
   */
  @NonNull
  public static ActivityPartyRoomDetailV3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labeled block stands in for a goto. Any `break missingId` skips the `return` and falls
    // through to the error code, with `id` still holding the ID whose lookup just failed.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      id = R.id.iv_dynamic_logo;
      SimpleDraweeView ivDynamicLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDynamicLogo == null) {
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

      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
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

      // Only reached when every lookup succeeded, so every argument here is non-null.
      return new ActivityPartyRoomDetailV3Binding((ConstraintLayout) rootView, avatar, ivExtra,
          ivButtonCreate, ivButtonMatch, ivButtonSearch, ivCardBg, ivDynamicLogo, ivExplanation,
          ivLogo, ivMainBg, ivShopMall, ivTask, ivUserBadge, ivUserGender, resLoadView, textFirst,
          textSecond, tvNickName, userInfoGroup);
    }
    // Turns the numeric ID into its full resource name of the form package:type/entry, for example
    // a failed lookup of `R.id.iv_task` yields a name ending in id/iv_task. This makes the message
    // readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on the first missing view only, so a layout lacking both `avatar` and `iv_task`
    // reports just `avatar`, since that lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
