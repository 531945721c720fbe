/*
 * Binds the view_user_card_header_info layout, a ConstraintLayout root holding an avatar, a gender
 * icon, online and extra rows with their texts, a secondary text and a nested growth-level
 * binding. bind looks up each id in order and builds the binding only when all are found,
 * otherwise throwing with the missing id's name. Both inflate overloads finish in bind, so they
 * share its checks.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ViewUserCardHeaderInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppCompatImageView genderIcon;

  @NonNull
  public final LinearLayout onlineLayout;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final TextView extraInfoText;

  @NonNull
  public final TextView onlineText;

  @NonNull
  public final TextView secondaryText;

  /**
   * A nested binding, built by passing the view with id view_growth_level to
   * UserGrowthLevelBinding.bind.
   */
  @NonNull
  public final UserGrowthLevelBinding growthLevel;

  public ViewUserCardHeaderInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView genderIcon,
      @NonNull LinearLayout onlineLayout, @NonNull LinearLayout extraLayout,
      @NonNull TextView extraInfoText, @NonNull TextView onlineText,
      @NonNull TextView secondaryText, @NonNull UserGrowthLevelBinding growthLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderIcon = genderIcon;
    this.onlineLayout = onlineLayout;
    this.extraLayout = extraLayout;
    this.extraInfoText = extraInfoText;
    this.onlineText = onlineText;
    this.secondaryText = secondaryText;
    this.growthLevel = growthLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCardHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserCardHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_user_card_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserCardHeaderInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first view not found,
    // following the order below.
    missingId: {
      id = R.id.avatar;
      // CircleImageView is a custom class, so a different view type at this id throws
      // ClassCastException on assignment instead of reaching the missing-id path.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      AppCompatImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.layout_online;
      LinearLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.ll_extra;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.tv_extra_info;
      TextView extraInfoText = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoText == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView onlineText = ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.tv_secondary;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.view_growth_level;
      // Fetched as a plain View because the nested binding, not this method, reads its contents.
      View viewGrowthLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewGrowthLevel == null) {
        break missingId;
      }
      // Any failure inside UserGrowthLevelBinding.bind is thrown from there, not from the
      // missing-id path below.
      UserGrowthLevelBinding growthLevel = UserGrowthLevelBinding.bind(viewGrowthLevel);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new ViewUserCardHeaderInfoBinding((ConstraintLayout) rootView, avatar, genderIcon,
          onlineLayout, extraLayout, extraInfoText, onlineText, secondaryText, growthLevel);
    }
    // Reached only through a break. The message names the resource, so a missing tv_online reports
    // its full resource name and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
