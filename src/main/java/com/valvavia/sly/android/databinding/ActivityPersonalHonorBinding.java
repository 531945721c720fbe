/*
 * Wraps an inflated activity_personal_honor tree, whose root is a LinearLayout, in twenty-eight
 * fields: twenty-five plain view references and three nested bindings for sub-layouts, typed
 * SocietyHonorLevelBinding, PersonPkLevelBinding and EmptyViewBinding. inflate inflates the layout
 * and passes its root to bind. bind walks the ids in field order, handing each sub-layout's root
 * view to that binding's own bind as soon as the view is found. It then either returns a fully
 * populated instance or throws, naming the first id it could not find. Every field is final and
 * assigned once in the constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Binding for activity_personal_honor.
 */
public final class ActivityPersonalHonorBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts its argument to LinearLayout before storing it
   * here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSocietyHonor;

  @NonNull
  public final ImageView ivTaskRule;

  @NonNull
  public final TextView tvHonorEntry;

  /**
   * Declared as TextView, so the view under btn_society must be a TextView or a subclass of it for
   * bind to succeed.
   */
  @NonNull
  public final TextView btnSociety;

  @NonNull
  public final TextView tvActiveLog;

  @NonNull
  public final FrameLayout flTaskDetail;

  /**
   * This field and layoutLevelInfo, layoutTask and layoutOtherSociety are held as plain View, so
   * any View subclass under their ids is accepted and callers get only the base View API.
   */
  @NonNull
  public final View viewMine;

  @NonNull
  public final TextView tvLevelTip;

  @NonNull
  public final View layoutLevelInfo;

  @NonNull
  public final TextView tvJoinTip;

  @NonNull
  public final View layoutTask;

  @NonNull
  public final View layoutOtherSociety;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final TextView tvTaskCount;

  /**
   * Holds a nested binding rather than a view. Its views are reached through that object's fields,
   * and its root is the view found under society_honor_level.
   */
  @NonNull
  public final SocietyHonorLevelBinding societyHonorLevel;

  /**
   * Of type PersonPkLevelBinding although bound to the view under person_honor_level; the type
   * name and id name differ, so the id is what links this field to the layout.
   */
  @NonNull
  public final PersonPkLevelBinding personHonorLevel;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvNextLevel;

  @NonNull
  public final SeekBar sbLevelProgress;

  @NonNull
  public final TextView tvTodayActive;

  @NonNull
  public final TextView tvTotalActive;

  /**
   * Nested EmptyViewBinding whose root is the view found under honor_empty.
   */
  @NonNull
  public final EmptyViewBinding honorEmpty;

  @NonNull
  public final RecyclerView rvInteractMedal;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * Takes the three nested bindings rather than their root views; bind creates them before calling
   * this.
   */
  public ActivityPersonalHonorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSocietyHonor, @NonNull ImageView ivTaskRule, @NonNull TextView tvHonorEntry, @NonNull TextView btnSociety, @NonNull TextView tvActiveLog, @NonNull FrameLayout flTaskDetail, @NonNull View viewMine, @NonNull TextView tvLevelTip, @NonNull View layoutLevelInfo, @NonNull TextView tvJoinTip, @NonNull View layoutTask, @NonNull View layoutOtherSociety, @NonNull TextView tvTitle, @NonNull RecyclerView rvTask, @NonNull TextView tvTaskCount, @NonNull SocietyHonorLevelBinding societyHonorLevel, @NonNull PersonPkLevelBinding personHonorLevel, @NonNull TextView tvCurrentLevel, @NonNull TextView tvNextLevel, @NonNull SeekBar sbLevelProgress, @NonNull TextView tvTodayActive, @NonNull TextView tvTotalActive, @NonNull EmptyViewBinding honorEmpty, @NonNull RecyclerView rvInteractMedal, @NonNull Avatar avatar, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.refreshLayout = refreshLayout;
    this.tvSocietyHonor = tvSocietyHonor;
    this.ivTaskRule = ivTaskRule;
    this.tvHonorEntry = tvHonorEntry;
    this.btnSociety = btnSociety;
    this.tvActiveLog = tvActiveLog;
    this.flTaskDetail = flTaskDetail;
    this.viewMine = viewMine;
    this.tvLevelTip = tvLevelTip;
    this.layoutLevelInfo = layoutLevelInfo;
    this.tvJoinTip = tvJoinTip;
    this.layoutTask = layoutTask;
    this.layoutOtherSociety = layoutOtherSociety;
    this.tvTitle = tvTitle;
    this.rvTask = rvTask;
    this.tvTaskCount = tvTaskCount;
    this.societyHonorLevel = societyHonorLevel;
    this.personHonorLevel = personHonorLevel;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvNextLevel = tvNextLevel;
    this.sbLevelProgress = sbLevelProgress;
    this.tvTodayActive = tvTodayActive;
    this.tvTotalActive = tvTotalActive;
    this.honorEmpty = honorEmpty;
    this.rvInteractMedal = rvInteractMedal;
    this.avatar = avatar;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the caller must place the returned root into a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityPersonalHonorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params for the root
    // from parent, while still returning the root instead of parent.
    View root = inflater.inflate(R.layout.activity_personal_honor, parent, false);
    // A true attachToParent needs a non-null parent. The root is added before bind runs, so it
    // stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHonorBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the block is left early, id holds the id that was not
    // found.
    int id;
    // Labeled block. Any null lookup breaks to the error path, and reaching the return means all
    // twenty-eight ids resolved.
    missingId: {
      id = R.id.iv_back;
      // The result is cast to the declared local type, so a view with this id but an unrelated
      // class raises ClassCastException instead of yielding null.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_society_honor;
      TextView tvSocietyHonor = ViewBindings.findChildViewById(rootView, id);
      if (tvSocietyHonor == null) {
        break missingId;
      }

      id = R.id.iv_task_rule;
      ImageView ivTaskRule = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskRule == null) {
        break missingId;
      }

      id = R.id.tv_honor_entry;
      TextView tvHonorEntry = ViewBindings.findChildViewById(rootView, id);
      if (tvHonorEntry == null) {
        break missingId;
      }

      id = R.id.btn_society;
      TextView btnSociety = ViewBindings.findChildViewById(rootView, id);
      if (btnSociety == null) {
        break missingId;
      }

      id = R.id.tv_active_log;
      TextView tvActiveLog = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveLog == null) {
        break missingId;
      }

      id = R.id.fl_task_detail;
      FrameLayout flTaskDetail = ViewBindings.findChildViewById(rootView, id);
      if (flTaskDetail == null) {
        break missingId;
      }

      id = R.id.view_mine;
      View viewMine = ViewBindings.findChildViewById(rootView, id);
      if (viewMine == null) {
        break missingId;
      }

      id = R.id.tv_level_tip;
      TextView tvLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTip == null) {
        break missingId;
      }

      id = R.id.layout_level_info;
      View layoutLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevelInfo == null) {
        break missingId;
      }

      id = R.id.tv_join_tip;
      TextView tvJoinTip = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTip == null) {
        break missingId;
      }

      id = R.id.layout_task;
      View layoutTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutTask == null) {
        break missingId;
      }

      id = R.id.layout_other_society;
      View layoutOtherSociety = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherSociety == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.tv_task_count;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      id = R.id.society_honor_level;
      // Looked up as a plain View because it is the root of a sub-layout; the typed views inside
      // it are bound by the nested binding below.
      View societyHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHonorLevel == null) {
        break missingId;
      }
      // The nested bind runs right here, in the middle of the outer walk, so the lookups after it
      // run only once it returns.
      SocietyHonorLevelBinding binding_societyHonorLevel = SocietyHonorLevelBinding.bind(societyHonorLevel);

      id = R.id.person_honor_level;
      View personHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (personHonorLevel == null) {
        break missingId;
      }
      // Same pattern as society_honor_level: the found root view is wrapped in a
      // PersonPkLevelBinding before the walk continues.
      PersonPkLevelBinding binding_personHonorLevel = PersonPkLevelBinding.bind(personHonorLevel);

      id = R.id.tv_current_level;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tv_next_level;
      TextView tvNextLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextLevel == null) {
        break missingId;
      }

      id = R.id.sb_level_progress;
      SeekBar sbLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbLevelProgress == null) {
        break missingId;
      }

      id = R.id.tv_today_active;
      TextView tvTodayActive = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayActive == null) {
        break missingId;
      }

      id = R.id.tv_total_active;
      TextView tvTotalActive = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalActive == null) {
        break missingId;
      }

      id = R.id.honor_empty;
      View honorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (honorEmpty == null) {
        break missingId;
      }
      // Wraps the honor_empty root in an EmptyViewBinding; the constructor receives this binding,
      // not the view.
      EmptyViewBinding binding_honorEmpty = EmptyViewBinding.bind(honorEmpty);

      id = R.id.rv_interact_medal;
      RecyclerView rvInteractMedal = ViewBindings.findChildViewById(rootView, id);
      if (rvInteractMedal == null) {
        break missingId;
      }

      // Only the first failure is reported. If avatar and tv_nickname were both absent, the
      // twenty-six lookups above succeed, this one returns null with id holding R.id.avatar, and
      // the message names avatar alone.
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout. The three
      // nested bindings go in the slots where the other fields get views.
      return new ActivityPersonalHonorBinding((LinearLayout) rootView, ivBack, refreshLayout, tvSocietyHonor, ivTaskRule, tvHonorEntry, btnSociety, tvActiveLog, flTaskDetail, viewMine, tvLevelTip, layoutLevelInfo, tvJoinTip, layoutTask, layoutOtherSociety, tvTitle, rvTask, tvTaskCount, binding_societyHonorLevel, binding_personHonorLevel, tvCurrentLevel, tvNextLevel, sbLevelProgress, tvTodayActive, tvTotalActive, binding_honorEmpty, rvInteractMedal, avatar, tvNickname);
    }
    // getResourceName gives the package:type/entry form, for example "<package>:id/avatar", which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
