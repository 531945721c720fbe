/*
 * Gives typed access to the views of the fragment_room_live_rank_intimate layout. The flow is the
 * same as in the other bindings: inflate builds the tree and calls bind, which finds thirty-nine
 * views by id in a fixed order and passes them to the constructor along with the root cast to
 * LinearLayout. One of these views, found under my_rank, is wrapped in a nested
 * ItemViewRoomRankUserListBinding before it is stored. The remaining fields form three same-shaped
 * groups for ranks 1 to 3. Any missing id aborts bind with a NullPointerException naming the first
 * id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for fragment_room_live_rank_intimate.
 */
public final class FragmentRoomLiveRankIntimateBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts its argument to LinearLayout, so a different top
   * element fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Declared as plain View, so any view class with the my_rank_divider id is accepted; no narrower
   * cast applies to it.
   */
  @NonNull
  public final View myRankDivider;

  /**
   * Holds a nested binding rather than the raw view. Children of the my_rank view are reached
   * through this object's own fields, not through lookups in this class.
   */
  @NonNull
  public final ItemViewRoomRankUserListBinding myRank;

  @NonNull
  public final ImageView ivRankBg;

  @NonNull
  public final ImageView ivTop3Title;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final FrameLayout flTop3;

  /**
   * llRank1, llRank2 and llRank3 are looked up one after another before any per-rank children. If
   * one is missing, the error names it before any rank's avatars are checked.
   */
  @NonNull
  public final LinearLayout llRank1;

  @NonNull
  public final LinearLayout llRank2;

  @NonNull
  public final LinearLayout llRank3;

  /**
   * Ranks 1, 2 and 3 each expose the same nine views in the same order: two Avatar views with
   * suffixes 0 and 1, an image, two name texts with suffixes 0 and 1, a point text, two
   * LottieAnimationView views with suffixes 0 and 1, and an effect layout. Code that handles one
   * rank can be mirrored for the others by changing the digit.
   */
  @NonNull
  public final Avatar rank1Avatar0;

  @NonNull
  public final Avatar rank1Avatar1;

  @NonNull
  public final ImageView ivRank1;

  @NonNull
  public final TextView rank1Name0;

  @NonNull
  public final TextView rank1Name1;

  @NonNull
  public final TextView rank1Point;

  @NonNull
  public final LottieAnimationView rank1Lottie0;

  @NonNull
  public final LottieAnimationView rank1Lottie1;

  @NonNull
  public final LinearLayout rank1EffectLayout;

  @NonNull
  public final Avatar rank2Avatar0;

  @NonNull
  public final Avatar rank2Avatar1;

  @NonNull
  public final ImageView ivRank2;

  @NonNull
  public final TextView rank2Name0;

  @NonNull
  public final TextView rank2Name1;

  @NonNull
  public final TextView rank2Point;

  @NonNull
  public final LottieAnimationView rank2Lottie0;

  @NonNull
  public final LottieAnimationView rank2Lottie1;

  @NonNull
  public final LinearLayout rank2EffectLayout;

  @NonNull
  public final Avatar rank3Avatar0;

  @NonNull
  public final Avatar rank3Avatar1;

  @NonNull
  public final ImageView ivRank3;

  @NonNull
  public final TextView rank3Name0;

  @NonNull
  public final TextView rank3Name1;

  @NonNull
  public final TextView rank3Point;

  @NonNull
  public final LottieAnimationView rank3Lottie0;

  @NonNull
  public final LottieAnimationView rank3Lottie1;

  @NonNull
  public final LinearLayout rank3EffectLayout;

  public FragmentRoomLiveRankIntimateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCountdown, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull View myRankDivider, @NonNull ItemViewRoomRankUserListBinding myRank, @NonNull ImageView ivRankBg, @NonNull ImageView ivTop3Title, @NonNull TextView tvListTitle, @NonNull FrameLayout flTop3, @NonNull LinearLayout llRank1, @NonNull LinearLayout llRank2, @NonNull LinearLayout llRank3, @NonNull Avatar rank1Avatar0, @NonNull Avatar rank1Avatar1, @NonNull ImageView ivRank1, @NonNull TextView rank1Name0, @NonNull TextView rank1Name1, @NonNull TextView rank1Point, @NonNull LottieAnimationView rank1Lottie0, @NonNull LottieAnimationView rank1Lottie1, @NonNull LinearLayout rank1EffectLayout, @NonNull Avatar rank2Avatar0, @NonNull Avatar rank2Avatar1, @NonNull ImageView ivRank2, @NonNull TextView rank2Name0, @NonNull TextView rank2Name1, @NonNull TextView rank2Point, @NonNull LottieAnimationView rank2Lottie0, @NonNull LottieAnimationView rank2Lottie1, @NonNull LinearLayout rank2EffectLayout, @NonNull Avatar rank3Avatar0, @NonNull Avatar rank3Avatar1, @NonNull ImageView ivRank3, @NonNull TextView rank3Name0, @NonNull TextView rank3Name1, @NonNull TextView rank3Point, @NonNull LottieAnimationView rank3Lottie0, @NonNull LottieAnimationView rank3Lottie1, @NonNull LinearLayout rank3EffectLayout) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.myRankDivider = myRankDivider;
    this.myRank = myRank;
    this.ivRankBg = ivRankBg;
    this.ivTop3Title = ivTop3Title;
    this.tvListTitle = tvListTitle;
    this.flTop3 = flTop3;
    this.llRank1 = llRank1;
    this.llRank2 = llRank2;
    this.llRank3 = llRank3;
    this.rank1Avatar0 = rank1Avatar0;
    this.rank1Avatar1 = rank1Avatar1;
    this.ivRank1 = ivRank1;
    this.rank1Name0 = rank1Name0;
    this.rank1Name1 = rank1Name1;
    this.rank1Point = rank1Point;
    this.rank1Lottie0 = rank1Lottie0;
    this.rank1Lottie1 = rank1Lottie1;
    this.rank1EffectLayout = rank1EffectLayout;
    this.rank2Avatar0 = rank2Avatar0;
    this.rank2Avatar1 = rank2Avatar1;
    this.ivRank2 = ivRank2;
    this.rank2Name0 = rank2Name0;
    this.rank2Name1 = rank2Name1;
    this.rank2Point = rank2Point;
    this.rank2Lottie0 = rank2Lottie0;
    this.rank2Lottie1 = rank2Lottie1;
    this.rank2EffectLayout = rank2EffectLayout;
    this.rank3Avatar0 = rank3Avatar0;
    this.rank3Avatar1 = rank3Avatar1;
    this.ivRank3 = ivRank3;
    this.rank3Name0 = rank3Name0;
    this.rank3Name1 = rank3Name1;
    this.rank3Point = rank3Point;
    this.rank3Lottie0 = rank3Lottie0;
    this.rank3Lottie1 = rank3Lottie1;
    this.rank3EffectLayout = rank3EffectLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored rootView field; nothing is inflated or searched here.
    return rootView;
  }

  @NonNull
  public static FragmentRoomLiveRankIntimateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Layout params for the root come only from what
    // the inflater can resolve without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomLiveRankIntimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that the inflater returns the layout's own root, never
    // parent. Attaching is left to the explicit addView below, which keeps bind's argument the
    // same in both branches.
    View root = inflater.inflate(R.layout.fragment_room_live_rank_intimate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomLiveRankIntimateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. After a break it still holds the failed id, which the message
    // after the block resolves to a name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out of this block past the return.
    // Example: with tv_countdown and refresh_layout present but recycler_view absent, id equals
    // R.id.recycler_view at the break, and the thrown message names it. The later ids are never
    // checked.
    missingId: {
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The generic result is cast to the declared type on assignment. A view with this id but a
      // different class throws ClassCastException before the null test.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.my_rank_divider;
      View myRankDivider = ViewBindings.findChildViewById(rootView, id);
      if (myRankDivider == null) {
        break missingId;
      }

      id = R.id.my_rank;
      // Found as plain View first, so only its presence is checked here; its structure is left to
      // the nested bind call.
      View myRank = ViewBindings.findChildViewById(rootView, id);
      if (myRank == null) {
        break missingId;
      }
      // Runs inside the labeled block, before the later lookups. Any exception thrown by the
      // nested bind escapes this method directly, without reaching the missing-id message below.
      ItemViewRoomRankUserListBinding binding_myRank = ItemViewRoomRankUserListBinding.bind(myRank);

      id = R.id.iv_rank_bg;
      ImageView ivRankBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRankBg == null) {
        break missingId;
      }

      id = R.id.iv_top3_title;
      ImageView ivTop3Title = ViewBindings.findChildViewById(rootView, id);
      if (ivTop3Title == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.fl_top3;
      FrameLayout flTop3 = ViewBindings.findChildViewById(rootView, id);
      if (flTop3 == null) {
        break missingId;
      }

      id = R.id.ll_rank1;
      LinearLayout llRank1 = ViewBindings.findChildViewById(rootView, id);
      if (llRank1 == null) {
        break missingId;
      }

      id = R.id.ll_rank2;
      LinearLayout llRank2 = ViewBindings.findChildViewById(rootView, id);
      if (llRank2 == null) {
        break missingId;
      }

      id = R.id.ll_rank3;
      LinearLayout llRank3 = ViewBindings.findChildViewById(rootView, id);
      if (llRank3 == null) {
        break missingId;
      }

      // The rank 1 lookups come first, then rank 2, then rank 3, so a missing view in an earlier
      // rank is reported even if a later rank also lacks views.
      id = R.id.rank1_avatar0;
      Avatar rank1Avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (rank1Avatar0 == null) {
        break missingId;
      }

      id = R.id.rank1_avatar1;
      Avatar rank1Avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1Avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_rank1;
      ImageView ivRank1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank1 == null) {
        break missingId;
      }

      id = R.id.rank1_name0;
      TextView rank1Name0 = ViewBindings.findChildViewById(rootView, id);
      if (rank1Name0 == null) {
        break missingId;
      }

      id = R.id.rank1_name1;
      TextView rank1Name1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1Name1 == null) {
        break missingId;
      }

      id = R.id.rank1_point;
      TextView rank1Point = ViewBindings.findChildViewById(rootView, id);
      if (rank1Point == null) {
        break missingId;
      }

      id = R.id.rank1_lottie0;
      LottieAnimationView rank1Lottie0 = ViewBindings.findChildViewById(rootView, id);
      if (rank1Lottie0 == null) {
        break missingId;
      }

      id = R.id.rank1_lottie1;
      LottieAnimationView rank1Lottie1 = ViewBindings.findChildViewById(rootView, id);
      if (rank1Lottie1 == null) {
        break missingId;
      }

      id = R.id.rank1_effect_layout;
      LinearLayout rank1EffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rank1EffectLayout == null) {
        break missingId;
      }

      id = R.id.rank2_avatar0;
      Avatar rank2Avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (rank2Avatar0 == null) {
        break missingId;
      }

      id = R.id.rank2_avatar1;
      Avatar rank2Avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (rank2Avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_rank2;
      ImageView ivRank2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank2 == null) {
        break missingId;
      }

      id = R.id.rank2_name0;
      TextView rank2Name0 = ViewBindings.findChildViewById(rootView, id);
      if (rank2Name0 == null) {
        break missingId;
      }

      id = R.id.rank2_name1;
      TextView rank2Name1 = ViewBindings.findChildViewById(rootView, id);
      if (rank2Name1 == null) {
        break missingId;
      }

      id = R.id.rank2_point;
      TextView rank2Point = ViewBindings.findChildViewById(rootView, id);
      if (rank2Point == null) {
        break missingId;
      }

      id = R.id.rank2_lottie0;
      LottieAnimationView rank2Lottie0 = ViewBindings.findChildViewById(rootView, id);
      if (rank2Lottie0 == null) {
        break missingId;
      }

      id = R.id.rank2_lottie1;
      LottieAnimationView rank2Lottie1 = ViewBindings.findChildViewById(rootView, id);
      if (rank2Lottie1 == null) {
        break missingId;
      }

      id = R.id.rank2_effect_layout;
      LinearLayout rank2EffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rank2EffectLayout == null) {
        break missingId;
      }

      id = R.id.rank3_avatar0;
      Avatar rank3Avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (rank3Avatar0 == null) {
        break missingId;
      }

      id = R.id.rank3_avatar1;
      Avatar rank3Avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (rank3Avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_rank3;
      ImageView ivRank3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRank3 == null) {
        break missingId;
      }

      id = R.id.rank3_name0;
      TextView rank3Name0 = ViewBindings.findChildViewById(rootView, id);
      if (rank3Name0 == null) {
        break missingId;
      }

      id = R.id.rank3_name1;
      TextView rank3Name1 = ViewBindings.findChildViewById(rootView, id);
      if (rank3Name1 == null) {
        break missingId;
      }

      id = R.id.rank3_point;
      TextView rank3Point = ViewBindings.findChildViewById(rootView, id);
      if (rank3Point == null) {
        break missingId;
      }

      id = R.id.rank3_lottie0;
      LottieAnimationView rank3Lottie0 = ViewBindings.findChildViewById(rootView, id);
      if (rank3Lottie0 == null) {
        break missingId;
      }

      id = R.id.rank3_lottie1;
      LottieAnimationView rank3Lottie1 = ViewBindings.findChildViewById(rootView, id);
      if (rank3Lottie1 == null) {
        break missingId;
      }

      id = R.id.rank3_effect_layout;
      LinearLayout rank3EffectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rank3EffectLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups succeed. The root is passed by a cast that no
      // check above guards, and the nested binding is passed in place of the my_rank view.
      return new FragmentRoomLiveRankIntimateBinding((LinearLayout) rootView, tvCountdown, refreshLayout, recyclerView, myRankDivider, binding_myRank, ivRankBg, ivTop3Title, tvListTitle, flTop3, llRank1, llRank2, llRank3, rank1Avatar0, rank1Avatar1, ivRank1, rank1Name0, rank1Name1, rank1Point, rank1Lottie0, rank1Lottie1, rank1EffectLayout, rank2Avatar0, rank2Avatar1, ivRank2, rank2Name0, rank2Name1, rank2Point, rank2Lottie0, rank2Lottie1, rank2EffectLayout, rank3Avatar0, rank3Avatar1, ivRank3, rank3Name0, rank3Name1, rank3Point, rank3Lottie0, rank3Lottie1, rank3EffectLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
