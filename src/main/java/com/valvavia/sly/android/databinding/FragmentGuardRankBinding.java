/*
 * Inflates or binds fragment_guard_rank and exposes its views under a LinearLayout root. These are
 * a refreshable ranking list, an app bar, a bottom bar about the current user, and a top-three
 * podium built from three matching groups of views. inflate delegates to bind. bind looks up all
 * thirty children in a fixed order inside a labeled block: first the list and bar views, then the
 * first, second and third podium groups. The constructor is called only when every lookup
 * succeeds. The first missing id ends the block and is thrown as a NullPointerException naming it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for fragment_guard_rank.
 */
public final class FragmentGuardRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the refreshable area that contains the ranking list.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSendMessage;

  @NonNull
  public final RecyclerView rvGuardRank;

  /**
   * Avatar is a custom widget type; the view under iv_user_avatar must be of that type for the
   * lookup's cast to hold.
   */
  @NonNull
  public final Avatar ivUserAvatar;

  @NonNull
  public final TextView tvUserName;

  /**
   * Bottom bar container; tvUserName, ivUserAvatar and tvGuardValue are looked up from the root,
   * so their nesting inside it is not checked here.
   */
  @NonNull
  public final ConstraintLayout clBottomBar;

  @NonNull
  public final TextView tvGuardValue;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Container for the three podium groups. Each group below is looked up on its own, so the groups
   * must exist even when fewer than three entries are shown.
   */
  @NonNull
  public final LinearLayout llTopThree;

  /**
   * First podium group: its container, avatar, name, rank value, two Lottie views and a live tag.
   * The second and third groups use the same seven-view pattern with matching id suffixes.
   */
  @NonNull
  public final LinearLayout llRankFirst;

  @NonNull
  public final Avatar avatarFirst;

  @NonNull
  public final TextView tvNameFirst;

  /**
   * Typed as a TextView despite its dt prefix; the view under dt_rank_value_first must be a
   * TextView or a subclass for the cast to hold.
   */
  @NonNull
  public final TextView dtRankValueFirst;

  @NonNull
  public final LottieAnimationView lottieAvatarFirst;

  @NonNull
  public final LottieAnimationView lottieLiveFirst;

  /**
   * Plain View, so any widget type under live_tag_first satisfies the lookup.
   */
  @NonNull
  public final View liveTagFirst;

  /**
   * Second podium group, declared in the same order as the first.
   */
  @NonNull
  public final LinearLayout llRankSecond;

  @NonNull
  public final Avatar avatarSecond;

  @NonNull
  public final TextView tvNameSecond;

  @NonNull
  public final TextView dtRankValueSecond;

  @NonNull
  public final LottieAnimationView lottieAvatarSecond;

  @NonNull
  public final LottieAnimationView lottieLiveSecond;

  @NonNull
  public final View liveTagSecond;

  /**
   * Third podium group, declared in the same order as the first two.
   */
  @NonNull
  public final LinearLayout llRankThird;

  @NonNull
  public final Avatar avatarThird;

  @NonNull
  public final TextView tvNameThird;

  @NonNull
  public final TextView dtRankValueThird;

  @NonNull
  public final LottieAnimationView lottieAvatarThird;

  @NonNull
  public final LottieAnimationView lottieLiveThird;

  @NonNull
  public final View liveTagThird;

  /**
   * All thirty-one parameters are positional, so their order must match the argument list in bind
   * exactly; two arguments of the same type in swapped places would compile but wire the wrong
   * views.
   */
  public FragmentGuardRankBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSendMessage, @NonNull RecyclerView rvGuardRank, @NonNull Avatar ivUserAvatar, @NonNull TextView tvUserName, @NonNull ConstraintLayout clBottomBar, @NonNull TextView tvGuardValue, @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout llTopThree, @NonNull LinearLayout llRankFirst, @NonNull Avatar avatarFirst, @NonNull TextView tvNameFirst, @NonNull TextView dtRankValueFirst, @NonNull LottieAnimationView lottieAvatarFirst, @NonNull LottieAnimationView lottieLiveFirst, @NonNull View liveTagFirst, @NonNull LinearLayout llRankSecond, @NonNull Avatar avatarSecond, @NonNull TextView tvNameSecond, @NonNull TextView dtRankValueSecond, @NonNull LottieAnimationView lottieAvatarSecond, @NonNull LottieAnimationView lottieLiveSecond, @NonNull View liveTagSecond, @NonNull LinearLayout llRankThird, @NonNull Avatar avatarThird, @NonNull TextView tvNameThird, @NonNull TextView dtRankValueThird, @NonNull LottieAnimationView lottieAvatarThird, @NonNull LottieAnimationView lottieLiveThird, @NonNull View liveTagThird) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.tvSendMessage = tvSendMessage;
    this.rvGuardRank = rvGuardRank;
    this.ivUserAvatar = ivUserAvatar;
    this.tvUserName = tvUserName;
    this.clBottomBar = clBottomBar;
    this.tvGuardValue = tvGuardValue;
    this.appBarLayout = appBarLayout;
    this.llTopThree = llTopThree;
    this.llRankFirst = llRankFirst;
    this.avatarFirst = avatarFirst;
    this.tvNameFirst = tvNameFirst;
    this.dtRankValueFirst = dtRankValueFirst;
    this.lottieAvatarFirst = lottieAvatarFirst;
    this.lottieLiveFirst = lottieLiveFirst;
    this.liveTagFirst = liveTagFirst;
    this.llRankSecond = llRankSecond;
    this.avatarSecond = avatarSecond;
    this.tvNameSecond = tvNameSecond;
    this.dtRankValueSecond = dtRankValueSecond;
    this.lottieAvatarSecond = lottieAvatarSecond;
    this.lottieLiveSecond = lottieLiveSecond;
    this.liveTagSecond = liveTagSecond;
    this.llRankThird = llRankThird;
    this.avatarThird = avatarThird;
    this.tvNameThird = tvNameThird;
    this.dtRankValueThird = dtRankValueThird;
    this.lottieAvatarThird = lottieAvatarThird;
    this.lottieLiveThird = lottieLiveThird;
    this.liveTagThird = liveTagThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuardRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuardRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is a separate addView step that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guard_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuardRankBinding bind(@NonNull View rootView) {
    // Tracks which of the thirty lookups is in progress, so the error path can name the view that
    // was absent.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first failure, so at most one missing id is
      // reported even if several are absent.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_send_message;
      TextView tvSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSendMessage == null) {
        break missingId;
      }

      id = R.id.rv_guard_rank;
      RecyclerView rvGuardRank = ViewBindings.findChildViewById(rootView, id);
      if (rvGuardRank == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      Avatar ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The bottom bar is looked up after its user views; a layout lacking cl_bottom_bar but
      // keeping those views still fails, at this step.
      id = R.id.cl_bottom_bar;
      ConstraintLayout clBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (clBottomBar == null) {
        break missingId;
      }

      id = R.id.tv_guard_value;
      TextView tvGuardValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardValue == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // From here on, the podium container and then each group is resolved in order: first,
      // second, third.
      id = R.id.ll_top_three;
      LinearLayout llTopThree = ViewBindings.findChildViewById(rootView, id);
      if (llTopThree == null) {
        break missingId;
      }

      // Each group's seven lookups follow the same order: container, avatar, name, rank value,
      // avatar animation, live animation, live tag.
      id = R.id.ll_rank_first;
      LinearLayout llRankFirst = ViewBindings.findChildViewById(rootView, id);
      if (llRankFirst == null) {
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

      id = R.id.dt_rank_value_first;
      TextView dtRankValueFirst = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValueFirst == null) {
        break missingId;
      }

      id = R.id.lottie_avatar_first;
      LottieAnimationView lottieAvatarFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottieAvatarFirst == null) {
        break missingId;
      }

      id = R.id.lottie_live_first;
      LottieAnimationView lottieLiveFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottieLiveFirst == null) {
        break missingId;
      }

      id = R.id.live_tag_first;
      View liveTagFirst = ViewBindings.findChildViewById(rootView, id);
      if (liveTagFirst == null) {
        break missingId;
      }

      // For example, if every first-group view exists but ll_rank_second does not, the block exits
      // here and the message names ll_rank_second; the third group is never checked.
      id = R.id.ll_rank_second;
      LinearLayout llRankSecond = ViewBindings.findChildViewById(rootView, id);
      if (llRankSecond == null) {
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

      id = R.id.dt_rank_value_second;
      TextView dtRankValueSecond = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValueSecond == null) {
        break missingId;
      }

      id = R.id.lottie_avatar_second;
      LottieAnimationView lottieAvatarSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottieAvatarSecond == null) {
        break missingId;
      }

      id = R.id.lottie_live_second;
      LottieAnimationView lottieLiveSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottieLiveSecond == null) {
        break missingId;
      }

      id = R.id.live_tag_second;
      View liveTagSecond = ViewBindings.findChildViewById(rootView, id);
      if (liveTagSecond == null) {
        break missingId;
      }

      // Third group lookups; a failure here means all nine list and bar views and both earlier
      // groups were found.
      id = R.id.ll_rank_third;
      LinearLayout llRankThird = ViewBindings.findChildViewById(rootView, id);
      if (llRankThird == null) {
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

      id = R.id.dt_rank_value_third;
      TextView dtRankValueThird = ViewBindings.findChildViewById(rootView, id);
      if (dtRankValueThird == null) {
        break missingId;
      }

      id = R.id.lottie_avatar_third;
      LottieAnimationView lottieAvatarThird = ViewBindings.findChildViewById(rootView, id);
      if (lottieAvatarThird == null) {
        break missingId;
      }

      id = R.id.lottie_live_third;
      LottieAnimationView lottieLiveThird = ViewBindings.findChildViewById(rootView, id);
      if (lottieLiveThird == null) {
        break missingId;
      }

      id = R.id.live_tag_third;
      View liveTagThird = ViewBindings.findChildViewById(rootView, id);
      if (liveTagThird == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the cast requires the root element to be a
      // LinearLayout, and the argument order mirrors the constructor's parameter list.
      return new FragmentGuardRankBinding((LinearLayout) rootView, refreshLayout, tvSendMessage, rvGuardRank, ivUserAvatar, tvUserName, clBottomBar, tvGuardValue, appBarLayout, llTopThree, llRankFirst, avatarFirst, tvNameFirst, dtRankValueFirst, lottieAvatarFirst, lottieLiveFirst, liveTagFirst, llRankSecond, avatarSecond, tvNameSecond, dtRankValueSecond, lottieAvatarSecond, lottieLiveSecond, liveTagSecond, llRankThird, avatarThird, tvNameThird, dtRankValueThird, lottieAvatarThird, lottieLiveThird, liveTagThird);
    }
    // id holds the last assigned lookup, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the integer id, so a missing podium view can be
    // found in the layout by name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
