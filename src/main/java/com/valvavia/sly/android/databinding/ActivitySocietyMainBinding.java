/*
 * Holds typed references to the views of the activity_society_main layout so callers need not look
 * views up by id. A caller gets an instance either from inflate, which builds the layout and hands
 * its root to bind, or from bind directly on a view tree that already exists. bind looks up each
 * child view, wraps two included sub-layouts in their own binding classes, and passes everything
 * to the constructor, which only stores it in final fields. getRoot returns the FrameLayout that
 * bind received, which is the only view not looked up by id. If any one child is absent, no
 * instance is made and bind throws instead.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the constructor, and each is marked non-null because bind
 * refuses to build an instance unless every lookup succeeded. The fields point at the live views
 * in the tree given to bind, so changes made through them show in that tree. Fields typed as
 * another binding class hold that nested binding rather than the included View itself.
 */
public final class ActivitySocietyMainBinding implements ViewBinding {
  /**
   * The view bind was given, cast to FrameLayout; every other view field was found beneath it, and
   * getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingActionButton groupFloat;

  @NonNull
  public final ImageView inviteMember;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final DrawableText societyActivity;

  @NonNull
  public final View societyActivityNew;

  /**
   * Nested binding made by AnnouncementViewBinding.bind on the view found for the
   * society_announcement id; that call, not this class, deals with the included layout's own
   * children.
   */
  @NonNull
  public final AnnouncementViewBinding societyAnnouncement;

  @NonNull
  public final View societyAnnouncementSpace;

  @NonNull
  public final DrawableText societyArchive;

  @NonNull
  public final RoundedImageView societyAvatar;

  @NonNull
  public final ImageView societyBack;

  @NonNull
  public final DrawableText societyChat;

  @NonNull
  public final TextView societyChatUnread;

  @NonNull
  public final DrawableText societyGame;

  @NonNull
  public final ImageView societyGoodsNew;

  @NonNull
  public final ImageView societyHelper;

  @NonNull
  public final DrawableText societyHonor;

  @NonNull
  public final TextView societyId;

  @NonNull
  public final FloatingActionButton societyImpeach;

  @NonNull
  public final ImageView societyMainHeaderBg;

  /**
   * societyManager0 through societyManager5 are six separate fields rather than an array, so code
   * that loops over them must list each one; all six must exist in the layout or bind fails.
   */
  @NonNull
  public final CircleImageView societyManager0;

  @NonNull
  public final CircleImageView societyManager1;

  @NonNull
  public final CircleImageView societyManager2;

  @NonNull
  public final CircleImageView societyManager3;

  @NonNull
  public final CircleImageView societyManager4;

  @NonNull
  public final CircleImageView societyManager5;

  @NonNull
  public final LinearLayoutCompat societyManagerContainer;

  @NonNull
  public final DrawableText societyMembers;

  @NonNull
  public final TextView societyName;

  @NonNull
  public final TextView societyNameCollapsed;

  @NonNull
  public final DrawableText societyPostSort;

  @NonNull
  public final TextView societyRank;

  @NonNull
  public final LinearLayoutCompat societyRankContainer;

  @NonNull
  public final ImageView societySetting;

  @NonNull
  public final DrawableText societyShop;

  @NonNull
  public final TextView societySign;

  /**
   * societySign1 to societySign7 repeat one pattern: a FrameLayout plus a Score TextView and a
   * Text TextView with the same number. That makes 21 fields, and bind looks up each one
   * separately.
   */
  @NonNull
  public final FrameLayout societySign1;

  @NonNull
  public final TextView societySign1Score;

  @NonNull
  public final TextView societySign1Text;

  @NonNull
  public final FrameLayout societySign2;

  @NonNull
  public final TextView societySign2Score;

  @NonNull
  public final TextView societySign2Text;

  @NonNull
  public final FrameLayout societySign3;

  @NonNull
  public final TextView societySign3Score;

