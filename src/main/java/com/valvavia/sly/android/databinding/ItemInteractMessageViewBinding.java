/*
 * Binds an interaction-message item: a custom Avatar view, a rounded image, a gender icon and
 * several text views, under a LinearLayout root. inflate builds the tree from the layout and
 * passes it to bind, which finds each child by id and hands them to the constructor. bind returns
 * a complete binding only when every child is found; otherwise it throws an exception that names
 * the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemInteractMessageViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the app's own Avatar class, so the view with this id in the layout must be an Avatar
   * or a subclass of it.
   */
  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final RoundedImageView imageIv;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final TextView personHomeTv;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView summTv;

  /**
   * Assigns the arguments directly with no null checks, relying on bind to supply resolved views.
   */
  public ItemInteractMessageViewBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView contentTv, @NonNull RoundedImageView imageIv, @NonNull ImageView ivGender,
      @NonNull TextView nickTv, @NonNull TextView personHomeTv, @NonNull TextView extraText,
      @NonNull TextView summTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentTv = contentTv;
    this.imageIv = imageIv;
    this.ivGender = ivGender;
    this.nickTv = nickTv;
    this.personHomeTv = personHomeTv;
    this.extraText = extraText;
    this.summTv = summTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but not attaching it gives the root matching layout params;
    // attachToParent true then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_interact_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractMessageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to that view, so the constructor runs only when
    // all eight lookups succeed.
    missingId: {
      id = R.id.avatar;
      // The lookup result is cast to Avatar on assignment, so a different view class under this id
      // throws ClassCastException instead of reaching the missing-view path.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      RoundedImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.person_home_tv;
      TextView personHomeTv = ViewBindings.findChildViewById(rootView, id);
      if (personHomeTv == null) {
        break missingId;
      }

      id = R.id.extra_text;
      // Looked up after person_home_tv and before summ_tv; that order decides which id is named
      // when several are absent.
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.summ_tv;
      TextView summTv = ViewBindings.findChildViewById(rootView, id);
      if (summTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemInteractMessageViewBinding((LinearLayout) rootView, avatar, contentTv, imageIv,
          ivGender, nickTv, personHomeTv, extraText, summTv);
    }
    // If, say, nick_tv is missing, the message ends with its full name, in the form
    // package:id/nick_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
