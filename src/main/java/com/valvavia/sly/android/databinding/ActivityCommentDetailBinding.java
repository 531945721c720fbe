/*
 * Wraps the activity_comment_detail layout, whose root is a LinearLayout, in typed fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves 31 required
 * children one after another by id, mixing framework widgets, library views such as
 * LottieAnimationView, SmartRefreshLayout and AndRatingBar, and this app's Avatar and RichEditor.
 * The first id that finds no view ends the lookups with a NullPointerException naming it. If all
 * resolve, the constructor stores the root and children in final fields, so callers reach every
 * view through this object without further lookups.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.RichEditor;
import com.valvavia.sly.android.view.widget.Avatar;

import per.wsj.library.AndRatingBar;

public final class ActivityCommentDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final RoundedImageView roundedAvatar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView replyText;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Takes the root plus 31 children in the same order bind passes them. Many parameters share a
   * type, such as the TextViews, so swapping two arguments still compiles but puts the wrong views
   * in those fields.
   */
  public ActivityCommentDetailBinding(@NonNull LinearLayout rootLayout, @NonNull Avatar avatar,
      @NonNull ImageView coverImage, @NonNull Button actionButton,
      @NonNull LinearLayout headerLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView likeIcon, @NonNull ImageView shareIcon, @NonNull ImageView commentIcon,
      @NonNull ImageView moreIcon, @NonNull ImageView closeIcon,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ImageView badgeIcon,
      @NonNull LinearLayout footerLayout, @NonNull AndRatingBar ratingBar,
      @NonNull RecyclerView recyclerView, @NonNull RichEditor richEditor,
      @NonNull RoundedImageView roundedAvatar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText,
      @NonNull TextView nameText, @NonNull TextView contentText,
      @NonNull LinearLayout statsLayout, @NonNull TextView countText,
      @NonNull TextView replyText, @NonNull TextView likeText, @NonNull TextView shareText,
      @NonNull TextView commentText, @NonNull TextView moreText,
      @NonNull LinearLayout bottomLayout) {
    // Each argument is kept as given and nothing is checked, so the fields hold exactly the views
    // bind found.
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.coverImage = coverImage;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.frameLayout = frameLayout;
    this.likeIcon = likeIcon;
    this.shareIcon = shareIcon;
    this.commentIcon = commentIcon;
    this.moreIcon = moreIcon;
    this.closeIcon = closeIcon;
    this.loadingAnimation = loadingAnimation;
    this.badgeIcon = badgeIcon;
    this.footerLayout = footerLayout;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.richEditor = richEditor;
    this.roundedAvatar = roundedAvatar;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.nameText = nameText;
    this.contentText = contentText;
    this.statsLayout = statsLayout;
    this.countText = countText;
    this.replyText = replyText;
    this.likeText = likeText;
    this.shareText = shareText;
    this.commentText = commentText;
    this.moreText = moreText;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to the constructor, narrowing ViewBinding's View return type.
    return rootLayout;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent. parent
    // still shapes the root's layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    // With attachToParent true, the inflated root is added as parent's last child before binding,
    // so bind still receives that same root view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The 31 lookups run in the order written, and the first missing view decides the report. For
    // example, if both avatar and bottomLayout are absent, only avatar's id is named.
    missingId: {
      // Most ids in this method are literals rather than named R.id constants. Each such lookup
      // succeeds only while the layout's view carries exactly that value.
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362090;
      // findChildViewById's generic result is cast to the declared type. A view with this id that
      // is not an ImageView therefore throws ClassCastException here rather than breaking out.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362202;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362689;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // One of the two lookups in this method that use a named R.id constant; the other is
      // recycler_view.
      id = R.id.fl_content;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131363954;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = 2131364126;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131364251;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      id = 2131364275;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = 2131364295;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131364396;
      // Only a LottieAnimationView or a subclass satisfies this assignment; a plain ImageView
      // under this id fails the cast.
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = 2131364744;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131364917;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131365400;
      // AndRatingBar comes from an outside library, and the view under this id must be that class
      // or a subclass.
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The fully qualified R names the same class as the import, so this is the app's
      // recycler_view id.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365622;
      // RichEditor is this app's own view class. As with every lookup here, a different class
      // under this id throws ClassCastException.
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = 2131365650;
      RoundedImageView roundedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roundedAvatar == null) {
        break missingId;
      }

      id = 2131366595;
      // If two descendants of the root share this id, whichever the search reaches first is the
      // one bound.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131366863;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131366866;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131366876;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131366938;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131366944;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = 2131366945;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = 2131367098;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131367147;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = 2131367217;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = 2131367247;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = 2131367286;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = 2131367394;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // bottomLayout is the last lookup, so reaching the return below means all 31 children were
      // found.
      id = 2131367413;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a LinearLayout. The argument order must match the
      // constructor's parameter order exactly.
      return new ActivityCommentDetailBinding((LinearLayout) rootView, avatar, coverImage,
          actionButton, headerLayout, frameLayout, likeIcon, shareIcon, commentIcon, moreIcon,
          closeIcon, loadingAnimation, badgeIcon, footerLayout, ratingBar, recyclerView, richEditor,
          roundedAvatar, refreshLayout, titleText, subtitleText, timeText, nameText, contentText,
          statsLayout, countText, replyText, likeText, shareText, commentText, moreText,
          bottomLayout);
    }
    // Reached only after a break. getResourceName renders the failed id as package:type/name, so a
    // missing fl_content gives a message ending in id/fl_content. An id absent from the resource
    // table makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is raised explicitly, not by a null dereference, so its message
    // carries the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