  @NonNull
  public final TextView societySign3Text;

  @NonNull
  public final FrameLayout societySign4;

  @NonNull
  public final TextView societySign4Score;

  @NonNull
  public final TextView societySign4Text;

  @NonNull
  public final FrameLayout societySign5;

  @NonNull
  public final TextView societySign5Score;

  @NonNull
  public final TextView societySign5Text;

  @NonNull
  public final FrameLayout societySign6;

  @NonNull
  public final TextView societySign6Score;

  @NonNull
  public final TextView societySign6Text;

  @NonNull
  public final FrameLayout societySign7;

  @NonNull
  public final TextView societySign7Score;

  @NonNull
  public final TextView societySign7Text;

  @NonNull
  public final ImageView societySignExplanation;

  @NonNull
  public final TextView societySignTip;

  /**
   * Three CircleImageView fields, societySigned0 to societySigned2, which bind also requires.
   */
  @NonNull
  public final CircleImageView societySigned0;

  @NonNull
  public final CircleImageView societySigned1;

  @NonNull
  public final CircleImageView societySigned2;

  @NonNull
  public final ImageView societySignedAction;

  @NonNull
  public final LinearLayoutCompat societySignedContainer;

  @NonNull
  public final TextView societySignedDes;

  @NonNull
  public final DrawableText societyTask;

  @NonNull
  public final LinearLayout societyToolbarContainer;

  @NonNull
  public final View split;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as LinearLayoutCompat but found through the platform id android.R.id.title, not an app
   * id, so the layout must give this container the framework's title id.
   */
  @NonNull
  public final LinearLayoutCompat title;

