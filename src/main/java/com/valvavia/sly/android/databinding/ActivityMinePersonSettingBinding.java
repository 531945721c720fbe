/*
 * Binds the activity_mine_person_setting layout to typed fields for six RelativeLayout rows, a
 * gender arrow image, five TextViews, a RecyclerView and a PersonalityLabelListView. inflate
 * builds the tree from the layout resource and delegates to bind, which resolves fourteen child
 * ids in a fixed order under the LinearLayout root. Binding is all or nothing: the constructor
 * runs only after every lookup succeeds, and otherwise an exception names the first missing id.
 * The instance holds only final view references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.PersonalityLabelListView;

/**
 * Binding for activity_mine_person_setting.
 */
public final class ActivityMinePersonSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final RelativeLayout rlGender;

  @NonNull
  public final ImageView ivGenderArrow;

  @NonNull
  public final RelativeLayout rlBirthday;

  @NonNull
  public final RelativeLayout rlIntro;

  @NonNull
  public final RelativeLayout rlPersonalityLabel;

  @NonNull
  public final RelativeLayout rlPageEffect;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final RecyclerView rvUserImages;

  @NonNull
  public final TextView tvPersonalityLabelEmpty;

  @NonNull
  public final PersonalityLabelListView personalityLabelList;

  /**
   * Parameter order must stay in step with the single call in bind; the six RelativeLayout and
   * five TextView parameters would accept a swapped argument without a compile error.
   */
  public ActivityMinePersonSettingBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlNickname, @NonNull RelativeLayout rlGender, @NonNull ImageView ivGenderArrow, @NonNull RelativeLayout rlBirthday, @NonNull RelativeLayout rlIntro, @NonNull RelativeLayout rlPersonalityLabel, @NonNull RelativeLayout rlPageEffect, @NonNull TextView tvNickname, @NonNull TextView tvIntro, @NonNull TextView tvGender, @NonNull TextView tvBirthday, @NonNull RecyclerView rvUserImages, @NonNull TextView tvPersonalityLabelEmpty, @NonNull PersonalityLabelListView personalityLabelList) {
    this.rootView = rootView;
    this.rlNickname = rlNickname;
    this.rlGender = rlGender;
    this.ivGenderArrow = ivGenderArrow;
    this.rlBirthday = rlBirthday;
    this.rlIntro = rlIntro;
    this.rlPersonalityLabel = rlPersonalityLabel;
    this.rlPageEffect = rlPageEffect;
    this.tvNickname = tvNickname;
    this.tvIntro = tvIntro;
    this.tvGender = tvGender;
    this.tvBirthday = tvBirthday;
    this.rvUserImages = rvUserImages;
    this.tvPersonalityLabelEmpty = tvPersonalityLabelEmpty;
    this.personalityLabelList = personalityLabelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinePersonSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinePersonSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; a non-null parent is used only for the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_mine_person_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinePersonSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups use a labeled block rather than nested ifs: any null result breaks straight to the
    // error path below with id still set.
    missingId: {
      id = R.id.rl_nickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.rl_gender;
      RelativeLayout rlGender = ViewBindings.findChildViewById(rootView, id);
      if (rlGender == null) {
        break missingId;
      }

      // The arrow is looked up between the gender and birthday rows, so its absence is reported
      // only if both the nickname and gender rows were found.
      id = R.id.iv_gender_arrow;
      ImageView ivGenderArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderArrow == null) {
        break missingId;
      }

      id = R.id.rl_birthday;
      RelativeLayout rlBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rlBirthday == null) {
        break missingId;
      }

      id = R.id.rl_intro;
      RelativeLayout rlIntro = ViewBindings.findChildViewById(rootView, id);
      if (rlIntro == null) {
        break missingId;
      }

      id = R.id.rl_personality_label;
      RelativeLayout rlPersonalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonalityLabel == null) {
        break missingId;
      }

      id = R.id.rl_page_effect;
      RelativeLayout rlPageEffect = ViewBindings.findChildViewById(rootView, id);
      if (rlPageEffect == null) {
        break missingId;
      }

      // Text fields are resolved after all row layouts, so a missing row is always reported ahead
      // of a missing text.
      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      // The RecyclerView is only located here; this class does not set its adapter or layout
      // manager.
      id = R.id.rv_user_images;
      RecyclerView rvUserImages = ViewBindings.findChildViewById(rootView, id);
      if (rvUserImages == null) {
        break missingId;
      }

      id = R.id.tv_personality_label_empty;
      TextView tvPersonalityLabelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalityLabelEmpty == null) {
        break missingId;
      }

      // This is the last lookup; a missing personality_label_list is reported only when the other
      // thirteen ids resolved.
      id = R.id.personality_label_list;
      PersonalityLabelListView personalityLabelList = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityMinePersonSettingBinding((LinearLayout) rootView, rlNickname, rlGender, ivGenderArrow, rlBirthday, rlIntro, rlPersonalityLabel, rlPageEffect, tvNickname, tvIntro, tvGender, tvBirthday, rvUserImages, tvPersonalityLabelEmpty, personalityLabelList);
    }
    // For example, with tv_gender absent, id holds R.id.tv_gender, tv_birthday and later ids are
    // skipped, and this name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
