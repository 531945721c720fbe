/*
 * Holds typed references to the views of the group chat settings layout, so a fragment can reach
 * each row, divider, switch and list without repeated lookups. An instance comes from inflate,
 * which inflates the layout resource and hands the tree to bind, or from calling bind directly on
 * a tree that is already inflated. bind looks up each required child by ID in a fixed order and
 * throws as soon as one is absent, so a partly filled binding is never returned. The root itself
 * must be a SmartRefreshLayout, and that same object is stored twice, as rootView and as
 * refreshLayout.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.HorizontalRecyclerView2;

public final class FragmentGroupChatSettingBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; it is the same object as refreshLayout
   * when built by bind.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final HorizontalRecyclerView2 groupChatCategory;

  @NonNull
  public final LinearLayoutCompat groupChatCategoryContainer;

  @NonNull
  public final LinearLayout groupChatCategoryDivider;

  @NonNull
  public final LinearLayoutCompat groupChatClear;

  @NonNull
  public final LinearLayoutCompat groupChatDissolveContainer;

  @NonNull
  public final DrawableText groupChatEntry;

  @NonNull
  public final LinearLayoutCompat groupChatEntryContainer;

  @NonNull
  public final LinearLayout groupChatEntryDivider;

  @NonNull
  public final TextView groupChatExit;

  @NonNull
  public final DrawableText groupChatIntro;

  @NonNull
  public final LinearLayoutCompat groupChatIntroContainer;

  @NonNull
  public final LinearLayout groupChatIntroDivider;

  @NonNull
  public final LinearLayoutCompat groupChatManagerContainer;

  @NonNull
  public final LinearLayout groupChatManagerDivider;

  @NonNull
  public final DrawableText groupChatName;

  @NonNull
  public final LinearLayoutCompat groupChatNameContainer;

  @NonNull
  public final SwitchCompat groupChatNoDisturb;

  @NonNull
  public final DrawableText groupChatRemarks;

  @NonNull
  public final LinearLayoutCompat groupChatRemarksContainer;

  @NonNull
  public final LinearLayoutCompat groupChatReportContainer;

  @NonNull
  public final SwitchCompat groupChatTopFix;

  @NonNull
  public final RecyclerView groupChatUsers;

  /**
   * Typed as a plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View groupChatUsersSpace;

  /**
   * Aliases rootView: bind casts the root itself instead of finding a child with this ID, so both
   * fields point to one object.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentGroupChatSettingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull HorizontalRecyclerView2 groupChatCategory,
      @NonNull LinearLayoutCompat groupChatCategoryContainer,
      @NonNull LinearLayout groupChatCategoryDivider,
      @NonNull LinearLayoutCompat groupChatClear,
      @NonNull LinearLayoutCompat groupChatDissolveContainer,
      @NonNull DrawableText groupChatEntry,
      @NonNull LinearLayoutCompat groupChatEntryContainer,
      @NonNull LinearLayout groupChatEntryDivider, @NonNull TextView groupChatExit,
      @NonNull DrawableText groupChatIntro,
      @NonNull LinearLayoutCompat groupChatIntroContainer,
      @NonNull LinearLayout groupChatIntroDivider,
      @NonNull LinearLayoutCompat groupChatManagerContainer,
      @NonNull LinearLayout groupChatManagerDivider, @NonNull DrawableText groupChatName,
      @NonNull LinearLayoutCompat groupChatNameContainer,
      @NonNull SwitchCompat groupChatNoDisturb, @NonNull DrawableText groupChatRemarks,
      @NonNull LinearLayoutCompat groupChatRemarksContainer,
      @NonNull LinearLayoutCompat groupChatReportContainer,
      @NonNull SwitchCompat groupChatTopFix, @NonNull RecyclerView groupChatUsers,
      @NonNull View groupChatUsersSpace, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.groupChatCategory = groupChatCategory;
    this.groupChatCategoryContainer = groupChatCategoryContainer;
    this.groupChatCategoryDivider = groupChatCategoryDivider;
    this.groupChatClear = groupChatClear;
    this.groupChatDissolveContainer = groupChatDissolveContainer;
    this.groupChatEntry = groupChatEntry;
    this.groupChatEntryContainer = groupChatEntryContainer;
    this.groupChatEntryDivider = groupChatEntryDivider;
    this.groupChatExit = groupChatExit;
    this.groupChatIntro = groupChatIntro;
    this.groupChatIntroContainer = groupChatIntroContainer;
    this.groupChatIntroDivider = groupChatIntroDivider;
    this.groupChatManagerContainer = groupChatManagerContainer;
    this.groupChatManagerDivider = groupChatManagerDivider;
    this.groupChatName = groupChatName;
    this.groupChatNameContainer = groupChatNameContainer;
    this.groupChatNoDisturb = groupChatNoDisturb;
    this.groupChatRemarks = groupChatRemarks;
    this.groupChatRemarksContainer = groupChatRemarksContainer;
    this.groupChatReportContainer = groupChatReportContainer;
    this.groupChatTopFix = groupChatTopFix;
    this.groupChatUsers = groupChatUsers;
    this.groupChatUsersSpace = groupChatUsersSpace;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Narrows ViewBinding's View return type to SmartRefreshLayout, so callers get the refresh
    // container without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the layout root's XML layout
    // parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually below, so the view passed to
    // bind is the layout's own root rather than the parent that LayoutInflater returns when it
    // attaches; the parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.fragment_group_chat_setting, parent, false);
    // Attaching requires a non-null parent; with attachToParent true and a null parent, addView is
    // called on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatSettingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when a lookup fails the code after the labeled
    // block can still name the view that was missing.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // throw at its end.
    missingId: {
      id = R.id.group_chat_category;
      // findChildViewById returns null when no view with this ID is found under rootView. Checks
      // run in this fixed order, so the first absent view decides the error: if group_chat_entry
      // were missing, the five earlier lookups succeed, id is left as R.id.group_chat_entry, and
      // the message names that resource.
      HorizontalRecyclerView2 groupChatCategory = ViewBindings.findChildViewById(rootView, id);
      if (groupChatCategory == null) {
        break missingId;
      }

      id = R.id.group_chat_category_container;
      LinearLayoutCompat groupChatCategoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatCategoryContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_category_divider;
      LinearLayout groupChatCategoryDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupChatCategoryDivider == null) {
        break missingId;
      }

      id = R.id.group_chat_clear;
      LinearLayoutCompat groupChatClear = ViewBindings.findChildViewById(rootView, id);
      if (groupChatClear == null) {
        break missingId;
      }

      id = R.id.group_chat_dissolve_container;
      LinearLayoutCompat groupChatDissolveContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatDissolveContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_entry;
      DrawableText groupChatEntry = ViewBindings.findChildViewById(rootView, id);
      if (groupChatEntry == null) {
        break missingId;
      }

      id = R.id.group_chat_entry_container;
      LinearLayoutCompat groupChatEntryContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatEntryContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_entry_divider;
      LinearLayout groupChatEntryDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupChatEntryDivider == null) {
        break missingId;
      }

      id = R.id.group_chat_exit;
      TextView groupChatExit = ViewBindings.findChildViewById(rootView, id);
      if (groupChatExit == null) {
        break missingId;
      }

      id = R.id.group_chat_intro;
      DrawableText groupChatIntro = ViewBindings.findChildViewById(rootView, id);
      if (groupChatIntro == null) {
        break missingId;
      }

      id = R.id.group_chat_intro_container;
      LinearLayoutCompat groupChatIntroContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatIntroContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_intro_divider;
      LinearLayout groupChatIntroDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupChatIntroDivider == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_container;
      LinearLayoutCompat groupChatManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_manager_divider;
      LinearLayout groupChatManagerDivider = ViewBindings.findChildViewById(rootView, id);
      if (groupChatManagerDivider == null) {
        break missingId;
      }

      id = R.id.group_chat_name;
      DrawableText groupChatName = ViewBindings.findChildViewById(rootView, id);
      if (groupChatName == null) {
        break missingId;
      }

      id = R.id.group_chat_name_container;
      LinearLayoutCompat groupChatNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatNameContainer == null) {
        break missingId;
      }

      // This switch and groupChatTopFix are both required; a layout variant without either fails
      // here rather than yielding a null field.
      id = R.id.group_chat_no_disturb;
      SwitchCompat groupChatNoDisturb = ViewBindings.findChildViewById(rootView, id);
      if (groupChatNoDisturb == null) {
        break missingId;
      }

      id = R.id.group_chat_remarks;
      DrawableText groupChatRemarks = ViewBindings.findChildViewById(rootView, id);
      if (groupChatRemarks == null) {
        break missingId;
      }

      id = R.id.group_chat_remarks_container;
      LinearLayoutCompat groupChatRemarksContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatRemarksContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_report_container;
      LinearLayoutCompat groupChatReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChatReportContainer == null) {
        break missingId;
      }

      id = R.id.group_chat_top_fix;
      SwitchCompat groupChatTopFix = ViewBindings.findChildViewById(rootView, id);
      if (groupChatTopFix == null) {
        break missingId;
      }

      id = R.id.group_chat_users;
      RecyclerView groupChatUsers = ViewBindings.findChildViewById(rootView, id);
      if (groupChatUsers == null) {
        break missingId;
      }

      // The last child lookup; only after all twenty-three children are found does the code go on
      // to treat the root itself.
      id = R.id.group_chat_users_space;
      View groupChatUsersSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupChatUsersSpace == null) {
        break missingId;
      }

      // A cast, not a lookup: if the inflated root is not a SmartRefreshLayout this throws
      // ClassCastException, and it is reached only after every child check has passed.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The root is cast again for the rootView argument, so rootView and refreshLayout end up
      // holding the same instance.
      return new FragmentGroupChatSettingBinding((SmartRefreshLayout) rootView,
          groupChatCategory, groupChatCategoryContainer, groupChatCategoryDivider,
          groupChatClear, groupChatDissolveContainer, groupChatEntry, groupChatEntryContainer,
          groupChatEntryDivider, groupChatExit, groupChatIntro, groupChatIntroContainer,
          groupChatIntroDivider, groupChatManagerContainer, groupChatManagerDivider, groupChatName,
          groupChatNameContainer, groupChatNoDisturb, groupChatRemarks, groupChatRemarksContainer,
          groupChatReportContainer, groupChatTopFix, groupChatUsers, groupChatUsersSpace,
          refreshLayout);
    }
    // Turns the numeric ID into its full resource name so the message is readable; getResourceName
    // throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly rather than returning null, so callers never hold a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
