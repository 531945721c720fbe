/*
 * Binds the fans group list item, whose root is a ConstraintLayout, into a holder of ten typed
 * child views plus a nested binding for the large nameplate. inflate creates the tree from the
 * layout and delegates to bind. bind looks up each id in a fixed order and stops at the first
 * absent one, throwing with its resource name; otherwise it builds the holder in one constructor
 * call. Field names differ from the layout ids, so the mapping between them lives only in bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewFansGroupListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView intimateText;

  @NonNull
  public final RelativeLayout ownerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout extraLayout;

  /**
   * This field is found under lottie_view, while the second animation view, badgeAnimation, comes
   * from lottie_view_2. Keep the two ids paired with the right fields when editing.
   */
  @NonNull
  public final LottieAnimationView effectAnimation;

  @NonNull
  public final LottieAnimationView badgeAnimation;

  @NonNull
  public final FanTeamNameplateBigBinding bigNameplate;

  /**
   * The views are taken in the same order that bind finds them, and this constructor does no
   * checks of its own.
   */
  public ItemViewFansGroupListBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView badgeText, @NonNull ImageView actionIcon, @NonNull TextView countText,
      @NonNull TextView intimateText, @NonNull RelativeLayout ownerLayout,
      @NonNull TextView titleText, @NonNull LinearLayout extraLayout,
      @NonNull LottieAnimationView effectAnimation, @NonNull LottieAnimationView badgeAnimation,
      @NonNull FanTeamNameplateBigBinding bigNameplate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badgeText = badgeText;
    this.actionIcon = actionIcon;
    this.countText = countText;
    this.intimateText = intimateText;
    this.ownerLayout = ownerLayout;
    this.titleText = titleText;
    this.extraLayout = extraLayout;
    this.effectAnimation = effectAnimation;
    this.badgeAnimation = badgeAnimation;
    this.bigNameplate = bigNameplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFansGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // In this form there is no parent, so the root gets no layout params from a parent and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFansGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the view explicitly keeps attachment under the caller's flag.
    // parent still supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_fans_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFansGroupListBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block every lookup writes id first, so a break leaves id naming the view
    // that failed. For example, if fans_group_count is absent, the ids before it were found and
    // the ids after it are never checked.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fans_badge_using;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.fans_group_action;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.fans_group_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.fans_group_intimate;
      TextView intimateText = ViewBindings.findChildViewById(rootView, id);
      if (intimateText == null) {
        break missingId;
      }

      id = R.id.fans_group_owner;
      RelativeLayout ownerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerLayout == null) {
        break missingId;
      }

      id = R.id.fans_group_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView effectAnimation = ViewBindings.findChildViewById(rootView, id);
      if (effectAnimation == null) {
        break missingId;
      }

      id = R.id.lottie_view_2;
      LottieAnimationView badgeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnimation == null) {
        break missingId;
      }

      // The included nameplate is found as a plain View and only then handed to
      // FanTeamNameplateBigBinding.bind. The underscore name keeps the raw view and its binding
      // apart.
      id = R.id.user_fan_level;
      View bigNameplate = ViewBindings.findChildViewById(rootView, id);
      if (bigNameplate == null) {
        break missingId;
      }
      FanTeamNameplateBigBinding bigNameplate_ = FanTeamNameplateBigBinding.bind(bigNameplate);

      // The ConstraintLayout cast comes last, after every lookup, so a root of another type fails
      // with ClassCastException rather than with a missing-id error.
      return new ItemViewFansGroupListBinding((ConstraintLayout) rootView, avatar, badgeText,
          actionIcon, countText, intimateText, ownerLayout, titleText, extraLayout, effectAnimation,
          badgeAnimation, bigNameplate_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
