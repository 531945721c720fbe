/*
 * Binds the second_line layout, a LinearLayout row, to typed fields. The row mixes five included
 * sub-layouts, wrapped in their own binding classes, with three plain views and one UserMemberSVGA
 * widget. inflate builds the layout and hands its root to bind. bind looks up all nine children by
 * id in a fixed order and builds each nested binding as soon as its view is found. The first
 * missing id ends the lookup and is reported in a NullPointerException; otherwise a single binding
 * holding every reference is returned.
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

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.UserMemberSVGA;

public final class SecondLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SocietyHonorLevelBinding societyHonorLevel;

  @NonNull
  public final ImageView societyInteractMark;

  @NonNull
  public final ImageView userBadge;

  @NonNull
  public final FanTeamNameplateBinding userFanLevel;

  @NonNull
  public final TextView userFanOwner;

  @NonNull
  public final PersonMedalBinding userMedal;

  /**
   * This child is found directly as the custom widget, not through an include binding.
   */
  @NonNull
  public final UserMemberSVGA userMember;

  @NonNull
  public final UserGrowthLevelBinding userGrowthLevel;

  @NonNull
  public final SocietyNameplateBinding societyNameplate;

  public SecondLineBinding(@NonNull LinearLayout rootView,
      @NonNull SocietyHonorLevelBinding societyHonorLevel,
      @NonNull ImageView societyInteractMark, @NonNull ImageView userBadge,
      @NonNull FanTeamNameplateBinding userFanLevel, @NonNull TextView userFanOwner,
      @NonNull PersonMedalBinding userMedal, @NonNull UserMemberSVGA userMember,
      @NonNull UserGrowthLevelBinding userGrowthLevel,
      @NonNull SocietyNameplateBinding societyNameplate) {
    this.rootView = rootView;
    this.societyHonorLevel = societyHonorLevel;
    this.societyInteractMark = societyInteractMark;
    this.userBadge = userBadge;
    this.userFanLevel = userFanLevel;
    this.userFanOwner = userFanOwner;
    this.userMedal = userMedal;
    this.userMember = userMember;
    this.userGrowthLevel = userGrowthLevel;
    this.societyNameplate = societyNameplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root. With true, inflate would return parent
    // and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.second_line, parent, false);
    // A true attachToParent with a null parent fails inside addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondLineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the shared error path below. id
    // keeps the value of the lookup that failed.
    missingId: {
      id = R.id.society_honor_level;
      View societyHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHonorLevel == null) {
        break missingId;
      }
      // This nested bind runs before the remaining ids are checked, so it happens even if a later
      // view turns out to be missing.
      SocietyHonorLevelBinding binding_societyHonorLevel = SocietyHonorLevelBinding.bind(societyHonorLevel);

      id = R.id.society_interact_mark;
      ImageView societyInteractMark = ViewBindings.findChildViewById(rootView, id);
      if (societyInteractMark == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = R.id.user_fan_level;
      View userFanLevel = ViewBindings.findChildViewById(rootView, id);
      if (userFanLevel == null) {
        break missingId;
      }
      FanTeamNameplateBinding binding_userFanLevel = FanTeamNameplateBinding.bind(userFanLevel);

      id = R.id.user_fan_owner;
      TextView userFanOwner = ViewBindings.findChildViewById(rootView, id);
      if (userFanOwner == null) {
        break missingId;
      }

      id = R.id.user_medal;
      View userMedal = ViewBindings.findChildViewById(rootView, id);
      if (userMedal == null) {
        break missingId;
      }
      // The medal part, like the other includes, is exposed as its binding type rather than as a
      // raw View.
      PersonMedalBinding binding_userMedal = PersonMedalBinding.bind(userMedal);

      id = R.id.user_member;
      // findChildViewById is generic, so the cast to UserMemberSVGA happens at this assignment. A
      // view of another class under this id throws ClassCastException here instead of returning
      // null.
      UserMemberSVGA userMember = ViewBindings.findChildViewById(rootView, id);
      if (userMember == null) {
        break missingId;
      }

      id = R.id.user_growth_level;
      View userGrowthLevel = ViewBindings.findChildViewById(rootView, id);
      if (userGrowthLevel == null) {
        break missingId;
      }
      UserGrowthLevelBinding binding_userGrowthLevel = UserGrowthLevelBinding.bind(userGrowthLevel);

      id = R.id.society_nameplate;
      View societyNameplate = ViewBindings.findChildViewById(rootView, id);
      if (societyNameplate == null) {
        break missingId;
      }
      SocietyNameplateBinding binding_societyNameplate = SocietyNameplateBinding.bind(societyNameplate);

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new SecondLineBinding((LinearLayout) rootView, binding_societyHonorLevel,
          societyInteractMark, userBadge, binding_userFanLevel, userFanOwner, binding_userMedal,
          userMember, binding_userGrowthLevel, binding_societyNameplate);
    }
    // getResourceName turns the failed numeric id into readable package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
