/*
 * Gives typed access to the forty-seven views that activity_club_setting declares under its
 * LinearLayout root, holding nameplate_view not as a View but as the SocietyNameplateBinding built
 * from it. inflate builds the tree and hands it to bind. bind resolves the ids one after another,
 * in the same order as the constructor parameters, and returns a binding only when every lookup
 * succeeds. The first id that cannot be found ends the search and is reported by resource name in
 * a NullPointerException. All fields are final, so a binding stays tied to the single tree it was
 * bound from.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_club_setting.
 */
public final class ActivityClubSettingBinding implements ViewBinding {
  /**
   * The layout root exactly as passed to bind, after a cast, so getRoot hands back that same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView nameplateValueText;

  /**
   * Holds what SocietyNameplateBinding.bind returned for the view with id nameplate_view, not that
   * view itself, so access to it goes through this nested binding.
   */
  @NonNull
  public final SocietyNameplateBinding nameplateView;

  @NonNull
  public final TextView nameplateAuditText;

  /**
   * bind requires both announcement_empty_layout and announcement_layout to exist. Their
   * visibility does not matter, since lookup by id also finds views that are invisible or gone.
   */
  @NonNull
  public final LinearLayout announcementEmptyLayout;

  @NonNull
  public final LinearLayout announcementLayout;

  @NonNull
  public final TextView announcementText;

  @NonNull
  public final TextView applyConditionText;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; the caller has to supply
   * both before it can show any items.
   */
  @NonNull
  public final RecyclerView memberRecyclerView;

  @NonNull
  public final LinearLayout muteLayout;

  @NonNull
  public final SwitchCompat muteSwitch;

  @NonNull
  public final TextView allMembersText;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout introLayout;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final LinearLayout nameplateEditLayout;

  @NonNull
  public final TextView aboutSocietyText;

  @NonNull
  public final LinearLayout applyConditionLayout;

  @NonNull
  public final LinearLayout joinModeLayout;

  @NonNull
  public final LinearLayout anyoneJoinLayout;

  /**
   * anyoneJoinCheck and conditionJoinCheck are separate CheckBoxes with no link between them in
   * this binding. Any rule that only one may be checked at a time has to be kept by the code that
   * uses them.
   */
  @NonNull
  public final CheckBox anyoneJoinCheck;

  @NonNull
  public final LinearLayout conditionJoinLayout;

  @NonNull
  public final CheckBox conditionJoinCheck;

  @NonNull
  public final LinearLayout memberLimitLayout;

  /**
   * Despite the name this is an ImageView, unlike the CheckBox fields above, so it has no
   * isChecked or setChecked; the same holds for growthLevelCheck.
   */
  @NonNull
  public final ImageView memberLimitCheck;

  @NonNull
  public final ImageView growthLevelCheck;

  @NonNull
  public final TextView growthLevelText;

  @NonNull
  public final LinearLayout growthLevelLayout;

  /**
   * Typed only as View, like growthLevelPlus, nameplateDivider and applyConditionOptions, so
   * anything beyond View methods needs a cast where it is used.
   */
  @NonNull
  public final View growthLevelMinus;

  @NonNull
  public final View growthLevelPlus;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView avatarAuditText;

  @NonNull
  public final LinearLayout conditionDetailLayout;

  @NonNull
  public final LinearLayout nameplateSection;

  @NonNull
  public final View nameplateDivider;

  @NonNull
  public final TextView levelText;

  /**
   * The seven arrow ImageViews, from avatarArrow to applyConditionArrow, are separate fields, so
   * each has to be styled or hidden on its own.
   */
  @NonNull
  public final ImageView avatarArrow;

  @NonNull
  public final ImageView nameArrow;

  @NonNull
  public final ImageView introArrow;

  @NonNull
  public final ImageView nameplateArrow;

  @NonNull
  public final ImageView announcementEmptyArrow;

  @NonNull
  public final ImageView announcementArrow;

  @NonNull
  public final ImageView applyConditionArrow;

  @NonNull
  public final View applyConditionOptions;

  @NonNull
  public final TextView joinModeText;

