/*
 * Turns the personal page layout into a typed holder with one final field per required view.
 * inflate builds the view tree from R.layout.fragment_personal_page and passes its root to bind.
 * bind looks up each child by id below that root, wraps the four included sub-layouts in their own
 * binding classes, and hands everything to the constructor. The first child not found stops bind
 * with a NullPointerException that names the missing resource, so no holder with a null field is
 * ever returned from bind. getRoot then gives back the CoordinatorLayout at the top of the tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;
import com.valvavia.splay.android.view.CoordinatorLayout;
import com.valvavia.splay.android.view.NestedScrollableHost;
import com.valvavia.splay.android.view.PersonalDesignationView;
import com.valvavia.splay.android.view.user.UserNameTextView;
import com.youth.banner.Banner;

/**
 * bind calls this constructor only after every lookup has succeeded, so instances it returns carry
 * no null fields. Each field is set once and never reassigned.
 */
public final class FragmentPersonalPageBinding implements ViewBinding {
  /**
   * The top of the inflated tree. bind casts the view it receives to this type, so binding a tree
   * with a different root type fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BLLinearLayout actionChat;

  @NonNull
  public final TextView actionChatDes;

  @NonNull
  public final ImageView actionChatIcon;

  @NonNull
  public final BLLinearLayout actionSendGift;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView bgTop;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView ivIconLeft;

  @NonNull
  public final AppCompatImageView ivFollowFans;

  @NonNull
  public final AppCompatImageView ivIconRight;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final ImageView ivUnableImage;

  @NonNull
  public final Banner logoTop;

  @NonNull
  public final FrameLayout moreContainer;

  @NonNull
  public final NestedScrollableHost nestedHost;

  /**
   * Not a view itself but the binding of an included layout, built by AnimViewBinding.bind on the
   * child found under R.id.outfit_bg1. Reach that layout's views through this object.
   */
  @NonNull
  public final AnimViewBinding outfitBg1;

  /**
   * Same arrangement as outfitBg1, for the child found under R.id.outfit_bg2.
   */
  @NonNull
  public final AnimViewBinding outfitBg2;

  @NonNull
  public final FrameLayout outfitLayout;

  @NonNull
  public final PersonalDesignationView personalDesignation;

  @NonNull
  public final BLLinearLayout personalPagePlaying;

  @NonNull
  public final RecyclerView personalityLabelList;

  @NonNull
  public final BLView personalityLabelListCoverLeft;

  @NonNull
  public final BLView personalityLabelListCoverRight;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final UserNameTextView toolbarTitle;

  @NonNull
  public final TextView tvCharms;

  @NonNull
  public final TextView tvCharmsDes;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final UserNameTextView tvNickName;

  @NonNull
  public final TextView tvRemoveBlack;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUnableText;

  @NonNull
  public final LinearLayout unableLayout;

  /**
   * Binding for the included layout found under R.id.user_attr, created by
   * LineUserAttrBinding.bind on that child view.
   */
  @NonNull
  public final LineUserAttrBinding userAttr;

  @NonNull
  public final ConstraintLayout userInvalid;

  /**
   * Binding for the included layout found under R.id.user_online, created by
   * UserOnlineDarkBinding.bind on that child view.
   */
  @NonNull
  public final UserOnlineDarkBinding userOnline;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final ViewPager2 viewPager2;

  @NonNull
  public final ImageView ivStealth;

  @NonNull
  public final ImageView ivBindPhone;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final View vSettingDot;

  @NonNull
  public final ImageView ivHeaderBottom;

