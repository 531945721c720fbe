/*
 * Binds the second_line2 layout to typed fields: a LinearLayout row holding four included
 * sub-layouts and three plain views. inflate builds the layout and passes its root to bind. bind
 * finds each child by id in a fixed order. For the included parts, it wraps the found view in that
 * part's own binding class, so callers reach nested views through societyHonorLevel, userFanLevel,
 * userGrowthLevel and societyNameplate. Any absent id stops the lookup and raises a
 * NullPointerException naming that id.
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

public final class SecondLine2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field holds the binding built from the included view, not the view itself. The same holds
   * for the other three fields typed as bindings.
   */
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
  public final UserGrowthLevelBinding userGrowthLevel;

  @NonNull
  public final SocietyNameplateBinding societyNameplate;

  public SecondLine2Binding(@NonNull LinearLayout rootView,
      @NonNull SocietyHonorLevelBinding societyHonorLevel,
      @NonNull ImageView societyInteractMark, @NonNull ImageView userBadge,
      @NonNull FanTeamNameplateBinding userFanLevel, @NonNull TextView userFanOwner,
      @NonNull UserGrowthLevelBinding userGrowthLevel,
      @NonNull SocietyNameplateBinding societyNameplate) {
    this.rootView = rootView;
    this.societyHonorLevel = societyHonorLevel;
    this.societyInteractMark = societyInteractMark;
    this.userBadge = userBadge;
    this.userFanLevel = userFanLevel;
    this.userFanOwner = userFanOwner;
    this.userGrowthLevel = userGrowthLevel;
    this.societyNameplate = societyNameplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondLine2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondLine2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, while still letting
    // parent shape its layout params.
    View root = inflater.inflate(R.layout.second_line2, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondLine2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves this block it still holds the id
    // that failed. The exception below reports that id.
    missingId: {
      id = R.id.society_honor_level;
      View societyHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHonorLevel == null) {
        break missingId;
      }
      // The child binding is built as soon as its view is found, before later ids are checked. It
      // is therefore created even when a later lookup fails and the call ends in the exception.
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
      return new SecondLine2Binding((LinearLayout) rootView, binding_societyHonorLevel,
          societyInteractMark, userBadge, binding_userFanLevel, userFanOwner,
          binding_userGrowthLevel, binding_societyNameplate);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
