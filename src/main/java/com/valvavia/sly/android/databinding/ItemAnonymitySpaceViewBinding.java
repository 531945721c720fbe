/*
 * Binds the item_anonymity_space_view layout: a LinearLayout root whose eleven required
 * descendants are resolved once into final fields. These are text, counters, an image inside its
 * container, and the date pieces. inflate builds the tree from the layout resource and optionally
 * attaches it before handing the root to bind. bind looks the views up in a fixed order and stops
 * at the first one missing, so a binding exists only when every view was found.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.splay.android.view.gifview.GifTextView;

public final class ItemAnonymitySpaceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GifTextView content;

  @NonNull
  public final DrawableText commentNum;

  @NonNull
  public final DrawableText hugeNum;

  @NonNull
  public final DrawableText imageSum;

  @NonNull
  public final DrawableText starNum;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final LinearLayout yearLayout;

  @NonNull
  public final TextView createTimeDay;

  @NonNull
  public final TextView createTimeMonth;

  @NonNull
  public final TextView year;

  /**
   * The constructor stores the references without checking them. bind is the path that guarantees
   * each one is non-null before calling it.
   */
  public ItemAnonymitySpaceViewBinding(@NonNull LinearLayout rootView,
      @NonNull GifTextView content, @NonNull DrawableText commentNum,
      @NonNull DrawableText hugeNum, @NonNull DrawableText imageSum, @NonNull DrawableText starNum,
      @NonNull FrameLayout imageLayout, @NonNull RoundedImageView image,
      @NonNull LinearLayout yearLayout, @NonNull TextView createTimeDay,
      @NonNull TextView createTimeMonth, @NonNull TextView year) {
    this.rootView = rootView;
    this.content = content;
    this.commentNum = commentNum;
    this.hugeNum = hugeNum;
    this.imageSum = imageSum;
    this.starNum = starNum;
    this.imageLayout = imageLayout;
    this.image = image;
    this.yearLayout = yearLayout;
    this.createTimeDay = createTimeDay;
    this.createTimeMonth = createTimeMonth;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnonymitySpaceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnonymitySpaceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new layout root itself. With true it would
    // return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_anonymity_space_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnonymitySpaceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding the id it sought. For example, if the views up
    // to dt_image_sum are found but dt_star_num is absent, id is R.id.dt_star_num and the message
    // names that resource.
    missingId: {
      id = R.id.content;
      // findChildViewById returns null when the id is not found under the root, and each null
      // check below catches that case.
      GifTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dt_comment_num;
      DrawableText commentNum = ViewBindings.findChildViewById(rootView, id);
      if (commentNum == null) {
        break missingId;
      }

      id = R.id.dt_huge_num;
      DrawableText hugeNum = ViewBindings.findChildViewById(rootView, id);
      if (hugeNum == null) {
        break missingId;
      }

      id = R.id.dt_image_sum;
      DrawableText imageSum = ViewBindings.findChildViewById(rootView, id);
      if (imageSum == null) {
        break missingId;
      }

      id = R.id.dt_star_num;
      DrawableText starNum = ViewBindings.findChildViewById(rootView, id);
      if (starNum == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_year;
      LinearLayout yearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearLayout == null) {
        break missingId;
      }

      id = R.id.tv_create_time_day;
      TextView createTimeDay = ViewBindings.findChildViewById(rootView, id);
      if (createTimeDay == null) {
        break missingId;
      }

      id = R.id.tv_create_time_month;
      TextView createTimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (createTimeMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the layout root is a
      // LinearLayout.
      return new ItemAnonymitySpaceViewBinding((LinearLayout) rootView, content, commentNum,
          hugeNum, imageSum, starNum, imageLayout, image, yearLayout, createTimeDay, createTimeMonth,
          year);
    }
    // Only reached from a break. getResourceName turns the numeric id into its resource name for
    // the message, and the error is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
