/*
 * Inflates or binds the fan_team_member_footer_view layout and exposes its views, including a
 * nested FanTeamNameplateBinding for the user_fan_level child. bind resolves the avatar, gender,
 * ranking, time and name views in order, reuses the root itself as content, and then wraps the
 * nameplate child through FanTeamNameplateBinding.bind. The first missing view stops the process
 * with a NullPointerException naming its resource.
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

public final class FanTeamMemberFooterViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final DrawableText myRanking;

  @NonNull
  public final DrawableText myTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final FanTeamNameplateBinding userFanLevel;

  public FanTeamMemberFooterViewBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull LinearLayout content, @NonNull ImageView gender, @NonNull DrawableText myRanking,
      @NonNull DrawableText myTime, @NonNull TextView name,
      @NonNull FanTeamNameplateBinding userFanLevel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.gender = gender;
    this.myRanking = myRanking;
    this.myTime = myTime;
    this.name = name;
    this.userFanLevel = userFanLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FanTeamMemberFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FanTeamMemberFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root through addView and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fan_team_member_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FanTeamMemberFooterViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it on the first missing view.
    missingId: {
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root layout doubles as the content container
      LinearLayout content = (LinearLayout) rootView;

      // The cast to LinearLayout above runs only after avatar is found, so a root of another type
      // fails with ClassCastException at that point.
      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.my_ranking;
      DrawableText myRanking = ViewBindings.findChildViewById(rootView, id);
      if (myRanking == null) {
        break missingId;
      }

      id = 2131367186;
      DrawableText myTime = ViewBindings.findChildViewById(rootView, id);
      if (myTime == null) {
        break missingId;
      }

      id = 2131367286;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_fan_level;
      // The nameplate is fetched as a plain View and then handed to FanTeamNameplateBinding.bind,
      // so only its presence is checked here and its inner views are resolved by that call.
      View userFanLevel = ViewBindings.findChildViewById(rootView, id);
      if (userFanLevel == null) {
        break missingId;
      }
      FanTeamNameplateBinding binding_userFanLevel = FanTeamNameplateBinding.bind(userFanLevel);

      // content is passed both as rootView and as content, so both fields refer to the same
      // LinearLayout.
      return new FanTeamMemberFooterViewBinding(content, avatar, content, gender,
          myRanking, myTime, name, binding_userFanLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
