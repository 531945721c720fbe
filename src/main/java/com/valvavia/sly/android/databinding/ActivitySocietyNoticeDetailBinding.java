/*
 * Binds the views of the activity_society_notice_detail layout, twenty-six child views plus the
 * LinearLayout root, into one holder of final fields. inflate builds the tree from the layout and
 * passes its root to bind. bind walks the ids one by one in a fixed order and stops at the first
 * that is absent, throwing a NullPointerException that names it. Only when every lookup succeeds
 * is the constructor called, so code holding a binding returned by bind can use any field without
 * a null check. getRoot hands back the same view that bind was given.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for activity_society_notice_detail.
 */
public final class ActivitySocietyNoticeDetailBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it is given to LinearLayout, so a
   * layout with another root class fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager2 viewPage2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  /**
   * The view at avatar must be an Avatar or a subclass, because bind assigns the lookup result to
   * a variable of that type. Another class there makes bind throw a ClassCastException.
   */
  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdateUser;

  @NonNull
  public final TextView tvUpdateTime;

  @NonNull
  public final TextView tvView;

  @NonNull
  public final ImageView ivPinned;

  @NonNull
  public final ImageView ivSendNew;

  @NonNull
  public final ImageView ivAudit;

  /**
   * Bound as plain View, so any view class at view_list_line is accepted, and code needing a
   * subclass's methods has to cast. expandGroup, actionGroup, tabLine and confirmGroup are bound
   * the same way.
   */
  @NonNull
  public final View viewListLine;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View expandGroup;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View actionGroup;

  @NonNull
  public final View tabLine;

  @NonNull
  public final View confirmGroup;

  /**
   * Fields are assigned in a different order from the parameter list. This has no effect, since
   * each final field is set exactly once and nothing reads them during construction.
   */
  public ActivitySocietyNoticeDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ViewPager2 viewPage2, @NonNull TabLayout tabLayout, @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull Avatar avatar, @NonNull LinearLayout expandLayout, @NonNull TextView tvConfirm, @NonNull TextView tvName, @NonNull TextView tvContent, @NonNull TextView tvUpdateUser, @NonNull TextView tvUpdateTime, @NonNull TextView tvView, @NonNull ImageView ivPinned, @NonNull ImageView ivSendNew, @NonNull ImageView ivAudit, @NonNull View viewListLine, @NonNull ImageView ivImage, @NonNull LinearLayout contentContainer, @NonNull View expandGroup, @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout, @NonNull View actionGroup, @NonNull View tabLine, @NonNull View confirmGroup) {
    this.confirmGroup = confirmGroup;
    this.tabLine = tabLine;
    this.actionGroup = actionGroup;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.expandGroup = expandGroup;
    this.contentContainer = contentContainer;
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.viewPage2 = viewPage2;
    this.tabLayout = tabLayout;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.avatar = avatar;
    this.expandLayout = expandLayout;
    this.tvConfirm = tvConfirm;
    this.tvName = tvName;
    this.tvContent = tvContent;
    this.tvUpdateUser = tvUpdateUser;
    this.tvUpdateTime = tvUpdateTime;
    this.tvView = tvView;
    this.ivPinned = ivPinned;
    this.ivSendNew = ivSendNew;
    this.ivAudit = ivAudit;
    this.viewListLine = viewListLine;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root can take layout params from it, but attaching is left to
    // the check below. With attachToParent true, a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_society_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyNoticeDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is declared outside the labeled block and reassigned before each lookup, so any break
    // leaves it naming the lookup that failed. The lookups run in field order, from app_bar_layout
    // to confirm_group.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.view_page2;
      ViewPager2 viewPage2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPage2 == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      // The generic lookup result is cast to TextView on assignment. If the view at tv_confirm is
      // of another class, bind throws a ClassCastException instead of the missing-id error; the
      // same holds for every typed lookup here.
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_update_user;
      TextView tvUpdateUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateUser == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.tv_view;
      TextView tvView = ViewBindings.findChildViewById(rootView, id);
      if (tvView == null) {
        break missingId;
      }

      id = R.id.iv_pinned;
      ImageView ivPinned = ViewBindings.findChildViewById(rootView, id);
      if (ivPinned == null) {
        break missingId;
      }

      id = R.id.iv_send_new;
      ImageView ivSendNew = ViewBindings.findChildViewById(rootView, id);
      if (ivSendNew == null) {
        break missingId;
      }

      id = R.id.iv_audit;
      ImageView ivAudit = ViewBindings.findChildViewById(rootView, id);
      if (ivAudit == null) {
        break missingId;
      }

      id = R.id.view_list_line;
      View viewListLine = ViewBindings.findChildViewById(rootView, id);
      if (viewListLine == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.expand_group;
      View expandGroup = ViewBindings.findChildViewById(rootView, id);
      if (expandGroup == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.action_group;
      View actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.confirm_group;
      View confirmGroup = ViewBindings.findChildViewById(rootView, id);
      if (confirmGroup == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeeded. Six TextViews sit side by side,
      // tvConfirm through tvView, so swapping two of them here would compile yet bind each field
      // to the wrong view; the order must match the constructor.
      return new ActivitySocietyNoticeDetailBinding((LinearLayout) rootView, appBarLayout, viewPage2, tabLayout, ivBack, ivDelete, ivEdit, avatar, expandLayout, tvConfirm, tvName, tvContent, tvUpdateUser, tvUpdateTime, tvView, ivPinned, ivSendNew, ivAudit, viewListLine, ivImage, contentContainer, expandGroup, headerLayout, contentLayout, actionGroup, tabLine, confirmGroup);
    }
    // Runs only after a break. For a layout missing both tab_layout and iv_image, the break comes
    // at tab_layout because it is looked up first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
