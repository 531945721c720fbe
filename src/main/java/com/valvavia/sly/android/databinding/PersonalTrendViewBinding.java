/*
 * Binds the views of the personal_trend_view layout to typed final fields, so callers reach each
 * child without their own findViewById calls. Either inflate variant builds the view tree and
 * hands it to bind. bind looks up 24 children by id in a fixed order and passes them, with the
 * root, to the constructor. The first absent child stops the lookups and becomes a
 * NullPointerException naming its resource id, so a binding built through bind has every field
 * filled. No field changes after construction.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.gifview.GifTextView;

import pl.droidsonroids.gif.GifImageView;

public final class PersonalTrendViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails with ClassCastException before a binding exists.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GifImageView animDz;

  @NonNull
  public final LinearLayout bottomLine;

  @NonNull
  public final LinearLayout countNumContainer;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView dateDay;

  @NonNull
  public final TextView dateMonth;

  @NonNull
  public final TextView dateYear;

  @NonNull
  public final TextView dateYearSecond;

  @NonNull
  public final LinearLayout dateYearContainer;

  @NonNull
  public final FrameLayout flTrendImages;

  /**
   * Found by id like the other children, so the layout must contain this helper for bind to
   * succeed.
   */
  @NonNull
  public final Group groupTimeLine;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPostTop;

  /**
   * bind requires both manyImage and oneImage below, so the layout must contain both.
   */
  @NonNull
  public final RecyclerView manyImage;

  @NonNull
  public final RoundedImageView oneImage;

  @NonNull
  public final HorizontalRecyclerView rvTopic;

  @NonNull
  public final GifTextView sendSucMsg;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvDz;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPl;

  @NonNull
  public final TextView tvShare;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  public PersonalTrendViewBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView animDz,
      @NonNull LinearLayout bottomLine, @NonNull LinearLayout countNumContainer,
      @NonNull LinearLayout dateContainer, @NonNull TextView dateDay, @NonNull TextView dateMonth,
      @NonNull TextView dateYear, @NonNull TextView dateYearSecond,
      @NonNull LinearLayout dateYearContainer, @NonNull FrameLayout flTrendImages,
      @NonNull Group groupTimeLine, @NonNull LinearLayout header, @NonNull ImageView ivHead,
      @NonNull ImageView ivPostTop, @NonNull RecyclerView manyImage,
      @NonNull RoundedImageView oneImage, @NonNull HorizontalRecyclerView rvTopic,
      @NonNull GifTextView sendSucMsg, @NonNull TextView tvBlock, @NonNull TextView tvDz,
      @NonNull TextView tvName, @NonNull TextView tvPl, @NonNull TextView tvShare,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.animDz = animDz;
    this.bottomLine = bottomLine;
    this.countNumContainer = countNumContainer;
    this.dateContainer = dateContainer;
    this.dateDay = dateDay;
    this.dateMonth = dateMonth;
    this.dateYear = dateYear;
    this.dateYearSecond = dateYearSecond;
    this.dateYearContainer = dateYearContainer;
    this.flTrendImages = flTrendImages;
    this.groupTimeLine = groupTimeLine;
    this.header = header;
    this.ivHead = ivHead;
    this.ivPostTop = ivPostTop;
    this.manyImage = manyImage;
    this.oneImage = oneImage;
    this.rvTopic = rvTopic;
    this.sendSucMsg = sendSucMsg;
    this.tvBlock = tvBlock;
    this.tvDz = tvDz;
    this.tvName = tvName;
    this.tvPl = tvPl;
    this.tvShare = tvShare;
    this.viewLine = viewLine;
  }

  /**
   * Returns the same ConstraintLayout passed to the constructor, the outermost view to add to a
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * parent until the caller adds it somewhere.
   */
  @NonNull
  public static PersonalTrendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTrendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and the attach is done by hand below, so the inflated
    // root itself is always what reaches bind. Passing parent still lets the inflater build the
    // root's layout parameters from it.
    View root = inflater.inflate(R.layout.personal_trend_view, parent, false);
    // With attachToParent true, parent must be non-null; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTrendViewBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported by name.
    int id;
    // Each lookup sets id first and breaks out of this block on null, which skips the constructor.
    // Control falls to the code after the block, where id still holds the failing lookup.
    missingId: {
      id = R.id.anim_dz;
      GifImageView animDz = ViewBindings.findChildViewById(rootView, id);
      if (animDz == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      LinearLayout bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.count_num_ll;
      LinearLayout countNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (countNumContainer == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.date_day;
      TextView dateDay = ViewBindings.findChildViewById(rootView, id);
      if (dateDay == null) {
        break missingId;
      }

      id = R.id.date_month;
      TextView dateMonth = ViewBindings.findChildViewById(rootView, id);
      if (dateMonth == null) {
        break missingId;
      }

      id = R.id.date_year;
      TextView dateYear = ViewBindings.findChildViewById(rootView, id);
      if (dateYear == null) {
        break missingId;
      }

      // dateYearSecond is filled from the date_year1 id, and countNumContainer above from
      // count_num_ll, so field names do not always match their ids.
      id = R.id.date_year1;
      TextView dateYearSecond = ViewBindings.findChildViewById(rootView, id);
      if (dateYearSecond == null) {
        break missingId;
      }

      id = R.id.date_year_container;
      LinearLayout dateYearContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateYearContainer == null) {
        break missingId;
      }

      id = R.id.fl_trend_images;
      FrameLayout flTrendImages = ViewBindings.findChildViewById(rootView, id);
      if (flTrendImages == null) {
        break missingId;
      }

      id = R.id.group_time_line;
      Group groupTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (groupTimeLine == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_post_top;
      ImageView ivPostTop = ViewBindings.findChildViewById(rootView, id);
      if (ivPostTop == null) {
        break missingId;
      }

      id = R.id.many_image;
      RecyclerView manyImage = ViewBindings.findChildViewById(rootView, id);
      if (manyImage == null) {
        break missingId;
      }

      id = R.id.one_image;
      RoundedImageView oneImage = ViewBindings.findChildViewById(rootView, id);
      if (oneImage == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      HorizontalRecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.send_suc_msg;
      GifTextView sendSucMsg = ViewBindings.findChildViewById(rootView, id);
      if (sendSucMsg == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tv_dz;
      TextView tvDz = ViewBindings.findChildViewById(rootView, id);
      if (tvDz == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pl;
      TextView tvPl = ViewBindings.findChildViewById(rootView, id);
      if (tvPl == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views, taken in the order they were
      // looked up.
      return new PersonalTrendViewBinding((ConstraintLayout) rootView, animDz, bottomLine,
          countNumContainer, dateContainer, dateDay, dateMonth, dateYear, dateYearSecond,
          dateYearContainer, flTrendImages, groupTimeLine, header, ivHead, ivPostTop, manyImage,
          oneImage, rvTopic, sendSucMsg, tvBlock, tvDz, tvName, tvPl, tvShare, viewLine);
    }
    // getResourceName turns the numeric id into its full name. For example, a missing tv_share
    // gives a message ending in a name of the form package:id/tv_share. getResourceName can itself
    // throw Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
