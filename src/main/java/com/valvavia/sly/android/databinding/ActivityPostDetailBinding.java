/*
 * Holds typed references to the views of the activity_post_detail layout, so callers reach them
 * without repeated id lookups. Either inflate overload builds the tree and hands its root to bind.
 * bind looks up every required child by id and stops at the first one that is absent, throwing
 * with that view's resource name. Otherwise it passes all the views to the constructor, which
 * stores each one in a final field, and getRoot returns the FrameLayout root. Nothing is cached
 * between calls, so each bind builds a fresh object over the tree it is given.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.RichEditor;
import com.valvavia.sly.android.view.tagview.TopicTagListView;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the root it receives to FrameLayout, so this is the
   * very object passed to bind.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Every view from here down is required, because bind throws if any id is absent. Any layout
   * variant that resolves to activity_post_detail must therefore contain all of them, or the
   * binding cannot be built.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final Avatar avatarHide;

  @NonNull
  public final ImageView bgHead;

  @NonNull
  public final TextView btnPersonFollow;

  @NonNull
  public final TextView btnPersonFollowHead;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout detailEmpty;

  @NonNull
  public final ImageView emptyBackImg;

  @NonNull
  public final FrameLayout flUserInfo;

  @NonNull
  public final ImageView ivPersonAll;

  @NonNull
  public final ImageView ivPersonManager;

  @NonNull
  public final ImageView ivPersonMember;

  @NonNull
  public final ImageView ivPersonOwner;

  @NonNull
  public final ImageView ivPersonVerify;

  /**
   * Typed as LottieAnimationView, so the view under like_iv must be that class or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView likeIv;

  @NonNull
  public final LinearLayout llHeadHide;

  @NonNull
  public final LinearLayout llZone;

  @NonNull
  public final LinearLayout llayoutTop;

  @NonNull
  public final RadioButton rbPostTypeEarly;

  @NonNull
  public final RadioButton rbPostTypeNewest;

  @NonNull
  public final RadioButton rbPostTypeScore;

  /**
   * Resolved through recycler_view, the same id name that ActivityPostDraftBoxBinding looks up.
   * Each binding searches only under its own root, so the two never see each other's view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup rgSort;

  /**
   * RichEditor, SmartRefreshLayout and TopicTagListView fields need the view under their id to be
   * exactly that class or a subclass. A plain View there fails the typed assignment in bind.
   */
  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final RelativeLayout rlCommentTop;

  @NonNull
  public final SmartRefreshLayout smartrefreshlayout;

  @NonNull
  public final TopicTagListView tagListView;

  /**
   * tvCollectNum, tvReplyNum, tvShareNum and tvView are the project's DrawableText rather than
   * plain TextView. bind therefore requires that type under their ids.
   */
  @NonNull
  public final DrawableText tvCollectNum;

  @NonNull
  public final TextView tvPersonCount;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final DrawableText tvReplyNum;

  @NonNull
  public final TextView tvSayMessage;

  @NonNull
  public final TextView tvSaySomething;

  @NonNull
  public final DrawableText tvShareNum;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTagsPerson;

  @NonNull
  public final TextView tvUserNameHide;

  @NonNull
  public final DrawableText tvView;

  @NonNull
  public final TextView tvZoneName;

  @NonNull
  public final TextView txtPersonCount;

  @NonNull
  public final LinearLayout zoneLlayout;

  /**
   * The fields from here on are looked up last in bind, after zone_llayout. They are passed at the
   * end of the constructor's parameter list in this same order.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final TextView tvStarNum;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView tvUserDeleted;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivSelfTag;

  @NonNull
  public final ImageView ivFlagTag;

  @NonNull
  public final ImageView ivTopTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTargetName;

  /**
   * Takes the views by position. Many parameters share a type (TextView, ImageView, LinearLayout),
   * so swapping two arguments still compiles but stores the wrong views. The argument list in bind
   * must follow this parameter order exactly.
   */
  public ActivityPostDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull Avatar avatar, @NonNull Avatar avatarHide, @NonNull ImageView bgHead,
      @NonNull TextView btnPersonFollow, @NonNull TextView btnPersonFollowHead,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout detailEmpty,
      @NonNull ImageView emptyBackImg, @NonNull FrameLayout flUserInfo, @NonNull ImageView ivPersonAll,
      @NonNull ImageView ivPersonManager, @NonNull ImageView ivPersonMember,
      @NonNull ImageView ivPersonOwner, @NonNull ImageView ivPersonVerify,
      @NonNull LottieAnimationView likeIv, @NonNull LinearLayout llHeadHide,
      @NonNull LinearLayout llZone, @NonNull LinearLayout llayoutTop,
      @NonNull RadioButton rbPostTypeEarly, @NonNull RadioButton rbPostTypeNewest,
      @NonNull RadioButton rbPostTypeScore, @NonNull RecyclerView recyclerView,
      @NonNull RadioGroup rgSort, @NonNull RichEditor richEditor, @NonNull RelativeLayout rlCommentTop,
      @NonNull SmartRefreshLayout smartrefreshlayout, @NonNull TopicTagListView tagListView,
      @NonNull DrawableText tvCollectNum, @NonNull TextView tvPersonCount,
      @NonNull TextView tvPostTitle, @NonNull DrawableText tvReplyNum,
      @NonNull TextView tvSayMessage, @NonNull TextView tvSaySomething,
      @NonNull DrawableText tvShareNum, @NonNull TextView tvTags, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleTagsPerson, @NonNull TextView tvUserNameHide,
      @NonNull DrawableText tvView, @NonNull TextView tvZoneName, @NonNull TextView txtPersonCount,
      @NonNull LinearLayout zoneLlayout, @NonNull ImageView ivBack, @NonNull ImageView ivToolbarBack, @NonNull LinearLayout contentLayout, @NonNull LinearLayout starLayout, @NonNull TextView tvStarNum, @NonNull ImageView ivStar, @NonNull ImageView ivMore, @NonNull LinearLayout headerLayout, @NonNull TextView tvUserDeleted, @NonNull TextView tvNickname, @NonNull ImageView ivSelfTag, @NonNull ImageView ivFlagTag, @NonNull ImageView ivTopTag, @NonNull TextView tvTime, @NonNull TextView tvTargetName) {
    // Each line writes a different field from an already resolved view, so the order of these
    // assignments has no effect.
    this.tvTargetName = tvTargetName;
    this.tvTime = tvTime;
    this.ivTopTag = ivTopTag;
    this.ivFlagTag = ivFlagTag;
    this.ivSelfTag = ivSelfTag;
    this.tvNickname = tvNickname;
    this.tvUserDeleted = tvUserDeleted;
    this.headerLayout = headerLayout;
    this.ivMore = ivMore;
    this.ivStar = ivStar;
    this.tvStarNum = tvStarNum;
    this.starLayout = starLayout;
    this.contentLayout = contentLayout;
    this.ivToolbarBack = ivToolbarBack;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.avatarHide = avatarHide;
    this.bgHead = bgHead;
    this.btnPersonFollow = btnPersonFollow;
    this.btnPersonFollowHead = btnPersonFollowHead;
    this.coordinatorLayout = coordinatorLayout;
    this.detailEmpty = detailEmpty;
    this.emptyBackImg = emptyBackImg;
    this.flUserInfo = flUserInfo;
    this.ivPersonAll = ivPersonAll;
    this.ivPersonManager = ivPersonManager;
    this.ivPersonMember = ivPersonMember;
    this.ivPersonOwner = ivPersonOwner;
    this.ivPersonVerify = ivPersonVerify;
    this.likeIv = likeIv;
    this.llHeadHide = llHeadHide;
    this.llZone = llZone;
    this.llayoutTop = llayoutTop;
    this.rbPostTypeEarly = rbPostTypeEarly;
    this.rbPostTypeNewest = rbPostTypeNewest;
    this.rbPostTypeScore = rbPostTypeScore;
    this.recyclerView = recyclerView;
    this.rgSort = rgSort;
    this.richEditor = richEditor;
    this.rlCommentTop = rlCommentTop;
    this.smartrefreshlayout = smartrefreshlayout;
    this.tagListView = tagListView;
    this.tvCollectNum = tvCollectNum;
    this.tvPersonCount = tvPersonCount;
    this.tvPostTitle = tvPostTitle;
    this.tvReplyNum = tvReplyNum;
    this.tvSayMessage = tvSayMessage;
    this.tvSaySomething = tvSaySomething;
    this.tvShareNum = tvShareNum;
    this.tvTags = tvTags;
    this.tvTitle = tvTitle;
    this.tvTitleTagsPerson = tvTitleTagsPerson;
    this.tvUserNameHide = tvUserNameHide;
    this.tvView = tvView;
    this.tvZoneName = tvZoneName;
    this.txtPersonCount = txtPersonCount;
    this.zoneLlayout = zoneLlayout;
  }

  /**
   * Satisfies ViewBinding, with the return type narrowed to FrameLayout so callers get the
   * concrete root class without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no LayoutParams from a parent and is not attached
   * anywhere. The caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, LayoutInflater uses it to build the root's LayoutParams even though
   * attaching is deferred. parent must be non-null whenever attachToParent is true, since addView
   * is then called on it.
   */
  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned View is the layout root itself rather than
    // parent. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown when the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, including one the caller inflated itself.
   * rootView must be a FrameLayout, or the cast in the final constructor call throws
   * ClassCastException, and that happens only after all lookups have succeeded.
   */
  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with id still
    // holding the view that was not found. Reaching the return skips the throw entirely.
    missingId: {
      // Lookups run in this fixed order. When several views are absent, only the first one in this
      // sequence is named in the exception; for example, if both appBarLayout and tv_time are
      // missing, appBarLayout is reported.
      id = R.id.appBarLayout;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself. The result is cast to the variable's type, so a view of another class under this
      // id throws ClassCastException instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_hide;
      Avatar avatarHide = ViewBindings.findChildViewById(rootView, R.id.avatar_hide);
      if (avatarHide == null) {
        break missingId;
      }

      id = R.id.bg_head;
      ImageView bgHead = ViewBindings.findChildViewById(rootView, R.id.bg_head);
      if (bgHead == null) {
        break missingId;
      }

      id = R.id.btn_person_follow;
      TextView btnPersonFollow = ViewBindings.findChildViewById(rootView, R.id.btn_person_follow);
      if (btnPersonFollow == null) {
        break missingId;
      }

      id = R.id.btn_person_follow_head;
      TextView btnPersonFollowHead = ViewBindings.findChildViewById(rootView, R.id.btn_person_follow_head);
      if (btnPersonFollowHead == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, R.id.coordinator_layout);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.detail_empty;
      FrameLayout detailEmpty = ViewBindings.findChildViewById(rootView, R.id.detail_empty);
      if (detailEmpty == null) {
        break missingId;
      }

      id = R.id.empty_back_img;
      ImageView emptyBackImg = ViewBindings.findChildViewById(rootView, R.id.empty_back_img);
      if (emptyBackImg == null) {
        break missingId;
      }

      id = R.id.fl_user_info;
      FrameLayout flUserInfo = ViewBindings.findChildViewById(rootView, R.id.fl_user_info);
      if (flUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_person_all;
      ImageView ivPersonAll = ViewBindings.findChildViewById(rootView, R.id.iv_person_all);
      if (ivPersonAll == null) {
        break missingId;
      }

      id = R.id.iv_person_manager;
      ImageView ivPersonManager = ViewBindings.findChildViewById(rootView, R.id.iv_person_manager);
      if (ivPersonManager == null) {
        break missingId;
      }

      id = R.id.iv_person_member;
      ImageView ivPersonMember = ViewBindings.findChildViewById(rootView, R.id.iv_person_member);
      if (ivPersonMember == null) {
        break missingId;
      }

      id = R.id.iv_person_owner;
      ImageView ivPersonOwner = ViewBindings.findChildViewById(rootView, R.id.iv_person_owner);
      if (ivPersonOwner == null) {
        break missingId;
      }

      id = R.id.iv_person_verify;
      ImageView ivPersonVerify = ViewBindings.findChildViewById(rootView, R.id.iv_person_verify);
      if (ivPersonVerify == null) {
        break missingId;
      }

      id = R.id.like_iv;
      LottieAnimationView likeIv = ViewBindings.findChildViewById(rootView, R.id.like_iv);
      if (likeIv == null) {
        break missingId;
      }

      id = R.id.ll_head_hide;
      LinearLayout llHeadHide = ViewBindings.findChildViewById(rootView, R.id.ll_head_hide);
      if (llHeadHide == null) {
        break missingId;
      }

      id = R.id.ll_zone;
      LinearLayout llZone = ViewBindings.findChildViewById(rootView, R.id.ll_zone);
      if (llZone == null) {
        break missingId;
      }

      id = R.id.llayout_top;
      LinearLayout llayoutTop = ViewBindings.findChildViewById(rootView, R.id.llayout_top);
      if (llayoutTop == null) {
        break missingId;
      }

      id = R.id.rb_post_type_early;
      RadioButton rbPostTypeEarly = ViewBindings.findChildViewById(rootView, R.id.rb_post_type_early);
      if (rbPostTypeEarly == null) {
        break missingId;
      }

      id = R.id.rb_post_type_newest;
      RadioButton rbPostTypeNewest = ViewBindings.findChildViewById(rootView, R.id.rb_post_type_newest);
      if (rbPostTypeNewest == null) {
        break missingId;
      }

      id = R.id.rb_post_type_score;
      RadioButton rbPostTypeScore = ViewBindings.findChildViewById(rootView, R.id.rb_post_type_score);
      if (rbPostTypeScore == null) {
        break missingId;
      }

      // Uses the fully qualified R, which is the same class as the imported R, so the id value is
      // identical to a plain R.id.recycler_view.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, com.valvavia.sly.android.R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rg_sort;
      RadioGroup rgSort = ViewBindings.findChildViewById(rootView, R.id.rg_sort);
      if (rgSort == null) {
        break missingId;
      }

      id = R.id.richEditor;
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, R.id.richEditor);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.rl_comment_top;
      RelativeLayout rlCommentTop = ViewBindings.findChildViewById(rootView, R.id.rl_comment_top);
      if (rlCommentTop == null) {
        break missingId;
      }

      id = R.id.smartrefreshlayout;
      SmartRefreshLayout smartrefreshlayout = ViewBindings.findChildViewById(rootView, R.id.smartrefreshlayout);
      if (smartrefreshlayout == null) {
        break missingId;
      }

      id = R.id.tag_list_view;
      TopicTagListView tagListView = ViewBindings.findChildViewById(rootView, R.id.tag_list_view);
      if (tagListView == null) {
        break missingId;
      }

      id = R.id.tv_collect_num;
      DrawableText tvCollectNum = ViewBindings.findChildViewById(rootView, R.id.tv_collect_num);
      if (tvCollectNum == null) {
        break missingId;
      }

      // tvPersonCount here and txtPersonCount further down are distinct ids bound to separate
      // fields. Each one is checked on its own, and neither check covers the other.
      id = R.id.tvPersonCount;
      TextView tvPersonCount = ViewBindings.findChildViewById(rootView, R.id.tvPersonCount);
      if (tvPersonCount == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, R.id.tv_post_title);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_reply_num;
      DrawableText tvReplyNum = ViewBindings.findChildViewById(rootView, R.id.tv_reply_num);
      if (tvReplyNum == null) {
        break missingId;
      }

      id = R.id.tv_say_message;
      TextView tvSayMessage = ViewBindings.findChildViewById(rootView, R.id.tv_say_message);
      if (tvSayMessage == null) {
        break missingId;
      }

      id = R.id.tv_say_something;
      TextView tvSaySomething = ViewBindings.findChildViewById(rootView, R.id.tv_say_something);
      if (tvSaySomething == null) {
        break missingId;
      }

      id = R.id.tv_share_num;
      DrawableText tvShareNum = ViewBindings.findChildViewById(rootView, R.id.tv_share_num);
      if (tvShareNum == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, R.id.tv_tags);
      if (tvTags == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tags_person;
      TextView tvTitleTagsPerson = ViewBindings.findChildViewById(rootView, R.id.tv_title_tags_person);
      if (tvTitleTagsPerson == null) {
        break missingId;
      }

      id = R.id.tv_user_name_hide;
      TextView tvUserNameHide = ViewBindings.findChildViewById(rootView, R.id.tv_user_name_hide);
      if (tvUserNameHide == null) {
        break missingId;
      }

      id = R.id.tv_view;
      DrawableText tvView = ViewBindings.findChildViewById(rootView, R.id.tv_view);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.tv_zone_name;
      TextView tvZoneName = ViewBindings.findChildViewById(rootView, R.id.tv_zone_name);
      if (tvZoneName == null) {
        break missingId;
      }

      id = R.id.txtPersonCount;
      TextView txtPersonCount = ViewBindings.findChildViewById(rootView, R.id.txtPersonCount);
      if (txtPersonCount == null) {
        break missingId;
      }

      id = R.id.zone_llayout;
      LinearLayout zoneLlayout = ViewBindings.findChildViewById(rootView, R.id.zone_llayout);
      if (zoneLlayout == null) {
        break missingId;
      }

      // From here on, the lookup passes the id variable instead of the constant. Both hold the
      // same value at this point, so the behaviour matches the lookups above.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayout starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.tv_star_num;
      TextView tvStarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvStarNum == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tv_user_deleted;
      TextView tvUserDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDeleted == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.iv_self_tag;
      ImageView ivSelfTag = ViewBindings.findChildViewById(rootView, id);
      if (ivSelfTag == null) {
        break missingId;
      }

      id = R.id.iv_flag_tag;
      ImageView ivFlagTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagTag == null) {
        break missingId;
      }

      id = R.id.iv_top_tag;
      ImageView ivTopTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Last required lookup. If it succeeds, every local below is non-null, and that is what
      // justifies the @NonNull on every field.
      id = R.id.tv_target_name;
      TextView tvTargetName = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetName == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. rootView is cast to FrameLayout only
      // here, after every child has been found.
      return new ActivityPostDetailBinding((FrameLayout) rootView, appBarLayout, avatar, avatarHide,
          bgHead, btnPersonFollow, btnPersonFollowHead, coordinatorLayout, detailEmpty, emptyBackImg,
          flUserInfo, ivPersonAll, ivPersonManager, ivPersonMember, ivPersonOwner, ivPersonVerify,
          likeIv, llHeadHide, llZone, llayoutTop, rbPostTypeEarly, rbPostTypeNewest, rbPostTypeScore,
          recyclerView, rgSort, richEditor, rlCommentTop, smartrefreshlayout, tagListView, tvCollectNum,
          tvPersonCount, tvPostTitle, tvReplyNum, tvSayMessage, tvSaySomething, tvShareNum, tvTags,
          tvTitle, tvTitleTagsPerson, tvUserNameHide, tvView, tvZoneName, txtPersonCount, zoneLlayout, ivBack, ivToolbarBack, contentLayout, starLayout, tvStarNum, ivStar, ivMore, headerLayout, tvUserDeleted, tvNickname, ivSelfTag, ivFlagTag, ivTopTag, tvTime, tvTargetName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example
    // ending in id/tv_target_name when the last lookup fails. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so callers never receive a partly
    // bound object. The message carries the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
