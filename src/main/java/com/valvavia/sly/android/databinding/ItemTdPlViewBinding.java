/*
 * Wraps one inflated item_td_pl_view layout and exposes its root ConstraintLayout plus fourteen
 * child views, including a RecyclerView, as final typed fields. The inflate overloads create the
 * tree and delegate to bind. bind resolves each child by id in a fixed order and passes the
 * results to the constructor. If any required view is absent, bind fails with the resource name of
 * the first one it could not find, so a broken layout is caught when the holder is built rather
 * than when a field is first used.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

public final class ItemTdPlViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting bind's argument, which means item_td_pl_view must
   * have a ConstraintLayout as its root.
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
  public final ImageView frameImage;

  @NonNull
  public final CircleImageView headerImg;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView ivGender;

  /**
   * Only a reference is kept here; nothing in this class sets an adapter or layout manager on it,
   * so the caller must do that before rows appear.
   */
  @NonNull
  public final RecyclerView recyclerViewReply;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final GifTextView replyGif;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final DrawableText tvDz;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout userInfoLl;

  /**
   * Assigns the fields without checking them. Calling it directly skips the presence checks that
   * bind performs.
   */
  public ItemTdPlViewBinding(@NonNull ConstraintLayout rootView, @NonNull GifImageView animDz,
      @NonNull TextView dzText, @NonNull FrameLayout dzLay, @NonNull ImageView frameImage,
      @NonNull CircleImageView headerImg, @NonNull ImageView iconImage, @NonNull ImageView ivGender,
      @NonNull RecyclerView recyclerViewReply, @NonNull TextView replyTv,
      @NonNull GifTextView replyGif, @NonNull TextView contentText, @NonNull DrawableText tvDz,
      @NonNull TextView infoText, @NonNull LinearLayout userInfoLl) {
    this.rootView = rootView;
    this.animDz = animDz;
    this.dzText = dzText;
    this.dzLay = dzLay;
    this.frameImage = frameImage;
    this.headerImg = headerImg;
    this.iconImage = iconImage;
    this.ivGender = ivGender;
    this.recyclerViewReply = recyclerViewReply;
    this.replyTv = replyTv;
    this.replyGif = replyGif;
    this.contentText = contentText;
    this.tvDz = tvDz;
    this.infoText = infoText;
    this.userInfoLl = userInfoLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Overrides ViewBinding.getRoot with the narrower ConstraintLayout type.
    return rootView;
  }

  @NonNull
  public static ItemTdPlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The returned root has no container layout params and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTdPlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent is used only for layout params and the method
    // returns the layout root itself. The optional attach happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_td_pl_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTdPlViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from anim_dz through user_info_ll. The first null sets the reported id; for
    // example, if frame_image and tv_dz are both absent, the error names frame_image.
    missingId: {
      id = R.id.anim_dz;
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

      id = R.id.frame_image;
      ImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.header_img;
      CircleImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.recycler_view_reply;
      // Like the other lookups, this finds the view by id among the root's descendants and yields
      // null rather than throwing when the id is absent.
      RecyclerView recyclerViewReply = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReply == null) {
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

      // Runs only when all fourteen views were found. The ConstraintLayout cast can still throw
      // ClassCastException if the root element has another type.
      return new ItemTdPlViewBinding((ConstraintLayout) rootView, animDz, dzText, dzLay, frameImage,
          headerImg, iconImage, ivGender, recyclerViewReply, replyTv, replyGif, contentText, tvDz,
          infoText, userInfoLl);
    }
    // getResourceName turns the int id into a readable name such as one ending in id/frame_image,
    // which makes the exception message point to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
