/*
 * Wraps the item_view_room_rank_user_list layout, exposing 27 child references under a
 * LinearLayout root. These are text views, layouts, six Lottie animation views, a custom Avatar,
 * and two included sub-layouts held as LineUserAttrBinding objects. inflate creates the tree and
 * calls bind, which resolves every child in one fixed sequence. The included sub-layouts are bound
 * by LineUserAttrBinding.bind as soon as each is found. A binding is returned only when every
 * lookup and nested bind succeeds; otherwise an exception leaves the method and no partial binding
 * exists.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for item_view_room_rank_user_list.
 */
public final class ItemViewRoomRankUserListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRankItem;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvDiffValue;

  @NonNull
  public final TextView dtRankValue;

  @NonNull
  public final TextView tvOfficialTag;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView tvName;

  /**
   * Holds a nested binding rather than a view, so the included layout's own root is reached
   * through its getRoot and its children through its fields.
   */
  @NonNull
  public final LineUserAttrBinding userAttrLine;

  @NonNull
  public final LottieAnimationView lottiePersonLiving;

  @NonNull
  public final LottieAnimationView lottiePersonLivingFrame;

  @NonNull
  public final LinearLayout llPersonLiving;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvDiff;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvUserName;

  /**
   * A second, separate LineUserAttrBinding, built from the view with ID user_attr. It is
   * independent of userAttrLine even though both wrap the same binding type.
   */
  @NonNull
  public final LineUserAttrBinding userAttr;

  @NonNull
  public final LottieAnimationView lottie0;

  @NonNull
  public final LottieAnimationView lottie1;

  @NonNull
  public final LinearLayout llEffect;

  @NonNull
  public final LinearLayout llManagerAction;

  @NonNull
  public final TextView btnRank;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final LottieAnimationView lottieOuter;

  @NonNull
  public final LottieAnimationView lottieInner;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * Takes 28 positional arguments, twelve of them TextViews, six LottieAnimationViews and six
   * nested LinearLayouts besides the root. Any reordering of same-typed arguments still compiles
   * but assigns views to the wrong fields, so bind's call must follow this exact order.
   */
  public ItemViewRoomRankUserListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRankItem, @NonNull TextView tvRanking, @NonNull TextView tvDiffValue, @NonNull TextView dtRankValue, @NonNull TextView tvOfficialTag, @NonNull Avatar avatar, @NonNull TextView tvName, @NonNull LineUserAttrBinding userAttrLine, @NonNull LottieAnimationView lottiePersonLiving, @NonNull LottieAnimationView lottiePersonLivingFrame, @NonNull LinearLayout llPersonLiving, @NonNull LinearLayout llItem, @NonNull TextView tvRank, @NonNull TextView tvDiff, @NonNull TextView tvPoint, @NonNull TextView tvAuth, @NonNull TextView tvUserName, @NonNull LineUserAttrBinding userAttr, @NonNull LottieAnimationView lottie0, @NonNull LottieAnimationView lottie1, @NonNull LinearLayout llEffect, @NonNull LinearLayout llManagerAction, @NonNull TextView btnRank, @NonNull TextView tvOfficial, @NonNull LottieAnimationView lottieOuter, @NonNull LottieAnimationView lottieInner, @NonNull LinearLayout llInfo) {
    this.rootView = rootView;
    this.llRankItem = llRankItem;
    this.tvRanking = tvRanking;
    this.tvDiffValue = tvDiffValue;
    this.dtRankValue = dtRankValue;
    this.tvOfficialTag = tvOfficialTag;
    this.avatar = avatar;
    this.tvName = tvName;
    this.userAttrLine = userAttrLine;
    this.lottiePersonLiving = lottiePersonLiving;
    this.lottiePersonLivingFrame = lottiePersonLivingFrame;
    this.llPersonLiving = llPersonLiving;
    this.llItem = llItem;
    this.tvRank = tvRank;
    this.tvDiff = tvDiff;
    this.tvPoint = tvPoint;
    this.tvAuth = tvAuth;
    this.tvUserName = tvUserName;
    this.userAttr = userAttr;
    this.lottie0 = lottie0;
    this.lottie1 = lottie1;
    this.llEffect = llEffect;
    this.llManagerAction = llManagerAction;
    this.btnRank = btnRank;
    this.tvOfficial = tvOfficial;
    this.lottieOuter = lottieOuter;
    this.lottieInner = lottieInner;
    this.llInfo = llInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRoomRankUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRoomRankUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachToParent controls a separate addView
    // call. A true flag with a null parent therefore throws.
    View root = inflater.inflate(R.layout.item_view_room_rank_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRoomRankUserListBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID of the current lookup, so a break carries the missing view's ID out of the
    // block. Lookups stop at the first absent view, and later IDs are never checked.
    missingId: {
      id = R.id.ll_rank_item;
      LinearLayout llRankItem = ViewBindings.findChildViewById(rootView, id);
      if (llRankItem == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tv_diff_value;
      TextView tvDiffValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffValue == null) {
        break missingId;
      }

      id = R.id.dt_rank_value;
      TextView dtRankValue = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValue == null) {
        break missingId;
      }

      id = R.id.tv_official_tag;
      TextView tvOfficialTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficialTag == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_attr_line;
      // The include is first found as a plain View because its concrete type is decided by the
      // included layout. Only a null result triggers the missing-ID path here.
      View userAttrLine = ViewBindings.findChildViewById(rootView, id);
      if (userAttrLine == null) {
        break missingId;
      }
      // The nested bind runs right away, before the remaining lookups. Any exception it throws
      // passes straight out of this method, so a problem inside the included layout surfaces
      // before the views after it are checked.
      LineUserAttrBinding binding_userAttrLine = LineUserAttrBinding.bind(userAttrLine);

      id = R.id.lottie_person_living;
      LottieAnimationView lottiePersonLiving = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLiving == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_frame;
      LottieAnimationView lottiePersonLivingFrame = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingFrame == null) {
        break missingId;
      }

      id = R.id.ll_person_living;
      LinearLayout llPersonLiving = ViewBindings.findChildViewById(rootView, id);
      if (llPersonLiving == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_diff;
      TextView tvDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvDiff == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_auth;
      TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAuth == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_attr;
      View userAttr = ViewBindings.findChildViewById(rootView, id);
      if (userAttr == null) {
        break missingId;
      }
      // Bound the same way as userAttrLine. A failure here propagates out before lottie0 and the
      // later views are looked up.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      id = R.id.lottie0;
      LottieAnimationView lottie0 = ViewBindings.findChildViewById(rootView, id);
      if (lottie0 == null) {
        break missingId;
      }

      id = R.id.lottie1;
      LottieAnimationView lottie1 = ViewBindings.findChildViewById(rootView, id);
      if (lottie1 == null) {
        break missingId;
      }

      id = R.id.ll_effect;
      LinearLayout llEffect = ViewBindings.findChildViewById(rootView, id);
      if (llEffect == null) {
        break missingId;
      }

      id = R.id.ll_manager_action;
      LinearLayout llManagerAction = ViewBindings.findChildViewById(rootView, id);
      if (llManagerAction == null) {
        break missingId;
      }

      id = R.id.btn_rank;
      TextView btnRank = ViewBindings.findChildViewById(rootView, id);
      if (btnRank == null) {
        break missingId;
      }

      id = R.id.tv_official;
      TextView tvOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.lottie_outer;
      LottieAnimationView lottieOuter = ViewBindings.findChildViewById(rootView, id);
      if (lottieOuter == null) {
        break missingId;
      }

      id = R.id.lottie_inner;
      LottieAnimationView lottieInner = ViewBindings.findChildViewById(rootView, id);
      if (lottieInner == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      // The two nested bindings go in the userAttrLine and userAttr positions where a raw View
      // would otherwise sit. The root is cast to LinearLayout, which throws if the given root has
      // another type.
      return new ItemViewRoomRankUserListBinding((LinearLayout) rootView, llRankItem, tvRanking, tvDiffValue, dtRankValue, tvOfficialTag, avatar, tvName, binding_userAttrLine, lottiePersonLiving, lottiePersonLivingFrame, llPersonLiving, llItem, tvRank, tvDiff, tvPoint, tvAuth, tvUserName, binding_userAttr, lottie0, lottie1, llEffect, llManagerAction, btnRank, tvOfficial, lottieOuter, lottieInner, llInfo);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
