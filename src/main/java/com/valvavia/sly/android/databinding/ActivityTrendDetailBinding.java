/*
 * Holds direct references to the views of the trend detail layout, so callers read them as fields
 * instead of searching by id. Both inflate overloads end in bind. bind looks up fifteen children
 * under the root, casts the root to LinearLayout and passes everything to the constructor. bind is
 * the only path here that checks every reference is present before building the object. Once
 * built, the object keeps fixed references to views owned by that one inflated hierarchy and holds
 * no other state.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.FindTrendView;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityTrendDetailBinding implements ViewBinding {
  /**
   * The outermost view of the layout. It is typed as LinearLayout because bind casts the root to
   * that type, and getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GifImageView animDzBottom;

  @NonNull
  public final FrameLayout commentLayout;

  @NonNull
  public final RecyclerView commentRecycler;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final FindTrendView findTrendView;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final AppCompatImageView likeImage;

  @NonNull
  public final TextView likeText;

  /**
   * Bound to the view with id pl_num_tv.
   */
  @NonNull
  public final TextView plNumText;

  /**
   * Bound to rb_post_type_newest; scoreRadio is bound to rb_post_type_score and sortGroup to
   * rg_sort.
   */
  @NonNull
  public final RadioButton newestRadio;

  @NonNull
  public final RadioButton scoreRadio;

  @NonNull
  public final RadioGroup sortGroup;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView saySomethingText;

  public ActivityTrendDetailBinding(@NonNull LinearLayout rootView,
      @NonNull GifImageView animDzBottom, @NonNull FrameLayout commentLayout,
      @NonNull RecyclerView commentRecycler, @NonNull TextView commentText,
      @NonNull FindTrendView findTrendView, @NonNull FrameLayout likeLayout,
      @NonNull AppCompatImageView likeImage, @NonNull TextView likeText,
      @NonNull TextView plNumText, @NonNull RadioButton newestRadio,
      @NonNull RadioButton scoreRadio, @NonNull RadioGroup sortGroup,
      @NonNull FrameLayout shareLayout, @NonNull TextView shareText,
      @NonNull TextView saySomethingText) {
    this.rootView = rootView;
    this.animDzBottom = animDzBottom;
    this.commentLayout = commentLayout;
    this.commentRecycler = commentRecycler;
    this.commentText = commentText;
    this.findTrendView = findTrendView;
    this.likeLayout = likeLayout;
    this.likeImage = likeImage;
    this.likeText = likeText;
    this.plNumText = plNumText;
    this.newestRadio = newestRadio;
    this.scoreRadio = scoreRadio;
    this.sortGroup = sortGroup;
    this.shareLayout = shareLayout;
    this.shareText = shareText;
    this.saySomethingText = saySomethingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attach, so the root gets no
    // layout params from a parent and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent while the add is left to the next step. With a null parent, no such params
    // are built.
    View root = inflater.inflate(R.layout.activity_trend_detail, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrendDetailBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so after any break it still holds the id that failed. The
      // lookups run in alphabetical id order, so the reported view is the first missing one in
      // this order, not in layout order.
      id = R.id.anim_dz_bottom;
      GifImageView animDzBottom = ViewBindings.findChildViewById(rootView, id);
      if (animDzBottom == null) {
        break missingId;
      }

      id = R.id.comment_fl;
      FrameLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.comment_rv;
      RecyclerView commentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycler == null) {
        break missingId;
      }

      id = R.id.comment_tv;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.find_trend_view;
      FindTrendView findTrendView = ViewBindings.findChildViewById(rootView, id);
      if (findTrendView == null) {
        break missingId;
      }

      id = R.id.like_fl;
      FrameLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.like_img;
      AppCompatImageView likeImage = ViewBindings.findChildViewById(rootView, id);
      if (likeImage == null) {
        break missingId;
      }

      id = R.id.like_tv;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.pl_num_tv;
      TextView plNumText = ViewBindings.findChildViewById(rootView, id);
      if (plNumText == null) {
        break missingId;
      }

      id = R.id.rb_post_type_newest;
      RadioButton newestRadio = ViewBindings.findChildViewById(rootView, id);
      if (newestRadio == null) {
        break missingId;
      }

      id = R.id.rb_post_type_score;
      RadioButton scoreRadio = ViewBindings.findChildViewById(rootView, id);
      if (scoreRadio == null) {
        break missingId;
      }

      id = R.id.rg_sort;
      RadioGroup sortGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortGroup == null) {
        break missingId;
      }

      id = R.id.share_fl;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.tv_say_something;
      TextView saySomethingText = ViewBindings.findChildViewById(rootView, id);
      if (saySomethingText == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException if it is not.
      return new ActivityTrendDetailBinding((LinearLayout) rootView, animDzBottom, commentLayout,
          commentRecycler, commentText, findTrendView, likeLayout, likeImage, likeText, plNumText,
          newestRadio, scoreRadio, sortGroup, shareLayout, shareText, saySomethingText);
    }
    // Example: if anim_dz_bottom is found but comment_fl is not, id is R.id.comment_fl at the
    // break, and getResourceName turns it into a full name ending in id/comment_fl for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