  /**
   * Stores each argument in the field of the same name without checking it. Only the nullness
   * annotations guard the arguments, so a caller other than bind must supply every view and nested
   * binding itself.
   */
  public FragmentPersonalPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BLLinearLayout actionChat,
      @NonNull TextView actionChatDes, @NonNull ImageView actionChatIcon,
      @NonNull BLLinearLayout actionSendGift, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView bgTop, @NonNull TextView des, @NonNull TextView gameName,
      @NonNull ConstraintLayout headerLayout, @NonNull ImageView icon,
      @NonNull AppCompatImageView ivIconLeft, @NonNull AppCompatImageView ivFollowFans,
      @NonNull AppCompatImageView ivIconRight, @NonNull AppCompatImageView ivRight,
      @NonNull ImageView ivUnableImage, @NonNull Banner logoTop,
      @NonNull FrameLayout moreContainer, @NonNull NestedScrollableHost nestedHost,
      @NonNull AnimViewBinding outfitBg1, @NonNull AnimViewBinding outfitBg2,
      @NonNull FrameLayout outfitLayout, @NonNull PersonalDesignationView personalDesignation,
      @NonNull BLLinearLayout personalPagePlaying, @NonNull RecyclerView personalityLabelList,
      @NonNull BLView personalityLabelListCoverLeft,
      @NonNull BLView personalityLabelListCoverRight, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabContainer, @NonNull TextView titleText,
      @NonNull ConstraintLayout toolbar, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull UserNameTextView toolbarTitle, @NonNull TextView tvCharms,
      @NonNull TextView tvCharmsDes, @NonNull TextView tvDisplayName,
      @NonNull UserNameTextView tvNickName, @NonNull TextView tvRemoveBlack,
      @NonNull TextView tvSignature, @NonNull TextView tvUnableText,
      @NonNull LinearLayout unableLayout, @NonNull LineUserAttrBinding userAttr,
      @NonNull ConstraintLayout userInvalid, @NonNull UserOnlineDarkBinding userOnline,
      @NonNull TextView extraText, @NonNull ViewPager2 viewPager2,
      @NonNull ImageView ivStealth, @NonNull ImageView ivBindPhone, @NonNull LinearLayout llBottomBar,
      @NonNull View vSettingDot, @NonNull ImageView ivHeaderBottom) {
    this.rootView = rootView;
    this.container = container;
    this.actionChat = actionChat;
    this.actionChatDes = actionChatDes;
    this.actionChatIcon = actionChatIcon;
    this.actionSendGift = actionSendGift;
    this.appBar = appBar;
    this.bgTop = bgTop;
    this.des = des;
    this.gameName = gameName;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.ivIconLeft = ivIconLeft;
    this.ivFollowFans = ivFollowFans;
    this.ivIconRight = ivIconRight;
    this.ivRight = ivRight;
    this.ivUnableImage = ivUnableImage;
    this.logoTop = logoTop;
    this.moreContainer = moreContainer;
    this.nestedHost = nestedHost;
    this.outfitBg1 = outfitBg1;
    this.outfitBg2 = outfitBg2;
    this.outfitLayout = outfitLayout;
    this.personalDesignation = personalDesignation;
    this.personalPagePlaying = personalPagePlaying;
    this.personalityLabelList = personalityLabelList;
    this.personalityLabelListCoverLeft = personalityLabelListCoverLeft;
    this.personalityLabelListCoverRight = personalityLabelListCoverRight;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.tvCharms = tvCharms;
    this.tvCharmsDes = tvCharmsDes;
    this.tvDisplayName = tvDisplayName;
    this.tvNickName = tvNickName;
    this.tvRemoveBlack = tvRemoveBlack;
    this.tvSignature = tvSignature;
    this.tvUnableText = tvUnableText;
    this.unableLayout = unableLayout;
    this.userAttr = userAttr;
    this.userInvalid = userInvalid;
    this.userOnline = userOnline;
    this.extraText = extraText;
    this.viewPager2 = viewPager2;
    this.ivStealth = ivStealth;
    this.ivBindPhone = ivBindPhone;
    this.llBottomBar = llBottomBar;
    this.vSettingDot = vSettingDot;
    this.ivHeaderBottom = ivHeaderBottom;
  }

  /**
   * Satisfies ViewBinding by returning the root passed to the constructor, the same instance on
   * every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching. The new root therefore has no parent, and the
   * inflater has no parent from which to build its layout params.
   */
  @NonNull
  public static FragmentPersonalPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. When a parent is given, it still supplies layout
    // params during inflation, but attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_personal_page, parent, false);
    // Attaching requires a non-null parent. Pass attachToParent as true only together with a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the lookups on the new root whether or not it was attached, so a missing child fails
    // here after inflation.
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order with ViewBindings.findChildViewById, which
   * searches below rootView. The first absent id leaves the labeled block early and skips
   * construction. For example, if header_layout is absent, the lookups from container through
   * game_name succeed, id is left at R.id.header_layout, and the thrown message names that
   * resource.
   */
  @NonNull
  public static FragmentPersonalPageBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // break missingId leaves only this block. Ending it with the return below means success.
    // Leaving it by break means id holds the view that was not found.
    missingId: {
      // Looked up by a literal resource id rather than an R field. The layout's view must carry
      // exactly this id, or bind stops at this step.
      id = 2131361889;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.action_chat;
      BLLinearLayout actionChat = ViewBindings.findChildViewById(rootView, id);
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
      BLLinearLayout actionSendGift = ViewBindings.findChildViewById(rootView, id);
      if (actionSendGift == null) {
        break missingId;
      }

      id = 2131362023;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bg_top;
      AppCompatImageView bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.icon1, not an app id, so the layout must declare this
      // view with that framework id for the lookup to succeed.
      id = android.R.id.icon1;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Another literal id. It is matched exactly as written, the same as the R constants around
      // it.
      id = 2131363891;
      AppCompatImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_follow_fans;
      AppCompatImageView ivFollowFans = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowFans == null) {
        break missingId;
      }

      id = 2131364124;
      AppCompatImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = 2131364157;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_unable_image;
      ImageView ivUnableImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUnableImage == null) {
        break missingId;
      }

      id = R.id.logo_top;
      Banner logoTop = ViewBindings.findChildViewById(rootView, id);
      if (logoTop == null) {
        break missingId;
      }

      id = R.id.more_container;
      FrameLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.nested_host;
      NestedScrollableHost nestedHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedHost == null) {
        break missingId;
      }

      id = R.id.outfit_bg1;
      // An included layout is found as a plain View and only then wrapped. Any exception thrown by
      // AnimViewBinding.bind while resolving its own children propagates out of this method
      // unchanged instead of reaching the missing-view message below.
      View outfitBg1 = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg1 == null) {
        break missingId;
      }
      AnimViewBinding outfitBg1Binding = AnimViewBinding.bind(outfitBg1);

      id = R.id.outfit_bg2;
      // Checked after outfitBg1 is wrapped, so a failure inside the first nested bind is raised
      // before this lookup runs.
      View outfitBg2 = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg2 == null) {
        break missingId;
      }
      AnimViewBinding outfitBg2Binding = AnimViewBinding.bind(outfitBg2);

      id = R.id.outfit_layout;
      FrameLayout outfitLayout = ViewBindings.findChildViewById(rootView, id);
      if (outfitLayout == null) {
        break missingId;
      }

      id = R.id.personal_designation;
      PersonalDesignationView personalDesignation = ViewBindings.findChildViewById(rootView, id);
      if (personalDesignation == null) {
        break missingId;
      }

      id = R.id.personal_page_playing;
      BLLinearLayout personalPagePlaying = ViewBindings.findChildViewById(rootView, id);
      if (personalPagePlaying == null) {
        break missingId;
      }

      id = R.id.personality_label_list;
      RecyclerView personalityLabelList = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelList == null) {
        break missingId;
      }

      id = R.id.personality_label_list_cover_left;
      BLView personalityLabelListCoverLeft = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelListCoverLeft == null) {
        break missingId;
      }

      id = R.id.personality_label_list_cover_right;
      BLView personalityLabelListCoverRight = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelListCoverRight == null) {
        break missingId;
      }

      // A literal id again. Unlike most neighbours, the tab layout is matched by this number, not
      // by an R field.
      id = 2131366624;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // Uses the platform id android.R.id.text1, so the title view must be declared with that
      // framework id.
      id = android.R.id.text1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      id = R.id.toolbar_title;
      UserNameTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_charms;
      TextView tvCharms = ViewBindings.findChildViewById(rootView, id);
      if (tvCharms == null) {
        break missingId;
      }

      id = R.id.tv_charms_des;
      TextView tvCharmsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCharmsDes == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      UserNameTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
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
      // Wraps the user_attr child the same way as the outfit children. Failures inside
      // LineUserAttrBinding.bind propagate directly.
      LineUserAttrBinding userAttrBinding = LineUserAttrBinding.bind(userAttr);

      id = R.id.user_invalid;
      ConstraintLayout userInvalid = ViewBindings.findChildViewById(rootView, id);
      if (userInvalid == null) {
        break missingId;
      }

      id = R.id.user_online;
      View userOnline = ViewBindings.findChildViewById(rootView, id);
      if (userOnline == null) {
        break missingId;
      }
      // Wraps the user_online child with UserOnlineDarkBinding.bind. The holder stores this
      // wrapper, not the raw view.
      UserOnlineDarkBinding userOnlineBinding = UserOnlineDarkBinding.bind(userOnline);

      // A literal id, looked up in order after the user_online wrapper is built.
      id = 2131367394;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      id = R.id.iv_stealth;
      ImageView ivStealth = ViewBindings.findChildViewById(rootView, id);
      if (ivStealth == null) {
        break missingId;
      }

      id = R.id.iv_bind_phone;
      ImageView ivBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivBindPhone == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.v_setting_dot;
      View vSettingDot = ViewBindings.findChildViewById(rootView, id);
      if (vSettingDot == null) {
        break missingId;
      }

      // The last lookup. When this succeeds, every field the constructor needs has been resolved.
      id = R.id.iv_header_bottom;
      ImageView ivHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBottom == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast requires the layout's root to be a
      // CoordinatorLayout, and the four nested bindings are passed in place of their raw child
      // views.
      return new FragmentPersonalPageBinding((CoordinatorLayout) rootView, container, actionChat,
          actionChatDes, actionChatIcon, actionSendGift, appBar, bgTop, des, gameName, headerLayout,
          icon, ivIconLeft, ivFollowFans, ivIconRight, ivRight, ivUnableImage, logoTop,
          moreContainer, nestedHost, outfitBg1Binding, outfitBg2Binding, outfitLayout,
          personalDesignation, personalPagePlaying, personalityLabelList,
          personalityLabelListCoverLeft, personalityLabelListCoverRight, tabLayout, tabContainer,
          titleText, toolbar, toolbarLayout, toolbarTitle, tvCharms, tvCharmsDes, tvDisplayName,
          tvNickName, tvRemoveBlack, tvSignature, tvUnableText, unableLayout, userAttrBinding,
          userInvalid, userOnlineBinding, extraText, viewPager2, ivStealth, ivBindPhone, llBottomBar,
          vSettingDot, ivHeaderBottom);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. If the
    // id is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the failure callers see for any absent required view, whether they
    // started from inflate or called bind directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
