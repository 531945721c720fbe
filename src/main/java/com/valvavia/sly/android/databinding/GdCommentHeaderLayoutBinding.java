/*
 * Holds typed references to the views of the gd_comment_header_layout resource: a rating bar, a
 * score text, a radio group with three radio buttons, and the layouts around them. Both inflate
 * methods end in bind, which looks up each required child by ID in a fixed order and builds one
 * immutable instance only if every lookup succeeds. bodyLayout is not a child lookup: bind fills
 * it by casting the root, so bodyLayout and rootView are the same object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import per.wsj.library.AndRatingBar;

public final class GdCommentHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, so changes made through either field affect the same view.
   */
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final RadioButton rbTypeHot;

  @NonNull
  public final RadioButton rbTypeScore;

  @NonNull
  public final RadioButton scoreTypeButton;

  @NonNull
  public final RadioGroup scoreTypeGroup;

  @NonNull
  public final RelativeLayout ratingLayout;

  @NonNull
  public final TextView scoreText;

  public GdCommentHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodyLayout, @NonNull LinearLayout headerLayout,
      @NonNull AndRatingBar ratingBar, @NonNull RadioButton rbTypeHot,
      @NonNull RadioButton rbTypeScore, @NonNull RadioButton scoreTypeButton,
      @NonNull RadioGroup scoreTypeGroup, @NonNull RelativeLayout ratingLayout,
      @NonNull TextView scoreText) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.headerLayout = headerLayout;
    this.ratingBar = ratingBar;
    this.rbTypeHot = rbTypeHot;
    this.rbTypeScore = rbTypeScore;
    this.scoreTypeButton = scoreTypeButton;
    this.scoreTypeGroup = scoreTypeGroup;
    this.ratingLayout = ratingLayout;
    this.scoreText = scoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GdCommentHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GdCommentHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params that
    // fit the parent's type without adding the view. Adding is done separately below so that bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.gd_comment_header_layout, parent, false);
    // If attachToParent is true, the parent must be non-null, otherwise this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GdCommentHeaderLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so when a lookup fails, the code after the
    // labeled block can report exactly which view is missing.
    int id;
    missingId: {
      // The root is cast, not searched for. A root that is not a LinearLayout throws
      // ClassCastException before any child lookup runs.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      id = R.id.header_layout;
      // Each lookup searches the root's descendants, and a null result breaks out to the error
      // path. The first absent view in this order is the one reported: if both rating_bar and
      // score_text are missing, only rating_bar is named.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rb_type_hot;
      RadioButton rbTypeHot = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeHot == null) {
        break missingId;
      }

      id = R.id.rb_type_score;
      RadioButton rbTypeScore = ViewBindings.findChildViewById(rootView, id);
      if (rbTypeScore == null) {
        break missingId;
      }

      id = R.id.score_type_button;
      RadioButton scoreTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (scoreTypeButton == null) {
        break missingId;
      }

      id = R.id.score_type_group;
      RadioGroup scoreTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (scoreTypeGroup == null) {
        break missingId;
      }

      id = R.id.rl_rating;
      RelativeLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      return new GdCommentHeaderLayoutBinding((LinearLayout) rootView, bodyLayout, headerLayout,
          ratingBar, rbTypeHot, rbTypeScore, scoreTypeButton, scoreTypeGroup, ratingLayout,
          scoreText);
    }
    // getResourceName gives the full package:type/entry form of the failed ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
