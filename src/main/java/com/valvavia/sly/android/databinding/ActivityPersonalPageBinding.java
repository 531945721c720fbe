/*
 * Holds typed references to the views of the personal page layout so callers reach them through
 * fields instead of repeated id lookups. `inflate` builds the tree from
 * `R.layout.activity_personal_page`, optionally adds it to a parent, and hands the root to `bind`.
 * `bind` looks each id up beneath the root in a fixed order and wraps four included sub-layouts in
 * their own binding objects. It then passes everything to the constructor, which stores the
 * references in final fields. If any lookup returns null, binding stops at that view and throws a
 * `NullPointerException` naming its resource id. The root itself must be a `CoordinatorLayout`,
 * which `getRoot` returns.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.personalpage.ViewItemGiftWall;
import com.valvavia.sly.android.view.personalpage.ViewItemGuardian;
import com.valvavia.sly.android.view.personalpage.ViewItemIntimacy;
import com.valvavia.sly.android.view.personalpage.ViewItemPersonalityLabel;
import com.valvavia.sly.android.view.personalpage.ViewItemRecentDynamic;
import com.valvavia.sly.android.view.personalpage.ViewItemRecentPlay;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from. Inflating or binding again yields a new instance over new or re-found
 * views; nothing here refreshes an old binding.
 */
public final class ActivityPersonalPageBinding implements ViewBinding {
  /**
   * Not a lookup result: `bind` fills this by casting the very view it was given, so it is the
   * same object passed to `bind` and the value `getRoot` returns.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * The ten fields from here down to `ivBack` are declared first but looked up last in `bind`, in
   * reverse order, and their parameters sit at the end of the constructor after `viewRecentPlay`.
   */
  @NonNull
  public final LinearLayout llGame;

  @NonNull
  public final TextView tvStarsCount;

  @NonNull
  public final TextView tvGameSource;

  @NonNull
  public final LinearLayout llCounts;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final ImageView ivContacts;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivBack;

  /**
   * First id checked in `bind`. If the layout lacks this view, the error names `main_container`
   * even when other views are missing too, because only the first failure is reported.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final LinearLayout actionChat;

  @NonNull
  public final TextView actionChatDes;

  @NonNull
  public final ImageView actionChatIcon;

  @NonNull
  public final LinearLayout actionSendGift;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final CircleImageView gameIcon;

  @NonNull
  public final TextView gameName;

  /**
   * A ConstraintLayout `Group` is a helper that refers to other views by id rather than containing
   * them. Changing its visibility applies to those referenced views, which is why it is typed as
   * `Group` and not as a layout.
   */
  @NonNull
  public final Group groupHeaderInfo;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView ivHeaderBadge;

  @NonNull
  public final AppCompatImageView ivFollowFans;

  @NonNull
  public final ImageView ivLeftMarks;

  @NonNull
  public final AppCompatImageView ivLeftBadge;

  @NonNull
  public final AppCompatImageView ivTopBadge;

  @NonNull
  public final ImageView ivRightMarks;

  @NonNull
  public final ImageView ivUnableImage;

  @NonNull
  public final AppCompatImageView ivUserIdCopy;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final BLLinearLayout likeCountContainer;

  /**
   * Bound from `R.id.ll_extra_info`; the field name does not follow that id, so search for the id,
   * not the field name, when tracing this view in the layout.
   */
  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final LottieAnimationView lottieEffectFirst;

  @NonNull
  public final LottieAnimationView lottieEffectSecond;

  /**
   * Holds an `AnimViewBinding`, not a view. `bind` finds the view with id `outfit_bg1` and wraps
   * it, so its children are reached through this object's own fields.
   */
  @NonNull
  public final AnimViewBinding outfitBg1;

  /**
   * Built the same way from `outfit_bg2`. Both wrappers share one binding type, so their child
   * fields have identical names and are told apart only by which wrapper is used.
   */
  @NonNull
  public final AnimViewBinding outfitBg2;

  @NonNull
  public final FrameLayout outfitLayout;

  @NonNull
  public final LinearLayout personalPagePlaying;

  @NonNull
  public final DrawableText playingLoc;

  @NonNull
  public final LinearLayout praiseLayout;

  /**
   * Bound from `R.id.rl_avatar`; like `extraLayout`, its field name differs from its id.
   */
  @NonNull
  public final RelativeLayout avatarLayout;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvCharms;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvOriginalName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final TextView tvRemoveBlack;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUnableText;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final LinearLayout unableLayout;

