/*
 * Wraps one inflated item_td_hf_view layout and keeps typed references to its root
 * ConstraintLayout and twelve child views, so callers do not repeat id lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind finds each required child by id and
 * creates the holder through the constructor. bind can also be called directly on a tree that was
 * inflated elsewhere. Every reference is final and set once, so a holder stays tied to a single
 * view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ItemTdHfViewBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. bind gets it by casting the view passed in, so the layout's
   * root element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GifImageView animDz;

  @NonNull
  public final TextView dzText;

  @NonNull
  public final FrameLayout dzLay;

  @NonNull
  public final CircleImageView headerImg;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final GifTextView replyGif;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final DrawableText tvDz;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout userInfoLl;

  /**
   * Stores the arguments as given, with no checks of its own. Only bind makes sure that each view
   * was actually found before this runs.
   */
  public ItemTdHfViewBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView animDz,
      @NonNull TextView dzText, @NonNull FrameLayout dzLay, @NonNull CircleImageView headerImg,
      @NonNull ImageView ivGender, @NonNull TextView replyTv, @NonNull GifTextView replyGif,
      @NonNull TextView contentText, @NonNull DrawableText tvDz, @NonNull TextView tvMore,
      @NonNull TextView infoText, @NonNull LinearLayout userInfoLl) {
    this.rootView = rootView;
    this.animDz = animDz;
    this.dzText = dzText;
    this.dzLay = dzLay;
    this.headerImg = headerImg;
    this.ivGender = ivGender;
    this.replyTv = replyTv;
    this.replyGif = replyGif;
    this.contentText = contentText;
    this.tvDz = tvDz;
    this.tvMore = tvMore;
    this.infoText = infoText;
    this.userInfoLl = userInfoLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed from View to ConstraintLayout, so callers can use
    // layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemTdHfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTdHfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the call
    // returns the layout's own root rather than the parent. Attaching is done separately by
    // addView. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_td_hf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTdHfViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it searches, so when a break leaves the block, id still holds the
    // view that was not found. Lookups run in declared order, so if both dz_text and tv_more are
    // missing, only dz_text is reported.
    missingId: {
      id = R.id.anim_dz;
      // findChildViewById searches below rootView and returns null when no descendant has this id.
      GifImageView animDz = ViewBindings.findChildViewById(rootView, id);
      if (animDz == null) {
        break missingId;
      }

      id = R.id.dz_text;
      TextView dzText = ViewBindings.findChildViewById(rootView, id);
      if (dzText == null) {
        break missingId;
      }

      id = R.id.dz_lay;
      FrameLayout dzLay = ViewBindings.findChildViewById(rootView, id);
      if (dzLay == null) {
        break missingId;
      }

      id = R.id.header_img;
      CircleImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.reply_tv;
      TextView replyTv = ViewBindings.findChildViewById(rootView, id);
      if (replyTv == null) {
        break missingId;
      }

      id = R.id.reply_gif;
      GifTextView replyGif = ViewBindings.findChildViewById(rootView, id);
      if (replyGif == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_dz;
      DrawableText tvDz = ViewBindings.findChildViewById(rootView, id);
      if (tvDz == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.user_info_ll;
      LinearLayout userInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLl == null) {
        break missingId;
      }

      // The cast happens only after all twelve lookups succeed. A root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new ItemTdHfViewBinding((ConstraintLayout) rootView, animDz, dzText, dzLay, headerImg,
          ivGender, replyTv, replyGif, contentText, tvDz, tvMore, infoText, userInfoLl);
    }
    // Converts the numeric id into its full resource name, so a missing dz_text gives a message
    // ending in id/dz_text rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
