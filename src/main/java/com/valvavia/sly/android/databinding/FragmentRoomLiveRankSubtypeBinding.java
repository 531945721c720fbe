/*
 * Wraps an inflated fragment_room_live_rank_subtype layout and holds a typed, non-null reference
 * to each of its listed child views, plus a nested binding for the included row. Callers can use
 * either inflate overload, and both end in bind, or they can call bind directly on a view tree
 * they already have. bind looks up every child by id in a fixed order and stops at the first one
 * that is absent, throwing an exception that names that id, so a binding it returns has every
 * field set. The fields are final and the constructor sets them once, so a binding holds no other
 * state.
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
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

/**
 * Get instances from inflate or bind rather than the constructor, because only bind checks that
 * each view exists before building the object.
 */
public final class FragmentRoomLiveRankSubtypeBinding implements ViewBinding {
  /**
   * The root of the inflated tree: bind casts the view it was given to FrameLayout and stores it
   * here, and getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Avatar avatarFirst;

  @NonNull
  public final Avatar avatarSecond;

  @NonNull
  public final Avatar avatarThird;

  @NonNull
  public final DrawableText dtLeftTime;

  @NonNull
  public final DrawableText dtRankValueFirst;

  @NonNull
  public final DrawableText dtRankValueSecond;

  @NonNull
  public final DrawableText dtRankValueThird;

  @NonNull
  public final FrameLayout flTop3Area;

  @NonNull
  public final ImageView ivLastTop3;

  @NonNull
  public final ImageView ivRoomRankTop3Bottom;

  @NonNull
  public final LinearLayout llHeadFirst;

  @NonNull
  public final LinearLayout llHeadSecond;

  @NonNull
  public final LinearLayout llHeadThird;

  /**
   * Unlike the other fields, this holds a binding rather than a view: bind finds the view with id
   * item_my_ranking and passes it to ItemViewRoomRankUserListBinding.bind, so reach that row's
   * children through this object.
   */
  @NonNull
  public final ItemViewRoomRankUserListBinding itemMyRanking;

  /**
   * Bound as a FrameLayout. Because findChildViewById returns an inferred generic type, a view of
   * another class at this id fails with a ClassCastException at the assignment inside bind rather
   * than yielding null.
   */
  @NonNull
  public final FrameLayout llMyRankingContainer;

  @NonNull
  public final LinearLayout llPersonLivingFirst;

  @NonNull
  public final LinearLayout llPersonLivingSecond;

  @NonNull
  public final LinearLayout llPersonLivingThird;

  @NonNull
  public final LottieAnimationView lottiePersonLivingFirst;

  @NonNull
  public final LottieAnimationView lottiePersonLivingFrameFirst;

  @NonNull
  public final LottieAnimationView lottiePersonLivingFrameSecond;

  @NonNull
  public final LottieAnimationView lottiePersonLivingFrameThird;

  @NonNull
  public final LottieAnimationView lottiePersonLivingSecond;

  @NonNull
  public final LottieAnimationView lottiePersonLivingThird;

