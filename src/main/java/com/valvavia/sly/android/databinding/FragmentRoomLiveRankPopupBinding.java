/*
 * Gives typed access to the views of the fragment_room_live_rank_popup layout. inflate builds the
 * tree and calls bind, which finds twenty-eight views by id in a fixed order and passes them to
 * the constructor together with the root cast to LinearLayout. The view under layout_my_rank is
 * wrapped in a nested ItemViewRoomRankUserListBinding. The other views form three groups for
 * first, second and third place. A missing id makes bind throw a NullPointerException naming the
 * first id not found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for fragment_room_live_rank_popup.
 */
public final class FragmentRoomLiveRankPopupBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts its argument to LinearLayout, so another top element
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final RecyclerView rvRankList;

  /**
   * Stores a nested binding built from the layout_my_rank view rather than that view itself. Its
   * children are reached through this object's fields.
   */
  @NonNull
  public final ItemViewRoomRankUserListBinding layoutMyRank;

  @NonNull
  public final RadioGroup rgSubtype;

  /**
   * Only this one RadioButton is exposed. Any other children of rgSubtype are reachable only
   * through the group itself.
   */
  @NonNull
  public final RadioButton rbSubtypeDay;

  @NonNull
  public final ImageView ivTopBanner;

  @NonNull
  public final LinearLayout llTopThree;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  /**
   * First, second and third place each expose six views in the same order: an Avatar, a name text,
   * a point text, outer and inner LottieAnimationView views, and an info layout. Changing one
   * place's handling usually means mirroring it for the other two.
   */
  @NonNull
  public final Avatar avatarFirst;

  @NonNull
  public final TextView tvNameFirst;

  @NonNull
  public final TextView tvPointFirst;

  @NonNull
  public final LottieAnimationView lottieOuterFirst;

  @NonNull
  public final LottieAnimationView lottieInnerFirst;

  @NonNull
  public final LinearLayout llFirstInfo;

  @NonNull
  public final Avatar avatarSecond;

  @NonNull
  public final TextView tvNameSecond;

  @NonNull
  public final TextView tvPointSecond;

  @NonNull
  public final LottieAnimationView lottieOuterSecond;

  @NonNull
  public final LottieAnimationView lottieInnerSecond;

  @NonNull
  public final LinearLayout llSecondInfo;

  @NonNull
  public final Avatar avatarThird;

  @NonNull
  public final TextView tvNameThird;

  @NonNull
  public final TextView tvPointThird;

  @NonNull
  public final LottieAnimationView lottieOuterThird;

  @NonNull
  public final LottieAnimationView lottieInnerThird;

  @NonNull
  public final LinearLayout llThirdInfo;

  public FragmentRoomLiveRankPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountdown, @NonNull RecyclerView rvRankList, @NonNull ItemViewRoomRankUserListBinding layoutMyRank, @NonNull RadioGroup rgSubtype, @NonNull RadioButton rbSubtypeDay, @NonNull ImageView ivTopBanner, @NonNull LinearLayout llTopThree, @NonNull LinearLayout llFirst, @NonNull LinearLayout llSecond, @NonNull LinearLayout llThird, @NonNull Avatar avatarFirst, @NonNull TextView tvNameFirst, @NonNull TextView tvPointFirst, @NonNull LottieAnimationView lottieOuterFirst, @NonNull LottieAnimationView lottieInnerFirst, @NonNull LinearLayout llFirstInfo, @NonNull Avatar avatarSecond, @NonNull TextView tvNameSecond, @NonNull TextView tvPointSecond, @NonNull LottieAnimationView lottieOuterSecond, @NonNull LottieAnimationView lottieInnerSecond, @NonNull LinearLayout llSecondInfo, @NonNull Avatar avatarThird, @NonNull TextView tvNameThird, @NonNull TextView tvPointThird, @NonNull LottieAnimationView lottieOuterThird, @NonNull LottieAnimationView lottieInnerThird, @NonNull LinearLayout llThirdInfo) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
    this.rvRankList = rvRankList;
    this.layoutMyRank = layoutMyRank;
    this.rgSubtype = rgSubtype;
    this.rbSubtypeDay = rbSubtypeDay;
    this.ivTopBanner = ivTopBanner;
    this.llTopThree = llTopThree;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.avatarFirst = avatarFirst;
    this.tvNameFirst = tvNameFirst;
    this.tvPointFirst = tvPointFirst;
    this.lottieOuterFirst = lottieOuterFirst;
    this.lottieInnerFirst = lottieInnerFirst;
    this.llFirstInfo = llFirstInfo;
    this.avatarSecond = avatarSecond;
    this.tvNameSecond = tvNameSecond;
    this.tvPointSecond = tvPointSecond;
    this.lottieOuterSecond = lottieOuterSecond;
    this.lottieInnerSecond = lottieInnerSecond;
    this.llSecondInfo = llSecondInfo;
    this.avatarThird = avatarThird;
    this.tvNameThird = tvNameThird;
    this.tvPointThird = tvPointThird;
    this.lottieOuterThird = lottieOuterThird;
    this.lottieInnerThird = lottieInnerThird;
    this.llThirdInfo = llThirdInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored rootView field; nothing is inflated or searched here.
    return rootView;
  }

  @NonNull
  public static FragmentRoomLiveRankPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and attaches nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomLiveRankPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the inflater returns this layout's root rather than
    // parent. The parent is still used to build layout params, and attaching is done by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_room_live_rank_popup, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomLiveRankPopupBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break it still names the failed id, which the
    // message below reports.
    int id;
    // Each lookup runs in a fixed order, and the first null breaks out of this block, skipping the
    // remaining lookups and the return. Example: if tv_countdown is found but rv_rank_list is not,
    // id equals R.id.rv_rank_list at the break, and no later id is tested.
    missingId: {
      id = R.id.tv_countdown;
      // The generic lookup result is cast to the declared type on assignment. A view with this id
      // but an unrelated class throws ClassCastException before the null check.
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.rv_rank_list;
      RecyclerView rvRankList = ViewBindings.findChildViewById(rootView, id);
      if (rvRankList == null) {
        break missingId;
      }

      id = R.id.layout_my_rank;
      View layoutMyRank = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyRank == null) {
        break missingId;
      }
      // Called inside the block, before the later lookups run. Any exception from the nested bind
      // leaves this method directly instead of producing the missing-id message.
      ItemViewRoomRankUserListBinding binding_layoutMyRank = ItemViewRoomRankUserListBinding.bind(layoutMyRank);

      id = R.id.rg_subtype;
      RadioGroup rgSubtype = ViewBindings.findChildViewById(rootView, id);
      if (rgSubtype == null) {
        break missingId;
      }

      id = R.id.rb_subtype_day;
      RadioButton rbSubtypeDay = ViewBindings.findChildViewById(rootView, id);
      if (rbSubtypeDay == null) {
        break missingId;
      }

      id = R.id.iv_top_banner;
      ImageView ivTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBanner == null) {
        break missingId;
      }

      id = R.id.ll_top_three;
      LinearLayout llTopThree = ViewBindings.findChildViewById(rootView, id);
      if (llTopThree == null) {
        break missingId;
      }

      // The three place containers are checked before any of their children. The place groups then
      // follow in first, second, third order, so the earliest missing view in that order is the
      // one reported.
      id = R.id.ll_first;
      LinearLayout llFirst = ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = R.id.ll_second;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.ll_third;
      LinearLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.avatar_first;
      Avatar avatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirst == null) {
        break missingId;
      }

      id = R.id.tv_name_first;
      TextView tvNameFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFirst == null) {
        break missingId;
      }

      id = R.id.tv_point_first;
      TextView tvPointFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvPointFirst == null) {
        break missingId;
      }

      id = R.id.lottie_outer_first;
      LottieAnimationView lottieOuterFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottieOuterFirst == null) {
        break missingId;
      }

      id = R.id.lottie_inner_first;
      LottieAnimationView lottieInnerFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottieInnerFirst == null) {
        break missingId;
      }

      id = R.id.ll_first_info;
      LinearLayout llFirstInfo = ViewBindings.findChildViewById(rootView, id);
      if (llFirstInfo == null) {
        break missingId;
      }

      id = R.id.avatar_second;
      Avatar avatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarSecond == null) {
        break missingId;
      }

      id = R.id.tv_name_second;
      TextView tvNameSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvNameSecond == null) {
        break missingId;
      }

      id = R.id.tv_point_second;
      TextView tvPointSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvPointSecond == null) {
        break missingId;
      }

      id = R.id.lottie_outer_second;
      LottieAnimationView lottieOuterSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottieOuterSecond == null) {
        break missingId;
      }

      id = R.id.lottie_inner_second;
      LottieAnimationView lottieInnerSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottieInnerSecond == null) {
        break missingId;
      }

      id = R.id.ll_second_info;
      LinearLayout llSecondInfo = ViewBindings.findChildViewById(rootView, id);
      if (llSecondInfo == null) {
        break missingId;
      }

      id = R.id.avatar_third;
      Avatar avatarThird = ViewBindings.findChildViewById(rootView, id);
      if (avatarThird == null) {
        break missingId;
      }

      id = R.id.tv_name_third;
      TextView tvNameThird = ViewBindings.findChildViewById(rootView, id);
      if (tvNameThird == null) {
        break missingId;
      }

      id = R.id.tv_point_third;
      TextView tvPointThird = ViewBindings.findChildViewById(rootView, id);
      if (tvPointThird == null) {
        break missingId;
      }

      id = R.id.lottie_outer_third;
      LottieAnimationView lottieOuterThird = ViewBindings.findChildViewById(rootView, id);
      if (lottieOuterThird == null) {
        break missingId;
      }

      id = R.id.lottie_inner_third;
      LottieAnimationView lottieInnerThird = ViewBindings.findChildViewById(rootView, id);
      if (lottieInnerThird == null) {
        break missingId;
      }

      id = R.id.ll_third_info;
      LinearLayout llThirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (llThirdInfo == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeed. The cast of rootView is the one step
      // not guarded above, and the nested binding replaces the raw layout_my_rank view.
      return new FragmentRoomLiveRankPopupBinding((LinearLayout) rootView, tvCountdown, rvRankList, binding_layoutMyRank, rgSubtype, rbSubtypeDay, ivTopBanner, llTopThree, llFirst, llSecond, llThird, avatarFirst, tvNameFirst, tvPointFirst, lottieOuterFirst, lottieInnerFirst, llFirstInfo, avatarSecond, tvNameSecond, tvPointSecond, lottieOuterSecond, lottieInnerSecond, llSecondInfo, avatarThird, tvNameThird, tvPointThird, lottieOuterThird, lottieInnerThird, llThirdInfo);
    }
    // getResourceName converts the numeric id into its package:type/entry name. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
