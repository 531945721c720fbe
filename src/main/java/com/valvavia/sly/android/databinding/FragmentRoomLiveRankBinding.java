/*
 * Gives typed access to the views of fragment_room_live_rank, whose root is a FixDragLayout
 * containing a FrameLayout container, a RadioGroup, three RadioButtons and an ImageView. inflate
 * creates the tree and delegates to bind. bind resolves six child IDs one at a time and returns a
 * binding only when all of them are found; otherwise it throws a NullPointerException naming the
 * first missing ID. Callers then read the public final fields, which cannot be reassigned after
 * construction.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.FixDragLayout;

public final class FragmentRoomLiveRankBinding implements ViewBinding {
  @NonNull
  public final FixDragLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RadioButton dayButton;

  @NonNull
  public final RadioButton monthButton;

  @NonNull
  public final RadioButton weekButton;

  @NonNull
  public final RadioGroup rankTypeGroup;

  @NonNull
  public final ImageView awardRuleView;

  public FragmentRoomLiveRankBinding(@NonNull FixDragLayout rootView,
      @NonNull FrameLayout container, @NonNull RadioButton dayButton,
      @NonNull RadioButton monthButton, @NonNull RadioButton weekButton,
      @NonNull RadioGroup rankTypeGroup, @NonNull ImageView awardRuleView) {
    this.rootView = rootView;
    this.container = container;
    this.dayButton = dayButton;
    this.monthButton = monthButton;
    this.weekButton = weekButton;
    this.rankTypeGroup = rankTypeGroup;
    this.awardRuleView = awardRuleView;
  }

  @Override
  @NonNull
  public FixDragLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomLiveRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomLiveRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and attaching happens below. As a result,
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_room_live_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomLiveRankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container, day, month, week, group, award rule. For example, if
    // rb_subtype_month is absent, id is left as that ID and the day button found earlier is
    // discarded.
    missingId: {
      id = R.id.fg_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rb_subtype_day;
      RadioButton dayButton = ViewBindings.findChildViewById(rootView, id);
      if (dayButton == null) {
        break missingId;
      }

      id = R.id.rb_subtype_month;
      RadioButton monthButton = ViewBindings.findChildViewById(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.rb_subtype_week;
      RadioButton weekButton = ViewBindings.findChildViewById(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      id = R.id.rg_rank_type;
      RadioGroup rankTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankTypeGroup == null) {
        break missingId;
      }

      id = R.id.tv_award_rule;
      ImageView awardRuleView = ViewBindings.findChildViewById(rootView, id);
      if (awardRuleView == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type shows up as a ClassCastException only
      // after every child ID has been found.
      return new FragmentRoomLiveRankBinding((FixDragLayout) rootView, container, dayButton,
          monthButton, weekButton, rankTypeGroup, awardRuleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
