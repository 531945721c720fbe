/*
 * Binds the view_game_invite_msg layout, rooted in a LinearLayout, with a RoundedImageView logo, a
 * PieProgressBar, five TextViews, two plain Views and a ConstraintLayout Group. inflate produces a
 * detached tree, adds it to a parent only when asked, and passes it to bind. bind resolves eleven
 * ids in a fixed order and builds the binding only if every one is found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.PieProgressBar;

public final class ViewGameInviteMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A ConstraintLayout Group helper, looked up by id like the views. In ConstraintLayout, a
   * visibility set on a Group is applied to every view it references.
   */
  @NonNull
  public final Group actionGroup;

  @NonNull
  public final RoundedImageView gameLogo;

  /**
   * Typed as plain View, so the element with this id may be of any View class.
   */
  @NonNull
  public final View leftTimeBg;

  @NonNull
  public final PieProgressBar progressBar;

  /**
   * Bound to the view with id tv_game_name. The field name and the id differ, so search by id when
   * editing the layout.
   */
  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView refuseText;

  @NonNull
  public final TextView leftTime;

  @NonNull
  public final TextView notSupport;

  @NonNull
  public final TextView statusButton;

  /**
   * Also a plain View, found through the id view_unable.
   */
  @NonNull
  public final View unableView;

  public ViewGameInviteMsgBinding(@NonNull LinearLayout rootView, @NonNull Group actionGroup,
      @NonNull RoundedImageView gameLogo, @NonNull View leftTimeBg, @NonNull PieProgressBar progressBar,
      @NonNull TextView hintText, @NonNull TextView agreeText, @NonNull TextView refuseText,
      @NonNull TextView leftTime, @NonNull TextView notSupport, @NonNull TextView statusButton,
      @NonNull View unableView) {
    this.rootView = rootView;
    this.actionGroup = actionGroup;
    this.gameLogo = gameLogo;
    this.leftTimeBg = leftTimeBg;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.agreeText = agreeText;
    this.refuseText = refuseText;
    this.leftTime = leftTime;
    this.notSupport = notSupport;
    this.statusButton = statusButton;
    this.unableView = unableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameInviteMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameInviteMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so the LinearLayout root is what gets returned and bound.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_game_invite_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves all eleven children in field order. A null at any step leaves the block with id still
   * set to that step's id, so the message names only the first absent child. For example, it ends
   * in id/tv_left_time when that is the only one missing.
   */
  @NonNull
  public static ViewGameInviteMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_group;
      Group actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.iv_game_logo;
      RoundedImageView gameLogo = ViewBindings.findChildViewById(rootView, id);
      if (gameLogo == null) {
        break missingId;
      }

      id = R.id.left_time_bg;
      View leftTimeBg = ViewBindings.findChildViewById(rootView, id);
      if (leftTimeBg == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      PieProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_invite_agree;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.tv_invite_refuse;
      TextView refuseText = ViewBindings.findChildViewById(rootView, id);
      if (refuseText == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      TextView leftTime = ViewBindings.findChildViewById(rootView, id);
      if (leftTime == null) {
        break missingId;
      }

      id = R.id.tv_not_support;
      TextView notSupport = ViewBindings.findChildViewById(rootView, id);
      if (notSupport == null) {
        break missingId;
      }

      id = R.id.tv_status_btn;
      TextView statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.view_unable;
      View unableView = ViewBindings.findChildViewById(rootView, id);
      if (unableView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewGameInviteMsgBinding((LinearLayout) rootView, actionGroup, gameLogo,
          leftTimeBg, progressBar, hintText, agreeText, refuseText, leftTime, notSupport,
          statusButton, unableView);
    }
    // getResourceName turns the failing int id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