  /**
   * Nested binding built by SocietyNameplateBinding.bind from the view that bind finds for this
   * field.
   */
  @NonNull
  public final SocietyNameplateBinding topBanner;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores its arguments and does no lookup or check of its own, so any caller other than
   * bind must pass views that really belong under rootView. Argument order must match bind's
   * single constructor call. Swapping two parameters of the same type, such as two TextViews,
   * would still compile but would bind the wrong view to each field.
   */
  public ActivitySocietyMainBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FloatingActionButton groupFloat, @NonNull ImageView inviteMember,
      @NonNull ImageView headerImage, @NonNull DrawableText societyActivity,
      @NonNull View societyActivityNew,
      @NonNull AnnouncementViewBinding societyAnnouncement,
      @NonNull View societyAnnouncementSpace, @NonNull DrawableText societyArchive,
      @NonNull RoundedImageView societyAvatar, @NonNull ImageView societyBack,
      @NonNull DrawableText societyChat, @NonNull TextView societyChatUnread,
      @NonNull DrawableText societyGame, @NonNull ImageView societyGoodsNew,
      @NonNull ImageView societyHelper, @NonNull DrawableText societyHonor,
      @NonNull TextView societyId, @NonNull FloatingActionButton societyImpeach,
      @NonNull ImageView societyMainHeaderBg,
      @NonNull CircleImageView societyManager0, @NonNull CircleImageView societyManager1,
      @NonNull CircleImageView societyManager2, @NonNull CircleImageView societyManager3,
      @NonNull CircleImageView societyManager4, @NonNull CircleImageView societyManager5,
      @NonNull LinearLayoutCompat societyManagerContainer,
      @NonNull DrawableText societyMembers, @NonNull TextView societyName,
      @NonNull TextView societyNameCollapsed,
      @NonNull DrawableText societyPostSort, @NonNull TextView societyRank,
      @NonNull LinearLayoutCompat societyRankContainer, @NonNull ImageView societySetting,
      @NonNull DrawableText societyShop, @NonNull TextView societySign,
      @NonNull FrameLayout societySign1, @NonNull TextView societySign1Score,
      @NonNull TextView societySign1Text, @NonNull FrameLayout societySign2,
      @NonNull TextView societySign2Score, @NonNull TextView societySign2Text,
      @NonNull FrameLayout societySign3, @NonNull TextView societySign3Score,
      @NonNull TextView societySign3Text, @NonNull FrameLayout societySign4,
      @NonNull TextView societySign4Score, @NonNull TextView societySign4Text,
      @NonNull FrameLayout societySign5, @NonNull TextView societySign5Score,
      @NonNull TextView societySign5Text, @NonNull FrameLayout societySign6,
      @NonNull TextView societySign6Score, @NonNull TextView societySign6Text,
      @NonNull FrameLayout societySign7, @NonNull TextView societySign7Score,
      @NonNull TextView societySign7Text, @NonNull ImageView societySignExplanation,
      @NonNull TextView societySignTip, @NonNull CircleImageView societySigned0,
      @NonNull CircleImageView societySigned1, @NonNull CircleImageView societySigned2,
      @NonNull ImageView societySignedAction, @NonNull LinearLayoutCompat societySignedContainer,
      @NonNull TextView societySignedDes, @NonNull DrawableText societyTask,
      @NonNull LinearLayout societyToolbarContainer, @NonNull View split,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TabLayout tabLayout,
      @NonNull LinearLayoutCompat title, @NonNull SocietyNameplateBinding topBanner,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.groupFloat = groupFloat;
    this.inviteMember = inviteMember;
    this.headerImage = headerImage;
    this.societyActivity = societyActivity;
    this.societyActivityNew = societyActivityNew;
    this.societyAnnouncement = societyAnnouncement;
    this.societyAnnouncementSpace = societyAnnouncementSpace;
    this.societyArchive = societyArchive;
    this.societyAvatar = societyAvatar;
    this.societyBack = societyBack;
    this.societyChat = societyChat;
    this.societyChatUnread = societyChatUnread;
    this.societyGame = societyGame;
    this.societyGoodsNew = societyGoodsNew;
    this.societyHelper = societyHelper;
    this.societyHonor = societyHonor;
    this.societyId = societyId;
    this.societyImpeach = societyImpeach;
    this.societyMainHeaderBg = societyMainHeaderBg;
    this.societyManager0 = societyManager0;
    this.societyManager1 = societyManager1;
    this.societyManager2 = societyManager2;
    this.societyManager3 = societyManager3;
    this.societyManager4 = societyManager4;
    this.societyManager5 = societyManager5;
    this.societyManagerContainer = societyManagerContainer;
    this.societyMembers = societyMembers;
    this.societyName = societyName;
    this.societyNameCollapsed = societyNameCollapsed;
    this.societyPostSort = societyPostSort;
    this.societyRank = societyRank;
    this.societyRankContainer = societyRankContainer;
    this.societySetting = societySetting;
    this.societyShop = societyShop;
    this.societySign = societySign;
    this.societySign1 = societySign1;
    this.societySign1Score = societySign1Score;
    this.societySign1Text = societySign1Text;
    this.societySign2 = societySign2;
    this.societySign2Score = societySign2Score;
    this.societySign2Text = societySign2Text;
    this.societySign3 = societySign3;
    this.societySign3Score = societySign3Score;
    this.societySign3Text = societySign3Text;
    this.societySign4 = societySign4;
    this.societySign4Score = societySign4Score;
    this.societySign4Text = societySign4Text;
    this.societySign5 = societySign5;
    this.societySign5Score = societySign5Score;
    this.societySign5Text = societySign5Text;
    this.societySign6 = societySign6;
    this.societySign6Score = societySign6Score;
    this.societySign6Text = societySign6Text;
    this.societySign7 = societySign7;
    this.societySign7Score = societySign7Score;
    this.societySign7Text = societySign7Text;
    this.societySignExplanation = societySignExplanation;
    this.societySignTip = societySignTip;
    this.societySigned0 = societySigned0;
    this.societySigned1 = societySigned1;
    this.societySigned2 = societySigned2;
    this.societySignedAction = societySignedAction;
    this.societySignedContainer = societySignedContainer;
    this.societySignedDes = societySignedDes;
    this.societyTask = societyTask;
    this.societyToolbarContainer = societyToolbarContainer;
    this.split = split;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tabLayout = tabLayout;
    this.title = title;
    this.topBanner = topBanner;
    this.viewPager = viewPager;
  }

  /**
   * Meets the ViewBinding contract with the narrower FrameLayout return type, so callers get the
   * frame without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The tree is built with no parent, so the
   * inflater makes no layout params for the root, and the root is left unattached for the caller
   * to place.
   */
  @NonNull
  public static ActivitySocietyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the view. When attachToParent is false, parent may be null and is only handed to the
   * inflater.
   */
  @NonNull
  public static ActivitySocietyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. With true,
    // LayoutInflater returns the parent instead of the inflated layout, and bind needs the
    // layout's own root. A non-null parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_society_main, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attach set to true,
    // while root keeps pointing at the layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind. If bind throws, the view has
    // already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view tree that already exists, not only one made by inflate. rootView must be a
   * FrameLayout, or the cast in the final constructor call throws ClassCastException after all
   * lookups pass. Lookups run in field order, and each result is kept in a local for the
   * constructor. Example: if society_avatar is absent, appBar through societyArchive are found,
   * the avatar lookup yields null, id still holds the avatar's id, and the method throws with that
   * name; later views are never checked.
   */
  @NonNull
  public static ActivitySocietyMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block acts as a jump. break missingId skips the return and lands at the error
    // code after the block, while a full pass returns from inside it. The label shares its name
    // with a local declared later, but labels and variables live in separate name spaces, so they
    // do not clash.
    missingId: {
      // id is reassigned before every lookup so that, after a break, it names the view that was
      // missing. Some ids here are integer literals rather than R.id constants; both are plain int
      // ids passed to the same lookup, and the error path turns whichever id failed into a name.
      id = 2131362023;
      // findChildViewById returns null rather than throwing when no view has the id, so the null
      // check below is the only way a missing view is caught. The result type is inferred from the
      // local's declared type; a view with the right id but an unrelated class fails with
      // ClassCastException at this assignment.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131362406;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.group_float;
      FloatingActionButton groupFloat = ViewBindings.findChildViewById(rootView, id);
      if (groupFloat == null) {
        break missingId;
      }

      id = R.id.invite_member;
      ImageView inviteMember = ViewBindings.findChildViewById(rootView, id);
      if (inviteMember == null) {
        break missingId;
      }

      id = 2131364195;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.society_activity;
      DrawableText societyActivity = ViewBindings.findChildViewById(rootView, id);
      if (societyActivity == null) {
        break missingId;
      }

      id = R.id.society_activity_new;
      // Typed as plain View, so any view class with this id passes; only its presence matters.
      View societyActivityNew = ViewBindings.findChildViewById(rootView, id);
      if (societyActivityNew == null) {
        break missingId;
      }

      id = R.id.society_announcement;
      // Taken as a plain View because only its presence is checked here; typed access to the
      // included layout comes from the nested binding made next.
      View societyAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (societyAnnouncement == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. Anything that call
      // throws propagates straight out of this method and never reaches the missingId error.
      AnnouncementViewBinding binding_societyAnnouncement = AnnouncementViewBinding.bind(societyAnnouncement);

      id = R.id.society_announcement_space;
      View societyAnnouncementSpace = ViewBindings.findChildViewById(rootView, id);
      if (societyAnnouncementSpace == null) {
        break missingId;
      }

      id = R.id.society_archive;
      DrawableText societyArchive = ViewBindings.findChildViewById(rootView, id);
      if (societyArchive == null) {
        break missingId;
      }

      id = R.id.society_avatar;
      RoundedImageView societyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (societyAvatar == null) {
        break missingId;
      }

      id = R.id.society_back;
      ImageView societyBack = ViewBindings.findChildViewById(rootView, id);
      if (societyBack == null) {
        break missingId;
      }

      id = R.id.society_chat;
      DrawableText societyChat = ViewBindings.findChildViewById(rootView, id);
      if (societyChat == null) {
        break missingId;
      }

      id = R.id.society_chat_unread;
      TextView societyChatUnread = ViewBindings.findChildViewById(rootView, id);
      if (societyChatUnread == null) {
        break missingId;
      }

      id = R.id.society_game;
      DrawableText societyGame = ViewBindings.findChildViewById(rootView, id);
      if (societyGame == null) {
        break missingId;
      }

      id = R.id.society_goods_new;
      ImageView societyGoodsNew = ViewBindings.findChildViewById(rootView, id);
      if (societyGoodsNew == null) {
        break missingId;
      }

      id = R.id.society_helper;
      ImageView societyHelper = ViewBindings.findChildViewById(rootView, id);
      if (societyHelper == null) {
        break missingId;
      }

      id = R.id.society_honor;
      DrawableText societyHonor = ViewBindings.findChildViewById(rootView, id);
      if (societyHonor == null) {
        break missingId;
      }

      id = R.id.society_id;
      TextView societyId = ViewBindings.findChildViewById(rootView, id);
      if (societyId == null) {
        break missingId;
      }

      id = R.id.society_impeach;
      FloatingActionButton societyImpeach = ViewBindings.findChildViewById(rootView, id);
      if (societyImpeach == null) {
        break missingId;
      }

      id = R.id.society_main_header_bg;
      ImageView societyMainHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (societyMainHeaderBg == null) {
        break missingId;
      }

      id = R.id.society_manager_0;
      CircleImageView societyManager0 = ViewBindings.findChildViewById(rootView, id);
      if (societyManager0 == null) {
        break missingId;
      }

      id = R.id.society_manager_1;
      CircleImageView societyManager1 = ViewBindings.findChildViewById(rootView, id);
      if (societyManager1 == null) {
        break missingId;
      }

      id = R.id.society_manager_2;
      CircleImageView societyManager2 = ViewBindings.findChildViewById(rootView, id);
      if (societyManager2 == null) {
        break missingId;
      }

      id = R.id.society_manager_3;
      CircleImageView societyManager3 = ViewBindings.findChildViewById(rootView, id);
      if (societyManager3 == null) {
        break missingId;
      }

      id = R.id.society_manager_4;
      CircleImageView societyManager4 = ViewBindings.findChildViewById(rootView, id);
      if (societyManager4 == null) {
        break missingId;
      }

      id = R.id.society_manager_5;
      CircleImageView societyManager5 = ViewBindings.findChildViewById(rootView, id);
      if (societyManager5 == null) {
        break missingId;
      }

      id = R.id.society_manager_container;
      LinearLayoutCompat societyManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (societyManagerContainer == null) {
        break missingId;
      }

      id = R.id.society_members;
      DrawableText societyMembers = ViewBindings.findChildViewById(rootView, id);
      if (societyMembers == null) {
        break missingId;
      }

      id = 2131366410;
      TextView societyName = ViewBindings.findChildViewById(rootView, id);
      if (societyName == null) {
        break missingId;
      }

      id = R.id.society_name_collapsed;
      TextView societyNameCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (societyNameCollapsed == null) {
        break missingId;
      }

      id = R.id.society_post_sort;
      DrawableText societyPostSort = ViewBindings.findChildViewById(rootView, id);
      if (societyPostSort == null) {
        break missingId;
      }

      id = R.id.society_rank;
      TextView societyRank = ViewBindings.findChildViewById(rootView, id);
      if (societyRank == null) {
        break missingId;
      }

      id = R.id.society_rank_container;
      LinearLayoutCompat societyRankContainer = ViewBindings.findChildViewById(rootView, id);
      if (societyRankContainer == null) {
        break missingId;
      }

      id = R.id.society_setting;
      ImageView societySetting = ViewBindings.findChildViewById(rootView, id);
      if (societySetting == null) {
        break missingId;
      }

      id = R.id.society_shop;
      DrawableText societyShop = ViewBindings.findChildViewById(rootView, id);
      if (societyShop == null) {
        break missingId;
      }

      id = R.id.society_sign;
      TextView societySign = ViewBindings.findChildViewById(rootView, id);
      if (societySign == null) {
        break missingId;
      }

      id = R.id.society_sign1;
      FrameLayout societySign1 = ViewBindings.findChildViewById(rootView, id);
      if (societySign1 == null) {
        break missingId;
      }

      id = R.id.society_sign1_score;
      TextView societySign1Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign1Score == null) {
        break missingId;
      }

      id = R.id.society_sign1_text;
      TextView societySign1Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign1Text == null) {
        break missingId;
      }

      id = R.id.society_sign2;
      FrameLayout societySign2 = ViewBindings.findChildViewById(rootView, id);
      if (societySign2 == null) {
        break missingId;
      }

      id = R.id.society_sign2_score;
      TextView societySign2Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign2Score == null) {
        break missingId;
      }

      id = R.id.society_sign2_text;
      TextView societySign2Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign2Text == null) {
        break missingId;
      }

      id = R.id.society_sign3;
      FrameLayout societySign3 = ViewBindings.findChildViewById(rootView, id);
      if (societySign3 == null) {
        break missingId;
      }

      id = R.id.society_sign3_score;
      TextView societySign3Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign3Score == null) {
        break missingId;
      }

      id = R.id.society_sign3_text;
      TextView societySign3Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign3Text == null) {
        break missingId;
      }

      id = R.id.society_sign4;
      FrameLayout societySign4 = ViewBindings.findChildViewById(rootView, id);
      if (societySign4 == null) {
        break missingId;
      }

      id = R.id.society_sign4_score;
      TextView societySign4Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign4Score == null) {
        break missingId;
      }

      id = R.id.society_sign4_text;
      TextView societySign4Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign4Text == null) {
        break missingId;
      }

      id = R.id.society_sign5;
      FrameLayout societySign5 = ViewBindings.findChildViewById(rootView, id);
      if (societySign5 == null) {
        break missingId;
      }

      id = R.id.society_sign5_score;
      TextView societySign5Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign5Score == null) {
        break missingId;
      }

      id = R.id.society_sign5_text;
      TextView societySign5Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign5Text == null) {
        break missingId;
      }

      id = R.id.society_sign6;
      FrameLayout societySign6 = ViewBindings.findChildViewById(rootView, id);
      if (societySign6 == null) {
        break missingId;
      }

      id = R.id.society_sign6_score;
      TextView societySign6Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign6Score == null) {
        break missingId;
      }

      id = R.id.society_sign6_text;
      TextView societySign6Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign6Text == null) {
        break missingId;
      }

      id = R.id.society_sign7;
      FrameLayout societySign7 = ViewBindings.findChildViewById(rootView, id);
      if (societySign7 == null) {
        break missingId;
      }

      id = R.id.society_sign7_score;
      TextView societySign7Score = ViewBindings.findChildViewById(rootView, id);
      if (societySign7Score == null) {
        break missingId;
      }

      id = R.id.society_sign7_text;
      TextView societySign7Text = ViewBindings.findChildViewById(rootView, id);
      if (societySign7Text == null) {
        break missingId;
      }

      id = R.id.society_sign_explanation;
      ImageView societySignExplanation = ViewBindings.findChildViewById(rootView, id);
      if (societySignExplanation == null) {
        break missingId;
      }

      id = R.id.society_sign_tip;
      TextView societySignTip = ViewBindings.findChildViewById(rootView, id);
      if (societySignTip == null) {
        break missingId;
      }

      id = R.id.society_signed_0;
      CircleImageView societySigned0 = ViewBindings.findChildViewById(rootView, id);
      if (societySigned0 == null) {
        break missingId;
      }

      id = R.id.society_signed_1;
      CircleImageView societySigned1 = ViewBindings.findChildViewById(rootView, id);
      if (societySigned1 == null) {
        break missingId;
      }

      id = R.id.society_signed_2;
      CircleImageView societySigned2 = ViewBindings.findChildViewById(rootView, id);
      if (societySigned2 == null) {
        break missingId;
      }

      id = R.id.society_signed_action;
      ImageView societySignedAction = ViewBindings.findChildViewById(rootView, id);
      if (societySignedAction == null) {
        break missingId;
      }

      id = R.id.society_signed_container;
      LinearLayoutCompat societySignedContainer = ViewBindings.findChildViewById(rootView, id);
      if (societySignedContainer == null) {
        break missingId;
      }

      id = R.id.society_signed_des;
      TextView societySignedDes = ViewBindings.findChildViewById(rootView, id);
      if (societySignedDes == null) {
        break missingId;
      }

      id = R.id.society_task;
      DrawableText societyTask = ViewBindings.findChildViewById(rootView, id);
      if (societyTask == null) {
        break missingId;
      }

      id = R.id.society_toolbar_container;
      LinearLayout societyToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (societyToolbarContainer == null) {
        break missingId;
      }

      id = R.id.split;
      View split = ViewBindings.findChildViewById(rootView, id);
      if (split == null) {
        break missingId;
      }

      id = 2131366595;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = 2131366624;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The one lookup through a framework id. If the layout gives this container an app-defined
      // title id instead, this returns null and bind fails at this step.
      id = android.R.id.title;
      LinearLayoutCompat title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131367390;
      // Same include pattern as society_announcement: presence is checked here on a plain View,
      // which is then wrapped in SocietyNameplateBinding below.
      View topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }
      SocietyNameplateBinding binding_topBanner = SocietyNameplateBinding.bind(topBanner);

      // Last lookup. When it succeeds, no break is left, and control reaches the constructor call.
      id = 2131367447;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The two included sub-layouts are
      // passed as their nested bindings, matching the constructor's parameter types. rootView is
      // cast to FrameLayout only here, after all the lookups.
      return new ActivitySocietyMainBinding((FrameLayout) rootView, appBar, collapsingToolbar,
          groupFloat, inviteMember, headerImage, societyActivity, societyActivityNew,
          binding_societyAnnouncement, societyAnnouncementSpace, societyArchive, societyAvatar,
          societyBack, societyChat, societyChatUnread, societyGame, societyGoodsNew, societyHelper,
          societyHonor, societyId, societyImpeach, societyMainHeaderBg, societyManager0,
          societyManager1, societyManager2, societyManager3, societyManager4, societyManager5,
          societyManagerContainer, societyMembers, societyName, societyNameCollapsed,
          societyPostSort, societyRank, societyRankContainer, societySetting, societyShop,
          societySign, societySign1, societySign1Score, societySign1Text, societySign2,
          societySign2Score, societySign2Text, societySign3, societySign3Score, societySign3Text,
          societySign4, societySign4Score, societySign4Text, societySign5, societySign5Score,
          societySign5Text, societySign6, societySign6Score, societySign6Text, societySign7,
          societySign7Score, societySign7Text, societySignExplanation, societySignTip,
          societySigned0, societySigned1, societySigned2, societySignedAction,
          societySignedContainer, societySignedDes, societyTask, societyToolbarContainer, split,
          smartRefreshLayout, tabLayout, title, binding_topBanner, viewPager);
    }
    // Runs only after a break, so id still holds the last id tried. getResourceName turns it into
    // the package:type/entry form, so the message names the missing view rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means any binding that is returned has all of its fields
    // set. A layout that does not match therefore fails at bind time, not later when a field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