  /**
   * Takes the nested SocietyNameplateBinding for nameplateView rather than a View. Every argument
   * is stored as given, with no null or same-tree checks; those are only done in bind.
   */
  public ActivityClubSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView introText, @NonNull TextView nameplateValueText, @NonNull SocietyNameplateBinding nameplateView, @NonNull TextView nameplateAuditText, @NonNull LinearLayout announcementEmptyLayout, @NonNull LinearLayout announcementLayout, @NonNull TextView announcementText, @NonNull TextView applyConditionText, @NonNull RecyclerView memberRecyclerView, @NonNull LinearLayout muteLayout, @NonNull SwitchCompat muteSwitch, @NonNull TextView allMembersText, @NonNull LinearLayout avatarLayout, @NonNull LinearLayout nameLayout, @NonNull LinearLayout introLayout, @NonNull LinearLayout levelLayout, @NonNull LinearLayout nameplateEditLayout, @NonNull TextView aboutSocietyText, @NonNull LinearLayout applyConditionLayout, @NonNull LinearLayout joinModeLayout, @NonNull LinearLayout anyoneJoinLayout, @NonNull CheckBox anyoneJoinCheck, @NonNull LinearLayout conditionJoinLayout, @NonNull CheckBox conditionJoinCheck, @NonNull LinearLayout memberLimitLayout, @NonNull ImageView memberLimitCheck, @NonNull ImageView growthLevelCheck, @NonNull TextView growthLevelText, @NonNull LinearLayout growthLevelLayout, @NonNull View growthLevelMinus, @NonNull View growthLevelPlus, @NonNull ImageView avatarImage, @NonNull TextView avatarAuditText, @NonNull LinearLayout conditionDetailLayout, @NonNull LinearLayout nameplateSection, @NonNull View nameplateDivider, @NonNull TextView levelText, @NonNull ImageView avatarArrow, @NonNull ImageView nameArrow, @NonNull ImageView introArrow, @NonNull ImageView nameplateArrow, @NonNull ImageView announcementEmptyArrow, @NonNull ImageView announcementArrow, @NonNull ImageView applyConditionArrow, @NonNull View applyConditionOptions, @NonNull TextView joinModeText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.introText = introText;
    this.nameplateValueText = nameplateValueText;
    this.nameplateView = nameplateView;
    this.nameplateAuditText = nameplateAuditText;
    this.announcementEmptyLayout = announcementEmptyLayout;
    this.announcementLayout = announcementLayout;
    this.announcementText = announcementText;
    this.applyConditionText = applyConditionText;
    this.memberRecyclerView = memberRecyclerView;
    this.muteLayout = muteLayout;
    this.muteSwitch = muteSwitch;
    this.allMembersText = allMembersText;
    this.avatarLayout = avatarLayout;
    this.nameLayout = nameLayout;
    this.introLayout = introLayout;
    this.levelLayout = levelLayout;
    this.nameplateEditLayout = nameplateEditLayout;
    this.aboutSocietyText = aboutSocietyText;
    this.applyConditionLayout = applyConditionLayout;
    this.joinModeLayout = joinModeLayout;
    this.anyoneJoinLayout = anyoneJoinLayout;
    this.anyoneJoinCheck = anyoneJoinCheck;
    this.conditionJoinLayout = conditionJoinLayout;
    this.conditionJoinCheck = conditionJoinCheck;
    this.memberLimitLayout = memberLimitLayout;
    this.memberLimitCheck = memberLimitCheck;
    this.growthLevelCheck = growthLevelCheck;
    this.growthLevelText = growthLevelText;
    this.growthLevelLayout = growthLevelLayout;
    this.growthLevelMinus = growthLevelMinus;
    this.growthLevelPlus = growthLevelPlus;
    this.avatarImage = avatarImage;
    this.avatarAuditText = avatarAuditText;
    this.conditionDetailLayout = conditionDetailLayout;
    this.nameplateSection = nameplateSection;
    this.nameplateDivider = nameplateDivider;
    this.levelText = levelText;
    this.avatarArrow = avatarArrow;
    this.nameArrow = nameArrow;
    this.introArrow = introArrow;
    this.nameplateArrow = nameplateArrow;
    this.announcementEmptyArrow = announcementEmptyArrow;
    this.announcementArrow = announcementArrow;
    this.applyConditionArrow = applyConditionArrow;
    this.applyConditionOptions = applyConditionOptions;
    this.joinModeText = joinModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, narrowing the View type that ViewBinding.getRoot
    // declares.
    return rootView;
  }

  @NonNull
  public static ActivityClubSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater gives the root no layout params from its XML attributes; a
    // container it is later added to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the root by hand, so parent only lends
    // layout params. attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_club_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checks live in bind, so a tree inflated here is verified the same way as one passed
    // to bind from elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityClubSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all forty-seven lookups one exit: any break falls to the code after
    // it with id still holding the lookup that failed. For example, if name_text and intro_text
    // resolve but nameplate_value_text does not, the exception names nameplate_value_text.
    missingId: {
      id = R.id.name_text;
      // findChildViewById infers its return type from the assignment, so a view with this id but a
      // different class fails here with ClassCastException, not with the missing-id exception
      // below.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.nameplate_value_text;
      TextView nameplateValueText = ViewBindings.findChildViewById(rootView, id);
      if (nameplateValueText == null) {
        break missingId;
      }

      id = R.id.nameplate_view;
      // Fetched as a plain View, because the field keeps the nested binding made from it on the
      // next step rather than the view.
      View nameplateView = ViewBindings.findChildViewById(rootView, id);
      if (nameplateView == null) {
        break missingId;
      }
      // Runs as soon as nameplate_view is found and before the later ids are searched. If
      // SocietyNameplateBinding.bind throws, that exception surfaces ahead of any missing id
      // further down the list.
      SocietyNameplateBinding binding_nameplateView = SocietyNameplateBinding.bind(nameplateView);

      id = R.id.nameplate_audit_text;
      TextView nameplateAuditText = ViewBindings.findChildViewById(rootView, id);
      if (nameplateAuditText == null) {
        break missingId;
      }

      id = R.id.announcement_empty_layout;
      LinearLayout announcementEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementEmptyLayout == null) {
        break missingId;
      }

      id = R.id.announcement_layout;
      LinearLayout announcementLayout = ViewBindings.findChildViewById(rootView, id);
      if (announcementLayout == null) {
        break missingId;
      }

      id = R.id.announcement_text;
      TextView announcementText = ViewBindings.findChildViewById(rootView, id);
      if (announcementText == null) {
        break missingId;
      }

      id = R.id.apply_condition_text;
      TextView applyConditionText = ViewBindings.findChildViewById(rootView, id);
      if (applyConditionText == null) {
        break missingId;
      }

      id = R.id.member_recycler_view;
      RecyclerView memberRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (memberRecyclerView == null) {
        break missingId;
      }

      id = R.id.mute_layout;
      LinearLayout muteLayout = ViewBindings.findChildViewById(rootView, id);
      if (muteLayout == null) {
        break missingId;
      }

      id = R.id.mute_switch;
      // Must be a SwitchCompat or a subclass of it; a platform Switch under this id is not one and
      // fails the assignment.
      SwitchCompat muteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (muteSwitch == null) {
        break missingId;
      }

      id = R.id.all_members_text;
      TextView allMembersText = ViewBindings.findChildViewById(rootView, id);
      if (allMembersText == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.intro_layout;
      LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.level_layout;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.nameplate_edit_layout;
      LinearLayout nameplateEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameplateEditLayout == null) {
        break missingId;
      }

      id = R.id.about_society_text;
      TextView aboutSocietyText = ViewBindings.findChildViewById(rootView, id);
      if (aboutSocietyText == null) {
        break missingId;
      }

      id = R.id.apply_condition_layout;
      LinearLayout applyConditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyConditionLayout == null) {
        break missingId;
      }

      id = R.id.join_mode_layout;
      LinearLayout joinModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinModeLayout == null) {
        break missingId;
      }

      id = R.id.anyone_join_layout;
      LinearLayout anyoneJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (anyoneJoinLayout == null) {
        break missingId;
      }

      id = R.id.anyone_join_check;
      // Declared as CheckBox, so the layout must put a CheckBox or subclass under
      // anyone_join_check; the same applies to condition_join_check.
      CheckBox anyoneJoinCheck = ViewBindings.findChildViewById(rootView, id);
      if (anyoneJoinCheck == null) {
        break missingId;
      }

      id = R.id.condition_join_layout;
      LinearLayout conditionJoinLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionJoinLayout == null) {
        break missingId;
      }

      id = R.id.condition_join_check;
      CheckBox conditionJoinCheck = ViewBindings.findChildViewById(rootView, id);
      if (conditionJoinCheck == null) {
        break missingId;
      }

      id = R.id.member_limit_layout;
      LinearLayout memberLimitLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLimitLayout == null) {
        break missingId;
      }

      id = R.id.member_limit_check;
      ImageView memberLimitCheck = ViewBindings.findChildViewById(rootView, id);
      if (memberLimitCheck == null) {
        break missingId;
      }

      id = R.id.growth_level_check;
      ImageView growthLevelCheck = ViewBindings.findChildViewById(rootView, id);
      if (growthLevelCheck == null) {
        break missingId;
      }

      id = R.id.growth_level_text;
      TextView growthLevelText = ViewBindings.findChildViewById(rootView, id);
      if (growthLevelText == null) {
        break missingId;
      }

      id = R.id.growth_level_layout;
      LinearLayout growthLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (growthLevelLayout == null) {
        break missingId;
      }

      id = R.id.growth_level_minus;
      // growth_level_minus and growth_level_plus only need to be some View, so any widget class
      // passes these two lookups.
      View growthLevelMinus = ViewBindings.findChildViewById(rootView, id);
      if (growthLevelMinus == null) {
        break missingId;
      }

      id = R.id.growth_level_plus;
      View growthLevelPlus = ViewBindings.findChildViewById(rootView, id);
      if (growthLevelPlus == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_audit_text;
      TextView avatarAuditText = ViewBindings.findChildViewById(rootView, id);
      if (avatarAuditText == null) {
        break missingId;
      }

      id = R.id.condition_detail_layout;
      LinearLayout conditionDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionDetailLayout == null) {
        break missingId;
      }

      id = R.id.nameplate_section;
      LinearLayout nameplateSection = ViewBindings.findChildViewById(rootView, id);
      if (nameplateSection == null) {
        break missingId;
      }

      id = R.id.nameplate_divider;
      View nameplateDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameplateDivider == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.avatar_arrow;
      ImageView avatarArrow = ViewBindings.findChildViewById(rootView, id);
      if (avatarArrow == null) {
        break missingId;
      }

      id = R.id.name_arrow;
      ImageView nameArrow = ViewBindings.findChildViewById(rootView, id);
      if (nameArrow == null) {
        break missingId;
      }

      id = R.id.intro_arrow;
      ImageView introArrow = ViewBindings.findChildViewById(rootView, id);
      if (introArrow == null) {
        break missingId;
      }

      id = R.id.nameplate_arrow;
      ImageView nameplateArrow = ViewBindings.findChildViewById(rootView, id);
      if (nameplateArrow == null) {
        break missingId;
      }

      id = R.id.announcement_empty_arrow;
      ImageView announcementEmptyArrow = ViewBindings.findChildViewById(rootView, id);
      if (announcementEmptyArrow == null) {
        break missingId;
      }

      id = R.id.announcement_arrow;
      ImageView announcementArrow = ViewBindings.findChildViewById(rootView, id);
      if (announcementArrow == null) {
        break missingId;
      }

      id = R.id.apply_condition_arrow;
      ImageView applyConditionArrow = ViewBindings.findChildViewById(rootView, id);
      if (applyConditionArrow == null) {
        break missingId;
      }

      id = R.id.apply_condition_options;
      View applyConditionOptions = ViewBindings.findChildViewById(rootView, id);
      if (applyConditionOptions == null) {
        break missingId;
      }

      id = R.id.join_mode_text;
      // The last lookup. A tree missing only join_mode_text still passes every earlier check,
      // including the nested nameplate bind, before failing here.
      TextView joinModeText = ViewBindings.findChildViewById(rootView, id);
      if (joinModeText == null) {
        break missingId;
      }

      // Reached only after all forty-seven lookups and the nested bind succeed.
      // binding_nameplateView goes in the nameplateView slot, and the cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityClubSettingBinding((LinearLayout) rootView, nameText, introText, nameplateValueText, binding_nameplateView, nameplateAuditText, announcementEmptyLayout, announcementLayout, announcementText, applyConditionText, memberRecyclerView, muteLayout, muteSwitch, allMembersText, avatarLayout, nameLayout, introLayout, levelLayout, nameplateEditLayout, aboutSocietyText, applyConditionLayout, joinModeLayout, anyoneJoinLayout, anyoneJoinCheck, conditionJoinLayout, conditionJoinCheck, memberLimitLayout, memberLimitCheck, growthLevelCheck, growthLevelText, growthLevelLayout, growthLevelMinus, growthLevelPlus, avatarImage, avatarAuditText, conditionDetailLayout, nameplateSection, nameplateDivider, levelText, avatarArrow, nameArrow, introArrow, nameplateArrow, announcementEmptyArrow, announcementArrow, applyConditionArrow, applyConditionOptions, joinModeText);
    }
    // getResourceName converts the int id of the first missing view back to its package:type/name
    // text, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
