/*
 * Binds the views of the activity_party_room_detail layout to typed final fields so callers reach
 * them without repeated id lookups. Either inflate overload ends in bind, which looks up
 * twenty-one child ids in a fixed order. bind then passes those views, with the root cast to
 * ConstraintLayout, to the constructor. A binding is returned only once every lookup has
 * succeeded, so each field is non-null afterwards. The object holds nothing but these references,
 * and each bind call creates a new instance.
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
 * Implements ViewBinding so generic code can call getRoot without knowing which layout it holds.
 */
public final class ActivityPartyRoomDetailBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final AppCompatImageView ivButton2;

  @NonNull
  public final AppCompatImageView ivButton3;

  @NonNull
  public final AppCompatImageView ivButton4;

  @NonNull
  public final AppCompatImageView ivExtra;

  @NonNull
  public final AppCompatImageView ivCardBg;

  @NonNull
  public final AppCompatImageView ivCreateRoom;

  @NonNull
  public final AppCompatImageView ivExplanation;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivMainBg;

  @NonNull
  public final AppCompatImageView ivSearchRoom;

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
  public final TextView tvGameRate;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvGameWin;

  @NonNull
  public final TextView tvNickName;

  /**
   * A ConstraintLayout Group is a helper with no content of its own; changing its visibility
   * applies to the views it references in the layout.
   */
  @NonNull
  public final Group userInfoGroup;

  public ActivityPartyRoomDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull AppCompatImageView ivButton2, @NonNull AppCompatImageView ivButton3,
      @NonNull AppCompatImageView ivButton4, @NonNull AppCompatImageView ivExtra,
      @NonNull AppCompatImageView ivCardBg, @NonNull AppCompatImageView ivCreateRoom,
      @NonNull AppCompatImageView ivExplanation, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivMainBg, @NonNull AppCompatImageView ivSearchRoom,
      @NonNull AppCompatImageView ivShopMall, @NonNull AppCompatImageView ivTask,
      @NonNull AppCompatImageView ivUserBadge, @NonNull AppCompatImageView ivUserGender,
      @NonNull GameResLoadProgressView resLoadView, @NonNull TextView tvGameRate,
      @NonNull TextView tvExtra, @NonNull TextView tvGameWin, @NonNull TextView tvNickName,
      @NonNull Group userInfoGroup) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivButton2 = ivButton2;
    this.ivButton3 = ivButton3;
    this.ivButton4 = ivButton4;
    this.ivExtra = ivExtra;
    this.ivCardBg = ivCardBg;
    this.ivCreateRoom = ivCreateRoom;
    this.ivExplanation = ivExplanation;
    this.ivLogo = ivLogo;
    this.ivMainBg = ivMainBg;
    this.ivSearchRoom = ivSearchRoom;
    this.ivShopMall = ivShopMall;
    this.ivTask = ivTask;
    this.ivUserBadge = ivUserBadge;
    this.ivUserGender = ivUserGender;
    this.resLoadView = resLoadView;
    this.tvGameRate = tvGameRate;
    this.tvExtra = tvExtra;
    this.tvGameWin = tvGameWin;
    this.tvNickName = tvNickName;
    this.userInfoGroup = userInfoGroup;
  }

  /**
   * Returns the stored root rather than looking it up again, so repeated calls give the same
   * instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyRoomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyRoomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always handing false to the inflater lets the root pick up layout
    // params from parent without being attached; attaching, when asked, is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activity_party_room_detail, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws
    // NullPointerException, so parent is required whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPartyRoomDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each lookup first writes its id to the shared id variable, so when a lookup returns null
      // and the block is left, id still holds the id that failed.
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The checks stop at the first null: if iv_3_button and tv_extra were both absent, the error
      // names only iv_3_button, because it is checked long before tv_extra.
      id = R.id.iv_2_button;
      AppCompatImageView ivButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton2 == null) {
        break missingId;
      }

      id = R.id.iv_3_button;
      AppCompatImageView ivButton3 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton3 == null) {
        break missingId;
      }

      id = R.id.iv_4_button;
      AppCompatImageView ivButton4 = ViewBindings.findChildViewById(rootView, id);
      if (ivButton4 == null) {
        break missingId;
      }

      id = R.id.iv_extra;
      AppCompatImageView ivExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.iv_card_bg;
      AppCompatImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = R.id.iv_create_room;
      AppCompatImageView ivCreateRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateRoom == null) {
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

      id = R.id.iv_search_room;
      AppCompatImageView ivSearchRoom = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchRoom == null) {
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

      id = R.id.tv_game_rate;
      TextView tvGameRate = ViewBindings.findChildViewById(rootView, id);
      if (tvGameRate == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_game_win;
      TextView tvGameWin = ViewBindings.findChildViewById(rootView, id);
      if (tvGameWin == null) {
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

      // Reached only when all twenty-one lookups succeeded; the root itself is never looked up,
      // only cast.
      return new ActivityPartyRoomDetailBinding((ConstraintLayout) rootView, avatar, ivButton2,
          ivButton3, ivButton4, ivExtra, ivCardBg, ivCreateRoom, ivExplanation, ivLogo, ivMainBg,
          ivSearchRoom, ivShopMall, ivTask, ivUserBadge, ivUserGender, resLoadView, tvGameRate,
          tvExtra, tvGameWin, tvNickName, userInfoGroup);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // and itself throws Resources.NotFoundException if the id matches no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
