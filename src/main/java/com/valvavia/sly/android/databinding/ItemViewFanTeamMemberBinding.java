/*
 * Binds the fan team member item layout into one holder of typed views, including a nested binding
 * for the nameplate part. inflate builds the view tree and hands it to bind. bind resolves six ids
 * in a fixed order and either returns the holder or throws an exception naming the first id it
 * could not find.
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
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewFanTeamMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * This is not a separate child: bind fills it with the root view itself, so it and rootView are
   * the same object.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final DrawableText myRanking;

  @NonNull
  public final DrawableText rankingBadge;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final FanTeamNameplateBinding nameplate;

  public ItemViewFanTeamMemberBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull LinearLayout contentLayout, @NonNull ImageView genderIcon,
      @NonNull DrawableText myRanking, @NonNull DrawableText rankingBadge,
      @NonNull TextView infoText, @NonNull FanTeamNameplateBinding nameplate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.genderIcon = genderIcon;
    this.myRanking = myRanking;
    this.rankingBadge = rankingBadge;
    this.infoText = infoText;
    this.nameplate = nameplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFanTeamMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFanTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view manually means parent only lends layout params. With
    // attachToParent true, a null parent makes addView fail.
    View root = inflater.inflate(R.layout.item_view_fan_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFanTeamMemberBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the missing view, and the error
    // below reports only that one.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException even if later ids are also missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.my_ranking;
      DrawableText myRanking = ViewBindings.findChildViewById(rootView, id);
      if (myRanking == null) {
        break missingId;
      }

      id = R.id.ranking_badge;
      DrawableText rankingBadge = ViewBindings.findChildViewById(rootView, id);
      if (rankingBadge == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.user_fan_level;
      View userFanLevel = ViewBindings.findChildViewById(rootView, id);
      if (userFanLevel == null) {
        break missingId;
      }
      // The view found under user_fan_level is passed to FanTeamNameplateBinding.bind, and that
      // result becomes the nameplate field instead of the raw view.
      FanTeamNameplateBinding nameplate = FanTeamNameplateBinding.bind(userFanLevel);

      return new ItemViewFanTeamMemberBinding((LinearLayout) rootView, avatar, contentLayout,
          genderIcon, myRanking, rankingBadge, infoText, nameplate);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
