/*
 * Binds the fragment_pkroom_dt_portrait layout, rooted in a HorizontalScrollView, into typed
 * fields. The fields cover a portrait set of views and a parallel set whose ids end in landscape:
 * radio groups, radio buttons, frame containers, a background image and a constraint layout. bind
 * requires every one of them, so the layout must contain both sets for a binding to be built.
 * Callers inflate through either inflate overload, which both end in bind, or call bind on a root
 * they already hold. Views are resolved one by one in a fixed order, and the first missing id ends
 * the process with a NullPointerException that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.bringradiogroup.BringToFrontRadioGroup;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentPkroomDtPortraitBinding implements ViewBinding {
  /**
   * The layout root. bind casts to HorizontalScrollView only after every child is found, so a
   * differently typed root fails with a ClassCastException at that point.
   */
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ImageView bgPkMineLandscape;

  /**
   * DrawableText is a custom widget; the view under dt_aiyoubi must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DrawableText dtAiyoubi;

  @NonNull
  public final DrawableText dtJifen;

  @NonNull
  public final ConstraintLayout dtLandscape;

  @NonNull
  public final DrawableText dtTaskExpValue;

  @NonNull
  public final DrawableText dtTaskJifen;

  @NonNull
  public final FrameLayout fgContainer;

  @NonNull
  public final FrameLayout fgContainer1Landscape;

  @NonNull
  public final FrameLayout fgContainerLandscape;

  /**
   * In this layout the iv_charge_tag id is bound as an ImageButton, while
   * FragmentPkroomDtPortraitSubBinding binds the same id as a DrawableText. Each lookup searches
   * only its own root, so the two do not clash, but each layout must keep its own view type.
   */
  @NonNull
  public final ImageButton ivChargeTag;

  @NonNull
  public final ImageView ivPkQuestion;

  @NonNull
  public final ImageView ivRecordMore;

  @NonNull
  public final LinearLayout llAiyoubi;

  @NonNull
  public final LinearLayout llSoldier;

  @NonNull
  public final TextView pkLevelText;

  @NonNull
  public final RadioButton rbCallSoldiers;

  @NonNull
  public final RadioButton rbCallSoldiersLandscape;

  @NonNull
  public final RadioButton rbHighHero;

  @NonNull
  public final RadioButton rbRelaeseMagic;

  @NonNull
  public final RadioButton rbRelaeseMagicLandscape;

  /**
   * A custom radio group type; both this group and the landscape one below must be present.
   */
  @NonNull
  public final BringToFrontRadioGroup rgDtType;

  @NonNull
  public final BringToFrontRadioGroup rgDtTypeLandscape;

  /**
   * CircleImageView from the de.hdodenhof circleimageview library, found under R.id.circleAvatar,
   * whose camel-case id differs in style from the snake-case ids around it.
   */
  @NonNull
  public final CircleImageView circleAvatar;

  @NonNull
  public final TextView tvCallSoldierDescHt;

  @NonNull
  public final TextView tvFailCount;

  /**
   * Bound from R.id.tvFailCountHT; the field name only changes the letter case, so search for the
   * id itself when editing the layout.
   */
  @NonNull
  public final TextView tvFailCountHt;

  @NonNull
  public final TextView tvWinCount;

  /**
   * Many parameters share a type, for example several TextView and RadioButton arguments. Swapping
   * two of them here or in the call in bind would still compile but would wire the wrong views, so
   * the order must match that call exactly.
   */
  public FragmentPkroomDtPortraitBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ImageView bgPkMineLandscape, @NonNull DrawableText dtAiyoubi,
      @NonNull DrawableText dtJifen, @NonNull ConstraintLayout dtLandscape,
      @NonNull DrawableText dtTaskExpValue, @NonNull DrawableText dtTaskJifen,
      @NonNull FrameLayout fgContainer, @NonNull FrameLayout fgContainer1Landscape,
      @NonNull FrameLayout fgContainerLandscape, @NonNull ImageButton ivChargeTag,
      @NonNull ImageView ivPkQuestion, @NonNull ImageView ivRecordMore,
      @NonNull LinearLayout llAiyoubi, @NonNull LinearLayout llSoldier,
      @NonNull TextView pkLevelText, @NonNull RadioButton rbCallSoldiers,
      @NonNull RadioButton rbCallSoldiersLandscape, @NonNull RadioButton rbHighHero,
      @NonNull RadioButton rbRelaeseMagic, @NonNull RadioButton rbRelaeseMagicLandscape,
      @NonNull BringToFrontRadioGroup rgDtType, @NonNull BringToFrontRadioGroup rgDtTypeLandscape,
      @NonNull CircleImageView circleAvatar, @NonNull TextView tvCallSoldierDescHt,
      @NonNull TextView tvFailCount, @NonNull TextView tvFailCountHt,
      @NonNull TextView tvWinCount) {
    this.rootView = rootView;
    this.bgPkMineLandscape = bgPkMineLandscape;
    this.dtAiyoubi = dtAiyoubi;
    this.dtJifen = dtJifen;
    this.dtLandscape = dtLandscape;
    this.dtTaskExpValue = dtTaskExpValue;
    this.dtTaskJifen = dtTaskJifen;
    this.fgContainer = fgContainer;
    this.fgContainer1Landscape = fgContainer1Landscape;
    this.fgContainerLandscape = fgContainerLandscape;
    this.ivChargeTag = ivChargeTag;
    this.ivPkQuestion = ivPkQuestion;
    this.ivRecordMore = ivRecordMore;
    this.llAiyoubi = llAiyoubi;
    this.llSoldier = llSoldier;
    this.pkLevelText = pkLevelText;
    this.rbCallSoldiers = rbCallSoldiers;
    this.rbCallSoldiersLandscape = rbCallSoldiersLandscape;
    this.rbHighHero = rbHighHero;
    this.rbRelaeseMagic = rbRelaeseMagic;
    this.rbRelaeseMagicLandscape = rbRelaeseMagicLandscape;
    this.rgDtType = rgDtType;
    this.rgDtTypeLandscape = rgDtTypeLandscape;
    this.circleAvatar = circleAvatar;
    this.tvCallSoldierDescHt = tvCallSoldierDescHt;
    this.tvFailCount = tvFailCount;
    this.tvFailCountHt = tvFailCountHt;
    this.tvWinCount = tvWinCount;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPkroomDtPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPkroomDtPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent only shapes layout params, and
    // addView below does the attach.
    View root = inflater.inflate(R.layout.fragment_pkroom_dt_portrait, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPkroomDtPortraitBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id first, so a break leaves the id of the first absent view.
    // For example, if every view up to rb_high_hero is found but rb_relaese_magic is missing, id
    // ends as R.id.rb_relaese_magic.
    missingId: {
      id = R.id.bg_pk_mine_landscape;
      ImageView bgPkMineLandscape = ViewBindings.findChildViewById(rootView, id);
      if (bgPkMineLandscape == null) {
        break missingId;
      }

      // The same id name also appears in the sub layout's binding. Lookups are scoped to this
      // rootView, so only views inside this layout are matched.
      id = R.id.dt_aiyoubi;
      DrawableText dtAiyoubi = ViewBindings.findChildViewById(rootView, id);
      if (dtAiyoubi == null) {
        break missingId;
      }

      id = R.id.dt_jifen;
      DrawableText dtJifen = ViewBindings.findChildViewById(rootView, id);
      if (dtJifen == null) {
        break missingId;
      }

      id = R.id.dt_landscape;
      ConstraintLayout dtLandscape = ViewBindings.findChildViewById(rootView, id);
      if (dtLandscape == null) {
        break missingId;
      }

      id = R.id.dt_task_exp_value;
      DrawableText dtTaskExpValue = ViewBindings.findChildViewById(rootView, id);
      if (dtTaskExpValue == null) {
        break missingId;
      }

      id = R.id.dt_task_jifen;
      DrawableText dtTaskJifen = ViewBindings.findChildViewById(rootView, id);
      if (dtTaskJifen == null) {
        break missingId;
      }

      id = R.id.fg_container;
      FrameLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      id = R.id.fg_container_1_landscape;
      FrameLayout fgContainer1Landscape = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer1Landscape == null) {
        break missingId;
      }

      id = R.id.fg_container_landscape;
      FrameLayout fgContainerLandscape = ViewBindings.findChildViewById(rootView, id);
      if (fgContainerLandscape == null) {
        break missingId;
      }

      id = R.id.iv_charge_tag;
      ImageButton ivChargeTag = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeTag == null) {
        break missingId;
      }

      id = R.id.iv_pk_question;
      ImageView ivPkQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivPkQuestion == null) {
        break missingId;
      }

      id = R.id.iv_record_more;
      ImageView ivRecordMore = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordMore == null) {
        break missingId;
      }

      id = R.id.ll_aiyoubi;
      LinearLayout llAiyoubi = ViewBindings.findChildViewById(rootView, id);
      if (llAiyoubi == null) {
        break missingId;
      }

      id = R.id.ll_soldier;
      LinearLayout llSoldier = ViewBindings.findChildViewById(rootView, id);
      if (llSoldier == null) {
        break missingId;
      }

      id = R.id.pk_level_text;
      TextView pkLevelText = ViewBindings.findChildViewById(rootView, id);
      if (pkLevelText == null) {
        break missingId;
      }

      id = R.id.rb_call_soldiers;
      RadioButton rbCallSoldiers = ViewBindings.findChildViewById(rootView, id);
      if (rbCallSoldiers == null) {
        break missingId;
      }

      id = R.id.rb_call_soldiers_landscape;
      RadioButton rbCallSoldiersLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rbCallSoldiersLandscape == null) {
        break missingId;
      }

      id = R.id.rb_high_hero;
      RadioButton rbHighHero = ViewBindings.findChildViewById(rootView, id);
      if (rbHighHero == null) {
        break missingId;
      }

      id = R.id.rb_relaese_magic;
      RadioButton rbRelaeseMagic = ViewBindings.findChildViewById(rootView, id);
      if (rbRelaeseMagic == null) {
        break missingId;
      }

      id = R.id.rb_relaese_magic_landscape;
      RadioButton rbRelaeseMagicLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rbRelaeseMagicLandscape == null) {
        break missingId;
      }

      id = R.id.rg_dt_type;
      BringToFrontRadioGroup rgDtType = ViewBindings.findChildViewById(rootView, id);
      if (rgDtType == null) {
        break missingId;
      }

      id = R.id.rg_dt_type_landscape;
      BringToFrontRadioGroup rgDtTypeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rgDtTypeLandscape == null) {
        break missingId;
      }

      id = R.id.circleAvatar;
      CircleImageView circleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (circleAvatar == null) {
        break missingId;
      }

      id = R.id.tv_call_soldier_desc_ht;
      TextView tvCallSoldierDescHt = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSoldierDescHt == null) {
        break missingId;
      }

      id = R.id.tv_fail_count;
      TextView tvFailCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFailCount == null) {
        break missingId;
      }

      // The id is spelled tvFailCountHT in the layout resources, not in snake case.
      id = R.id.tvFailCountHT;
      TextView tvFailCountHt = ViewBindings.findChildViewById(rootView, id);
      if (tvFailCountHt == null) {
        break missingId;
      }

      id = R.id.tv_win_count;
      TextView tvWinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWinCount == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded, so every constructor argument is non-null
      // here.
      return new FragmentPkroomDtPortraitBinding((HorizontalScrollView) rootView, bgPkMineLandscape,
          dtAiyoubi, dtJifen, dtLandscape, dtTaskExpValue, dtTaskJifen, fgContainer,
          fgContainer1Landscape, fgContainerLandscape, ivChargeTag, ivPkQuestion, ivRecordMore,
          llAiyoubi, llSoldier, pkLevelText, rbCallSoldiers, rbCallSoldiersLandscape, rbHighHero,
          rbRelaeseMagic, rbRelaeseMagicLandscape, rgDtType, rgDtTypeLandscape, circleAvatar,
          tvCallSoldierDescHt, tvFailCount, tvFailCountHt, tvWinCount);
    }
    // getResourceName maps the numeric id to a name such as package:id/tv_win_count, so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