  /**
   * Wraps the view with id `user_attr` in a `LineUserAttrBinding`. That wrapper's `bind` is called
   * inside this class's `bind`, so any exception it throws leaves this class's `bind` directly.
   */
  @NonNull
  public final LineUserAttrBinding userAttr;

  /**
   * Wraps the view with id `user_online` in a `UserOnlineBinding`, created the same way and at the
   * same point in `bind` as `userAttr`.
   */
  @NonNull
  public final UserOnlineBinding userOnline;

  @NonNull
  public final TextView tvExtraInfo;

  /**
   * Each of these item views is fetched through the generic lookup and assigned to its concrete
   * class. The view with that id must therefore be of this class, or the assignment in `bind`
   * fails with `ClassCastException`.
   */
  @NonNull
  public final ViewItemGiftWall viewGiftWall;

  @NonNull
  public final ViewItemGuardian viewGuardian;

  @NonNull
  public final ViewItemIntimacy viewIntimacy;

  @NonNull
  public final ViewItemPersonalityLabel viewPersonalityLabel;

  @NonNull
  public final ViewItemRecentDynamic viewRecentDynamic;

  @NonNull
  public final ViewItemRecentPlay viewRecentPlay;

  public ActivityPersonalPageBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull ConstraintLayout mainContainer, @NonNull LinearLayout actionChat,
      @NonNull TextView actionChatDes, @NonNull ImageView actionChatIcon,
      @NonNull LinearLayout actionSendGift, @NonNull AppBarLayout appBar,
      @NonNull Avatar avatar, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout fansLayout, @NonNull LinearLayout followLayout,
      @NonNull CircleImageView gameIcon, @NonNull TextView gameName,
      @NonNull Group groupHeaderInfo, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView ivHeaderBadge, @NonNull AppCompatImageView ivFollowFans,
      @NonNull ImageView ivLeftMarks, @NonNull AppCompatImageView ivLeftBadge,
      @NonNull AppCompatImageView ivTopBadge, @NonNull ImageView ivRightMarks,
      @NonNull ImageView ivUnableImage, @NonNull AppCompatImageView ivUserIdCopy,
      @NonNull TextView likeCount, @NonNull BLLinearLayout likeCountContainer,
      @NonNull LinearLayout extraLayout, @NonNull LottieAnimationView lottieEffectFirst,
      @NonNull LottieAnimationView lottieEffectSecond, @NonNull AnimViewBinding outfitBg1,
      @NonNull AnimViewBinding outfitBg2, @NonNull FrameLayout outfitLayout,
      @NonNull LinearLayout personalPagePlaying, @NonNull DrawableText playingLoc,
      @NonNull LinearLayout praiseLayout, @NonNull RelativeLayout avatarLayout,
      @NonNull ConstraintLayout toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull View toolbarLine, @NonNull TextView toolbarTitle, @NonNull TextView tvCharms,
      @NonNull TextView tvFans, @NonNull TextView tvFansCount, @NonNull TextView tvFollow,
      @NonNull TextView tvFollowCount, @NonNull TextView tvNickName,
      @NonNull TextView tvOriginalName, @NonNull TextView tvPraise, @NonNull TextView tvPraiseCount,
      @NonNull TextView tvRemoveBlack, @NonNull TextView tvSignature, @NonNull TextView tvUnableText,
      @NonNull TextView tvUserId, @NonNull TextView tvUserInfo, @NonNull LinearLayout unableLayout,
      @NonNull LineUserAttrBinding userAttr, @NonNull UserOnlineBinding userOnline,
      @NonNull TextView tvExtraInfo, @NonNull ViewItemGiftWall viewGiftWall,
      @NonNull ViewItemGuardian viewGuardian, @NonNull ViewItemIntimacy viewIntimacy,
      @NonNull ViewItemPersonalityLabel viewPersonalityLabel,
      @NonNull ViewItemRecentDynamic viewRecentDynamic, @NonNull ViewItemRecentPlay viewRecentPlay, @NonNull ImageView ivBack, @NonNull ImageView ivMore, @NonNull ImageView ivSetting, @NonNull ImageView ivContacts, @NonNull LinearLayout layoutUserInfo, @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llCounts, @NonNull TextView tvGameSource, @NonNull TextView tvStarsCount, @NonNull LinearLayout llGame) {
    // Assignment order has no effect on behaviour; the appended fields are just set first. Only
    // references are stored, and no view is copied or modified.
    this.llGame = llGame;
    this.tvStarsCount = tvStarsCount;
    this.tvGameSource = tvGameSource;
    this.llCounts = llCounts;
    this.llBottomBar = llBottomBar;
    this.layoutUserInfo = layoutUserInfo;
    this.ivContacts = ivContacts;
    this.ivSetting = ivSetting;
    this.ivMore = ivMore;
    this.ivBack = ivBack;
    this.rootLayout = rootLayout;
    this.mainContainer = mainContainer;
    this.actionChat = actionChat;
    this.actionChatDes = actionChatDes;
    this.actionChatIcon = actionChatIcon;
    this.actionSendGift = actionSendGift;
    this.appBar = appBar;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.fansLayout = fansLayout;
    this.followLayout = followLayout;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.groupHeaderInfo = groupHeaderInfo;
    this.headerLayout = headerLayout;
    this.ivHeaderBadge = ivHeaderBadge;
    this.ivFollowFans = ivFollowFans;
    this.ivLeftMarks = ivLeftMarks;
    this.ivLeftBadge = ivLeftBadge;
    this.ivTopBadge = ivTopBadge;
    this.ivRightMarks = ivRightMarks;
    this.ivUnableImage = ivUnableImage;
    this.ivUserIdCopy = ivUserIdCopy;
    this.likeCount = likeCount;
    this.likeCountContainer = likeCountContainer;
    this.extraLayout = extraLayout;
    this.lottieEffectFirst = lottieEffectFirst;
    this.lottieEffectSecond = lottieEffectSecond;
    this.outfitBg1 = outfitBg1;
    this.outfitBg2 = outfitBg2;
    this.outfitLayout = outfitLayout;
    this.personalPagePlaying = personalPagePlaying;
    this.playingLoc = playingLoc;
    this.praiseLayout = praiseLayout;
    this.avatarLayout = avatarLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.toolbarTitle = toolbarTitle;
    this.tvCharms = tvCharms;
    this.tvFans = tvFans;
    this.tvFansCount = tvFansCount;
    this.tvFollow = tvFollow;
    this.tvFollowCount = tvFollowCount;
    this.tvNickName = tvNickName;
    this.tvOriginalName = tvOriginalName;
    this.tvPraise = tvPraise;
    this.tvPraiseCount = tvPraiseCount;
    this.tvRemoveBlack = tvRemoveBlack;
    this.tvSignature = tvSignature;
    this.tvUnableText = tvUnableText;
    this.tvUserId = tvUserId;
    this.tvUserInfo = tvUserInfo;
    this.unableLayout = unableLayout;
    this.userAttr = userAttr;
    this.userOnline = userOnline;
    this.tvExtraInfo = tvExtraInfo;
    this.viewGiftWall = viewGiftWall;
    this.viewGuardian = viewGuardian;
    this.viewIntimacy = viewIntimacy;
    this.viewPersonalityLabel = viewPersonalityLabel;
    this.viewRecentDynamic = viewRecentDynamic;
    this.viewRecentPlay = viewRecentPlay;
  }

  /**
   * Satisfies `ViewBinding` with the narrower `CoordinatorLayout` return type, so callers get the
   * concrete root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityPersonalPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, `LayoutInflater` has nothing to build layout params from, so the root
    // element's `layout_` attributes are dropped until the view is added somewhere that assigns
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; `parent` may be null only when `attachToParent` is false.
   */
  @NonNull
  public static ActivityPersonalPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes `attachToRoot` false. A non-null parent is still used to create matching
    // layout params. Inflate then returns the layout's own root rather than the parent, which is
    // the view `bind` needs.
    View root = inflater.inflate(R.layout.activity_personal_page, parent, false);
    // `attachToParent` true requires a non-null parent, because `addView` is called on it directly
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after the optional `addView`. If a required view is missing, the exception is
    // thrown after the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing tree, for example one inflated elsewhere. `rootView` must be
   * a `CoordinatorLayout`, or the final cast throws `ClassCastException`. It must also contain
   * every id looked up below.
   */
  @NonNull
  public static ActivityPersonalPageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step assigns `id` before its lookup, so after a break `id` holds the first missing view
    // in lookup order. Finishing the block returns a binding, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.main_container;
      // `ViewBindings.findChildViewById` searches the root's children and their descendants, not
      // the root itself, so only views inside the tree can match.
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.action_chat;
      LinearLayout actionChat = ViewBindings.findChildViewById(rootView, id);
      if (actionChat == null) {
        break missingId;
      }

      id = R.id.action_chat_des;
      TextView actionChatDes = ViewBindings.findChildViewById(rootView, id);
      if (actionChatDes == null) {
        break missingId;
      }

      id = R.id.action_chat_icon;
      ImageView actionChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionChatIcon == null) {
        break missingId;
      }

      id = R.id.action_sendGift;
      LinearLayout actionSendGift = ViewBindings.findChildViewById(rootView, id);
      if (actionSendGift == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fans_layout;
      LinearLayout fansLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.game_icon;
      CircleImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.group_header_info;
      Group groupHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderInfo == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_header_badge;
      AppCompatImageView ivHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBadge == null) {
        break missingId;
      }

      id = R.id.iv_follow_fans;
      AppCompatImageView ivFollowFans = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowFans == null) {
        break missingId;
      }

      id = R.id.iv_left_marks;
      ImageView ivLeftMarks = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMarks == null) {
        break missingId;
      }

      id = R.id.iv_left_badge;
      AppCompatImageView ivLeftBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBadge == null) {
        break missingId;
      }

      id = R.id.iv_top_badge;
      AppCompatImageView ivTopBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBadge == null) {
        break missingId;
      }

      id = R.id.iv_right_marks;
      ImageView ivRightMarks = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMarks == null) {
        break missingId;
      }

      id = R.id.iv_unable_image;
      ImageView ivUnableImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUnableImage == null) {
        break missingId;
      }

      id = R.id.iv_user_id_copy;
      AppCompatImageView ivUserIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIdCopy == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.like_count_container;
      BLLinearLayout likeCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeCountContainer == null) {
        break missingId;
      }

      id = R.id.ll_extra_info;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.lottie_effect_first;
      LottieAnimationView lottieEffectFirst = ViewBindings.findChildViewById(rootView, id);
      if (lottieEffectFirst == null) {
        break missingId;
      }

      id = R.id.lottie_effect_second;
      LottieAnimationView lottieEffectSecond = ViewBindings.findChildViewById(rootView, id);
      if (lottieEffectSecond == null) {
        break missingId;
      }

      // For an included layout, this id identifies the include's root view. It is fetched as plain
      // `View` because the wrapper's `bind` takes that view and looks up its own typed children.
      id = R.id.outfit_bg1;
      View outfitBg1 = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg1 == null) {
        break missingId;
      }
      // The nested `bind` runs as soon as its view is found, before any later lookup here. If it
      // throws, that exception propagates from this method and the message below is never built.
      AnimViewBinding binding_outfitBg1 = AnimViewBinding.bind(outfitBg1);

      id = R.id.outfit_bg2;
      View outfitBg2 = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg2 == null) {
        break missingId;
      }
      AnimViewBinding binding_outfitBg2 = AnimViewBinding.bind(outfitBg2);

      id = R.id.outfit_layout;
      FrameLayout outfitLayout = ViewBindings.findChildViewById(rootView, id);
      if (outfitLayout == null) {
        break missingId;
      }

      id = R.id.personal_page_playing;
      LinearLayout personalPagePlaying = ViewBindings.findChildViewById(rootView, id);
      if (personalPagePlaying == null) {
        break missingId;
      }

      id = R.id.playing_loc;
      DrawableText playingLoc = ViewBindings.findChildViewById(rootView, id);
      if (playingLoc == null) {
        break missingId;
      }

      id = R.id.praise_layout;
      LinearLayout praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_charms;
      TextView tvCharms = ViewBindings.findChildViewById(rootView, id);
      if (tvCharms == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_original_name;
      TextView tvOriginalName = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalName == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_praise_count;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tv_remove_black;
      TextView tvRemoveBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveBlack == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_unable_text;
      TextView tvUnableText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnableText == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_info;
      TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfo == null) {
        break missingId;
      }

      id = R.id.unable_layout;
      LinearLayout unableLayout = ViewBindings.findChildViewById(rootView, id);
      if (unableLayout == null) {
        break missingId;
      }

      id = R.id.user_attr;
      View userAttr = ViewBindings.findChildViewById(rootView, id);
      if (userAttr == null) {
        break missingId;
      }
      // Same nesting as the outfit backgrounds: the view with id `user_attr` is found, then
      // wrapped immediately, so its sub-layout is checked at this point in the order.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      id = R.id.user_online;
      View userOnline = ViewBindings.findChildViewById(rootView, id);
      if (userOnline == null) {
        break missingId;
      }
      // Wrapped immediately like `userAttr`; a failure here stops the lookups that follow, such as
      // `tv_extra_info`.
      UserOnlineBinding binding_userOnline = UserOnlineBinding.bind(userOnline);

      id = R.id.tv_extra_info;
      TextView tvExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraInfo == null) {
        break missingId;
      }

      id = R.id.view_gift_wall;
      ViewItemGiftWall viewGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (viewGiftWall == null) {
        break missingId;
      }

      id = R.id.view_guardian;
      ViewItemGuardian viewGuardian = ViewBindings.findChildViewById(rootView, id);
      if (viewGuardian == null) {
        break missingId;
      }

      id = R.id.view_intimacy;
      ViewItemIntimacy viewIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (viewIntimacy == null) {
        break missingId;
      }

      id = R.id.view_personality_label;
      ViewItemPersonalityLabel viewPersonalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewPersonalityLabel == null) {
        break missingId;
      }

      id = R.id.view_recent_dynamic;
      ViewItemRecentDynamic viewRecentDynamic = ViewBindings.findChildViewById(rootView, id);
      if (viewRecentDynamic == null) {
        break missingId;
      }

      id = R.id.view_recent_play;
      ViewItemRecentPlay viewRecentPlay = ViewBindings.findChildViewById(rootView, id);
      if (viewRecentPlay == null) {
        break missingId;
      }

      // The last ten lookups fill the fields declared first. For example, if only `iv_more` and
      // `ll_game` are absent, `iv_more` is checked first, so the error names `iv_more`.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_contacts;
      ImageView ivContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivContacts == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_counts;
      LinearLayout llCounts = ViewBindings.findChildViewById(rootView, id);
      if (llCounts == null) {
        break missingId;
      }

      id = R.id.tv_game_source;
      TextView tvGameSource = ViewBindings.findChildViewById(rootView, id);
      if (tvGameSource == null) {
        break missingId;
      }

      id = R.id.tv_stars_count;
      TextView tvStarsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStarsCount == null) {
        break missingId;
      }

      id = R.id.ll_game;
      LinearLayout llGame = ViewBindings.findChildViewById(rootView, id);
      if (llGame == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast is where a non-`CoordinatorLayout` root
      // fails, after all the lookups have already run.
      return new ActivityPersonalPageBinding((CoordinatorLayout) rootView, mainContainer,
          actionChat, actionChatDes, actionChatIcon, actionSendGift, appBar, avatar, contentLayout,
          fansLayout, followLayout, gameIcon, gameName, groupHeaderInfo, headerLayout,
          ivHeaderBadge, ivFollowFans, ivLeftMarks, ivLeftBadge, ivTopBadge, ivRightMarks,
          ivUnableImage, ivUserIdCopy, likeCount, likeCountContainer, extraLayout,
          lottieEffectFirst, lottieEffectSecond, binding_outfitBg1, binding_outfitBg2, outfitLayout,
          personalPagePlaying, playingLoc, praiseLayout, avatarLayout, toolbar, toolbarLayout,
          toolbarLine, toolbarTitle, tvCharms, tvFans, tvFansCount, tvFollow, tvFollowCount,
          tvNickName, tvOriginalName, tvPraise, tvPraiseCount, tvRemoveBlack, tvSignature,
          tvUnableText, tvUserId, tvUserInfo, unableLayout, binding_userAttr, binding_userOnline,
          tvExtraInfo, viewGiftWall, viewGuardian, viewIntimacy, viewPersonalityLabel,
          viewRecentDynamic, viewRecentPlay, ivBack, ivMore, ivSetting, ivContacts, layoutUserInfo, llBottomBar, llCounts, tvGameSource, tvStarsCount, llGame);
    }
    // Runs only after a break. `getResourceName` turns the saved integer id into its full resource
    // name (package, type and entry), so the message reads like "Missing required view with ID:
    // package:id/like_count".
    String missingId = rootView.getResources().getResourceName(id);
    // This exception reports a layout that lacks a required view, not a null argument. It is
    // thrown before any binding object exists, so no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