  /**
   * The layout id for this view is recycler_view, and bind looks it up through the fully qualified
   * R class, which is the same class imported above.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The layout id for this view is srl, not a name matching this field, so a search of the layout
   * for the field name will not find it.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvRankNameFirst;

  @NonNull
  public final TextView tvRankNameSecond;

  @NonNull
  public final TextView tvRankNameThird;

  @NonNull
  public final TextView tvSubtypeName;

  public FragmentRoomLiveRankSubtypeBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Avatar avatarFirst, @NonNull Avatar avatarSecond,
      @NonNull Avatar avatarThird, @NonNull DrawableText dtLeftTime,
      @NonNull DrawableText dtRankValueFirst, @NonNull DrawableText dtRankValueSecond,
      @NonNull DrawableText dtRankValueThird, @NonNull FrameLayout flTop3Area,
      @NonNull ImageView ivLastTop3, @NonNull ImageView ivRoomRankTop3Bottom,
      @NonNull LinearLayout llHeadFirst, @NonNull LinearLayout llHeadSecond,
      @NonNull LinearLayout llHeadThird, @NonNull ItemViewRoomRankUserListBinding itemMyRanking,
      @NonNull FrameLayout llMyRankingContainer, @NonNull LinearLayout llPersonLivingFirst,
      @NonNull LinearLayout llPersonLivingSecond, @NonNull LinearLayout llPersonLivingThird,
      @NonNull LottieAnimationView lottiePersonLivingFirst,
      @NonNull LottieAnimationView lottiePersonLivingFrameFirst,
      @NonNull LottieAnimationView lottiePersonLivingFrameSecond,
      @NonNull LottieAnimationView lottiePersonLivingFrameThird,
      @NonNull LottieAnimationView lottiePersonLivingSecond,
      @NonNull LottieAnimationView lottiePersonLivingThird, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvRankNameFirst,
      @NonNull TextView tvRankNameSecond, @NonNull TextView tvRankNameThird,
      @NonNull TextView tvSubtypeName) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.avatarFirst = avatarFirst;
    this.avatarSecond = avatarSecond;
    this.avatarThird = avatarThird;
    this.dtLeftTime = dtLeftTime;
    this.dtRankValueFirst = dtRankValueFirst;
    this.dtRankValueSecond = dtRankValueSecond;
    this.dtRankValueThird = dtRankValueThird;
    this.flTop3Area = flTop3Area;
    this.ivLastTop3 = ivLastTop3;
    this.ivRoomRankTop3Bottom = ivRoomRankTop3Bottom;
    this.llHeadFirst = llHeadFirst;
    this.llHeadSecond = llHeadSecond;
    this.llHeadThird = llHeadThird;
    this.itemMyRanking = itemMyRanking;
    this.llMyRankingContainer = llMyRankingContainer;
    this.llPersonLivingFirst = llPersonLivingFirst;
    this.llPersonLivingSecond = llPersonLivingSecond;
    this.llPersonLivingThird = llPersonLivingThird;
    this.lottiePersonLivingFirst = lottiePersonLivingFirst;
    this.lottiePersonLivingFrameFirst = lottiePersonLivingFrameFirst;
    this.lottiePersonLivingFrameSecond = lottiePersonLivingFrameSecond;
    this.lottiePersonLivingFrameThird = lottiePersonLivingFrameThird;
    this.lottiePersonLivingSecond = lottiePersonLivingSecond;
    this.lottiePersonLivingThird = lottiePersonLivingThird;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvRankNameFirst = tvRankNameFirst;
    this.tvRankNameSecond = tvRankNameSecond;
    this.tvRankNameThird = tvRankNameThird;
    this.tvSubtypeName = tvSubtypeName;
  }

  /**
   * Returns the FrameLayout that bind received. This is the top of the tree, not one of its
   * children, so it is the view to add to a parent container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentRoomLiveRankSubtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater only so that the root receives layout params suited to that
   * parent; attachment there is always false and is done by hand afterwards, so the view is added
   * at most once. When attachToParent is true, parent must be non-null or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentRoomLiveRankSubtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_live_rank_subtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRoomLiveRankSubtypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure message can name the missing view.
    int id;
    // A labeled block: each failed lookup breaks out to the throw below with id still holding the
    // id that failed, and reaching the return means every lookup succeeded. When several views are
    // missing, only the first in this order is reported; for example, if both avatar_second and
    // tv_subtype_name are absent, the message names avatar_second.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches, which is what turns a layout mismatch into the break below.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatar_first;
      Avatar avatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (avatarFirst == null) {
        break missingId;
      }

      id = R.id.avatar_second;
      Avatar avatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (avatarSecond == null) {
        break missingId;
      }

      id = R.id.avatar_third;
      Avatar avatarThird = ViewBindings.findChildViewById(rootView, id);
      if (avatarThird == null) {
        break missingId;
      }

      id = R.id.dt_left_time;
      DrawableText dtLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (dtLeftTime == null) {
        break missingId;
      }

      id = R.id.dt_rank_value_first;
      DrawableText dtRankValueFirst = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValueFirst == null) {
        break missingId;
      }

      id = R.id.dt_rank_value_second;
      DrawableText dtRankValueSecond = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValueSecond == null) {
        break missingId;
      }

      id = R.id.dt_rank_value_third;
      DrawableText dtRankValueThird = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValueThird == null) {
        break missingId;
      }

      id = R.id.fl_top3_area;
      FrameLayout flTop3Area = ViewBindings.findChildViewById(rootView, id);
      if (flTop3Area == null) {
        break missingId;
      }

      id = R.id.iv_last_top3;
      ImageView ivLastTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivLastTop3 == null) {
        break missingId;
      }

      id = R.id.iv_room_rank_top3_bottom;
      ImageView ivRoomRankTop3Bottom = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomRankTop3Bottom == null) {
        break missingId;
      }

      id = R.id.ll_head_first;
      LinearLayout llHeadFirst = ViewBindings.findChildViewById(rootView, id);
      if (llHeadFirst == null) {
        break missingId;
      }

      id = R.id.ll_head_second;
      LinearLayout llHeadSecond = ViewBindings.findChildViewById(rootView, id);
      if (llHeadSecond == null) {
        break missingId;
      }

      id = R.id.ll_head_third;
      LinearLayout llHeadThird = ViewBindings.findChildViewById(rootView, id);
      if (llHeadThird == null) {
        break missingId;
      }

      // Only the presence of the included row's root is checked here; its own children are left to
      // ItemViewRoomRankUserListBinding.bind. That call runs before the next lookup, so any
      // failure it raises comes ahead of the remaining checks.
      id = R.id.item_my_ranking;
      View itemMyRanking = ViewBindings.findChildViewById(rootView, id);
      if (itemMyRanking == null) {
        break missingId;
      }
      ItemViewRoomRankUserListBinding binditemMyRanking = ItemViewRoomRankUserListBinding.bind(itemMyRanking);

      id = R.id.ll_my_ranking_container;
      FrameLayout llMyRankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMyRankingContainer == null) {
        break missingId;
      }

      id = R.id.ll_person_living_first;
      LinearLayout llPersonLivingFirst = ViewBindings.findChildViewById(rootView, id);
      if (llPersonLivingFirst == null) {
        break missingId;
      }

      id = R.id.ll_person_living_second;
      LinearLayout llPersonLivingSecond = ViewBindings.findChildViewById(rootView, id);
      if (llPersonLivingSecond == null) {
        break missingId;
      }

      id = R.id.ll_person_living_third;
      LinearLayout llPersonLivingThird = ViewBindings.findChildViewById(rootView, id);
      if (llPersonLivingThird == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_first;
      LottieAnimationView lottiePersonLivingFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingFirst == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_frame_first;
      LottieAnimationView lottiePersonLivingFrameFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingFrameFirst == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_frame_second;
      LottieAnimationView lottiePersonLivingFrameSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingFrameSecond == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_frame_third;
      LottieAnimationView lottiePersonLivingFrameThird = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingFrameThird == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_second;
      LottieAnimationView lottiePersonLivingSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingSecond == null) {
        break missingId;
      }

      id = R.id.lottie_person_living_third;
      LottieAnimationView lottiePersonLivingThird = ViewBindings.findChildViewById(rootView, id);
      if (lottiePersonLivingThird == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_rank_name_first;
      TextView tvRankNameFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNameFirst == null) {
        break missingId;
      }

      id = R.id.tv_rank_name_second;
      TextView tvRankNameSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNameSecond == null) {
        break missingId;
      }

      id = R.id.tv_rank_name_third;
      TextView tvRankNameThird = ViewBindings.findChildViewById(rootView, id);
      if (tvRankNameThird == null) {
        break missingId;
      }

      id = R.id.tv_subtype_name;
      TextView tvSubtypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtypeName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; a root of another type
      // passed to bind throws a ClassCastException here, after all child lookups have passed. The
      // arguments follow the constructor's order, where itemMyRanking receives the nested binding
      // rather than the raw view.
      return new FragmentRoomLiveRankSubtypeBinding((FrameLayout) rootView, appbar, avatarFirst,
          avatarSecond, avatarThird, dtLeftTime, dtRankValueFirst, dtRankValueSecond,
          dtRankValueThird, flTop3Area, ivLastTop3, ivRoomRankTop3Bottom, llHeadFirst, llHeadSecond,
          llHeadThird, binditemMyRanking, llMyRankingContainer, llPersonLivingFirst,
          llPersonLivingSecond, llPersonLivingThird, lottiePersonLivingFirst,
          lottiePersonLivingFrameFirst, lottiePersonLivingFrameSecond, lottiePersonLivingFrameThird,
          lottiePersonLivingSecond, lottiePersonLivingThird, recyclerView, smartRefreshLayout,
          tvRankNameFirst, tvRankNameSecond, tvRankNameThird, tvSubtypeName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message; for example, the message ends in id/dt_left_time when that view is the
    // first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown instead of returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
