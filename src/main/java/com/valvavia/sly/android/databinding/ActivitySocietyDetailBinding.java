/*
 * Gives an activity typed access to every required view of the society detail layout. Either
 * inflate overload ends in bind, and a caller can also hand an already inflated root straight to
 * bind. bind looks up twenty-three child views by ID in a fixed order, wraps the included
 * nameplate in its own binding, and passes everything to the constructor. The first ID it cannot
 * find aborts the whole lookup with an exception. All fields are final, so each keeps referring to
 * the same view for the life of the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_detail.
 */
public final class ActivitySocietyDetailBinding implements ViewBinding {
  /**
   * The layout's root. bind casts the given root to LinearLayout, so the layout must keep a
   * LinearLayout as its top element.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvManager;

  @NonNull
  public final TextView tvManagerTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExplain;

  @NonNull
  public final View layoutRanking;

  @NonNull
  public final TextView tvGameCount;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final TextView tvAnnouncementExpand;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvMedalWall;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivSocietyAvatar;

  @NonNull
  public final TextView tvSocietyName;

  /**
   * This is not a view but the nested binding of the included nameplate layout, and the views
   * inside that include are reached through its fields.
   */
  @NonNull
  public final SocietyNameplateBinding includeNameplate;

  @NonNull
  public final TextView tvSocietyNo;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvWeekRanking;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final View layoutTags;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final RecyclerView rvMedal;

  @NonNull
  public final RecyclerView rvMatchMedal;

  @NonNull
  public final TextView tvApplyCondition;

  /**
   * Only stores the references it is given and checks nothing, so code that calls it directly
   * rather than through bind must supply views taken from this layout itself.
   */
  public ActivitySocietyDetailBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvManager, @NonNull TextView tvManagerTitle, @NonNull ImageView ivBack, @NonNull ImageView ivExplain, @NonNull View layoutRanking, @NonNull TextView tvGameCount, @NonNull TextView btnApply, @NonNull TextView tvAnnouncementExpand, @NonNull TextView tvAnnouncement, @NonNull TextView tvMedalWall, @NonNull ImageView ivBackground, @NonNull ImageView ivSocietyAvatar, @NonNull TextView tvSocietyName, @NonNull SocietyNameplateBinding includeNameplate, @NonNull TextView tvSocietyNo, @NonNull TextView tvMemberCount, @NonNull TextView tvWeekRanking, @NonNull TextView tvIntroduction, @NonNull View layoutTags, @NonNull RecyclerView rvTags, @NonNull RecyclerView rvMedal, @NonNull RecyclerView rvMatchMedal, @NonNull TextView tvApplyCondition) {
    this.rootView = rootView;
    this.rvManager = rvManager;
    this.tvManagerTitle = tvManagerTitle;
    this.ivBack = ivBack;
    this.ivExplain = ivExplain;
    this.layoutRanking = layoutRanking;
    this.tvGameCount = tvGameCount;
    this.btnApply = btnApply;
    this.tvAnnouncementExpand = tvAnnouncementExpand;
    this.tvAnnouncement = tvAnnouncement;
    this.tvMedalWall = tvMedalWall;
    this.ivBackground = ivBackground;
    this.ivSocietyAvatar = ivSocietyAvatar;
    this.tvSocietyName = tvSocietyName;
    this.includeNameplate = includeNameplate;
    this.tvSocietyNo = tvSocietyNo;
    this.tvMemberCount = tvMemberCount;
    this.tvWeekRanking = tvWeekRanking;
    this.tvIntroduction = tvIntroduction;
    this.layoutTags = layoutTags;
    this.rvTags = rvTags;
    this.rvMedal = rvMedal;
    this.rvMatchMedal = rvMatchMedal;
    this.tvApplyCondition = tvApplyCondition;
  }

  /**
   * Returns the same LinearLayout the binding was built with, the view suitable to pass to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySocietyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root rather than the parent, and bind needs
    // that root. Parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_society_detail, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws when a required view is missing, so both inflate methods fail the same way.
    return bind(root);
  }

  /**
   * Requires rootView to be the inflated root of this layout. It resolves each required child and
   * returns a new binding, or throws naming the first ID that is absent.
   */
  @NonNull
  public static ActivitySocietyDetailBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so after a break it still names the view that was not
    // found, and the error path can report it.
    int id;
    // The labelled block serves as a single failure exit. Every null result breaks out to the
    // error code below, and only a complete set of views reaches the return inside it.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the ID. Its result type is inferred from the local, so a view of another class
      // would fail with a ClassCastException.
      id = R.id.rv_manager;
      RecyclerView rvManager = ViewBindings.findChildViewById(rootView, id);
      if (rvManager == null) {
        break missingId;
      }

      id = R.id.tv_manager_title;
      TextView tvManagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_explain;
      ImageView ivExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivExplain == null) {
        break missingId;
      }

      id = R.id.layout_ranking;
      View layoutRanking = ViewBindings.findChildViewById(rootView, id);
      if (layoutRanking == null) {
        break missingId;
      }

      id = R.id.tv_game_count;
      TextView tvGameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCount == null) {
        break missingId;
      }

      id = R.id.btn_apply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.tv_announcement_expand;
      TextView tvAnnouncementExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementExpand == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_medal_wall;
      TextView tvMedalWall = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalWall == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_society_avatar;
      ImageView ivSocietyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSocietyAvatar == null) {
        break missingId;
      }

      id = R.id.tv_society_name;
      TextView tvSocietyName = ViewBindings.findChildViewById(rootView, id);
      if (tvSocietyName == null) {
        break missingId;
      }

      id = R.id.include_nameplate;
      View includeNameplate = ViewBindings.findChildViewById(rootView, id);
      if (includeNameplate == null) {
        break missingId;
      }
      // Hands the include's root to the nameplate binding, which resolves the views inside it
      // before the remaining IDs of this layout are checked.
      SocietyNameplateBinding binding_includeNameplate = SocietyNameplateBinding.bind(includeNameplate);

      id = R.id.tv_society_no;
      TextView tvSocietyNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSocietyNo == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_week_ranking;
      TextView tvWeekRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekRanking == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.layout_tags;
      View layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.rv_medal;
      RecyclerView rvMedal = ViewBindings.findChildViewById(rootView, id);
      if (rvMedal == null) {
        break missingId;
      }

      id = R.id.rv_match_medal;
      RecyclerView rvMatchMedal = ViewBindings.findChildViewById(rootView, id);
      if (rvMatchMedal == null) {
        break missingId;
      }

      id = R.id.tv_apply_condition;
      TextView tvApplyCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCondition == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast to LinearLayout throws
      // ClassCastException if the layout's root is of another class.
      return new ActivitySocietyDetailBinding((LinearLayout) rootView, rvManager, tvManagerTitle, ivBack, ivExplain, layoutRanking, tvGameCount, btnApply, tvAnnouncementExpand, tvAnnouncement, tvMedalWall, ivBackground, ivSocietyAvatar, tvSocietyName, binding_includeNameplate, tvSocietyNo, tvMemberCount, tvWeekRanking, tvIntroduction, layoutTags, rvTags, rvMedal, rvMatchMedal, tvApplyCondition);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/entry, so that a
    // missing rv_manager, for example, is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, because lookup stops there. A later missing view
    // shows up only once this one is present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
