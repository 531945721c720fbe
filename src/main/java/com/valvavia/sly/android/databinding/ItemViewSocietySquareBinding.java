/*
 * Binds one inflated item_view_society_square layout. Eighteen required child views, from the
 * header avatar and name through the intro texts, play-tag list and online marker, are found once
 * and kept as final fields. The inflate overloads pass through to bind, which checks the children
 * strictly in its own order. It stops at the first absent one, so the error names only that id
 * even if later ones are missing too. A successful bind therefore leaves every child field
 * non-null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemViewSocietySquareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView activeText;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed as plain View, so any widget class under the divider id is accepted, and no
   * widget-specific methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final CircleImageView headerAvatar;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final FrameLayout intro;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final LinearLayoutCompat online;

  @NonNull
  public final HorizontalRecyclerView playTags;

  @NonNull
  public final ImageView recommendTag;

  @NonNull
  public final TextView squareBoy;

  @NonNull
  public final TextView squareDes;

  @NonNull
  public final TextView squareGirl;

  @NonNull
  public final DrawableText tag;

  @NonNull
  public final TextView statusText;

  /**
   * Found under the platform id android.R.id.text1, not under an app id named title.
   */
  @NonNull
  public final TextView title;

  /**
   * The parameter order mirrors bind's lookup order, beginning with divider and ending with title,
   * and differs from the field order; positional callers must follow it.
   */
  public ItemViewSocietySquareBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ConstraintLayout content,
      @NonNull ImageView recommendTag, @NonNull TextView activeText,
      @NonNull CircleImageView headerAvatar, @NonNull TextView headerName,
      @NonNull RoundedImageView icon, @NonNull DrawableText tag, @NonNull TextView statusText,
      @NonNull LinearLayoutCompat online, @NonNull HorizontalRecyclerView playTags,
      @NonNull TextView squareBoy, @NonNull TextView squareDes, @NonNull TextView squareGirl,
      @NonNull FrameLayout intro, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.content = content;
    this.recommendTag = recommendTag;
    this.activeText = activeText;
    this.headerAvatar = headerAvatar;
    this.headerName = headerName;
    this.icon = icon;
    this.tag = tag;
    this.statusText = statusText;
    this.online = online;
    this.playTags = playTags;
    this.squareBoy = squareBoy;
    this.squareDes = squareDes;
    this.squareGirl = squareGirl;
    this.intro = intro;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSocietySquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemViewSocietySquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the item root, not the parent; the
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_view_society_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere from the same layout; no views are created here.
   */
  @NonNull
  public static ItemViewSocietySquareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      // findChildViewById returns null when no view carries the id, while a view of the wrong
      // class instead throws ClassCastException on the assignment, before the null check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = android.R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.item_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_recommend_tag;
      ImageView recommendTag = ViewBindings.findChildViewById(rootView, id);
      if (recommendTag == null) {
        break missingId;
      }

      id = R.id.society_active;
      TextView activeText = ViewBindings.findChildViewById(rootView, id);
      if (activeText == null) {
        break missingId;
      }

      id = R.id.society_header_avatar;
      CircleImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.society_header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.society_icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131366403;
      DrawableText tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = 2131366410;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.society_online;
      LinearLayoutCompat online = ViewBindings.findChildViewById(rootView, id);
      if (online == null) {
        break missingId;
      }

      id = R.id.society_play_tag;
      HorizontalRecyclerView playTags = ViewBindings.findChildViewById(rootView, id);
      if (playTags == null) {
        break missingId;
      }

      id = R.id.society_square_boy;
      TextView squareBoy = ViewBindings.findChildViewById(rootView, id);
      if (squareBoy == null) {
        break missingId;
      }

      id = R.id.society_square_des;
      TextView squareDes = ViewBindings.findChildViewById(rootView, id);
      if (squareDes == null) {
        break missingId;
      }

      id = R.id.society_square_girl;
      TextView squareGirl = ViewBindings.findChildViewById(rootView, id);
      if (squareGirl == null) {
        break missingId;
      }

      id = R.id.society_square_intro;
      FrameLayout intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; any other root type throws ClassCastException here,
      // after all eighteen children were already found.
      return new ItemViewSocietySquareBinding((FrameLayout) rootView, divider, icon1, icon2,
          content, recommendTag, activeText, headerAvatar, headerName, icon, tag, statusText,
          online, playTags, squareBoy, squareDes, squareGirl, intro, title);
    }
    // getResourceName turns the id kept from the failed step into its full package:type/name
    // string; if the resources do not know that id, this call throws Resources.NotFoundException
    // instead of producing the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
