/*
 * Binds the item_game_detail_comment_center_list layout, which has a LinearLayout root, to
 * thirteen typed children: an Avatar, an inner LinearLayout, two images, an AndRatingBar, a bottom
 * game-name text and its LinearLayout container, and six TextViews including a reply count.
 * inflate creates the layout and calls bind. bind looks up each child in a fixed order and throws
 * on the first one that is missing, reporting its resource name. Several ids are written as
 * integer literals rather than R.id constants, and they are matched only by exact value.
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

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

import per.wsj.library.AndRatingBar;

public final class ItemGameDetailCommentCenterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView tvBottomGameName;

  /**
   * Typed as LinearLayout despite the tv prefix. bind casts whatever view carries
   * R.id.tv_bottom_game_view to that type.
   */
  @NonNull
  public final LinearLayout tvBottomGameView;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvCommentReplyNum;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvThird;

  @NonNull
  public final TextView tvFourth;

  @NonNull
  public final TextView tvFifth;

  /**
   * Parameter order matches the field order and the order bind passes the views in. Swapping two
   * same-typed arguments, such as tvSecond and tvThird, would compile but bind the wrong views.
   */
  public ItemGameDetailCommentCenterListBinding(@NonNull LinearLayout rootView,
      @NonNull Avatar avatar, @NonNull LinearLayout innerLayout, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull AndRatingBar ratingBar,
      @NonNull TextView tvBottomGameName, @NonNull LinearLayout tvBottomGameView,
      @NonNull TextView tvFirst, @NonNull TextView tvCommentReplyNum, @NonNull TextView tvSecond,
      @NonNull TextView tvThird, @NonNull TextView tvFourth, @NonNull TextView tvFifth) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.innerLayout = innerLayout;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.ratingBar = ratingBar;
    this.tvBottomGameName = tvBottomGameName;
    this.tvBottomGameView = tvBottomGameView;
    this.tvFirst = tvFirst;
    this.tvCommentReplyNum = tvCommentReplyNum;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.tvFifth = tvFifth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameDetailCommentCenterListBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDetailCommentCenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attachment is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_detail_comment_center_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDetailCommentCenterListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // There are thirteen lookups. If rating_bar is the first view found absent, id equals
    // R.id.rating_bar after the break and the eight lookups after it never run.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // This id is an integer literal, not an R.id constant. The view is found only if its
      // generated id has exactly this value, and a miss is still reported by name through
      // getResourceName.
      id = 2131364126;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = 2131364251;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // The assignment casts the found view to AndRatingBar, so a view of another class at this id
      // throws ClassCastException rather than a missing-view error.
      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_bottom_game_name;
      TextView tvBottomGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomGameName == null) {
        break missingId;
      }

      id = R.id.tv_bottom_game_view;
      LinearLayout tvBottomGameView = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomGameView == null) {
        break missingId;
      }

      // The text lookups run in the order tvFirst, tvCommentReplyNum, tvSecond, tvThird, tvFourth,
      // tvFifth, mixing literal ids with R.id constants. This order decides which id is reported
      // when several are absent.
      id = 2131366863;
      TextView tvFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvFirst == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_num;
      TextView tvCommentReplyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyNum == null) {
        break missingId;
      }

      id = 2131366876;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = 2131367098;
      TextView tvThird = ViewBindings.findChildViewById(rootView, id);
      if (tvThird == null) {
        break missingId;
      }

      id = 2131367286;
      TextView tvFourth = ViewBindings.findChildViewById(rootView, id);
      if (tvFourth == null) {
        break missingId;
      }

      id = 2131367394;
      TextView tvFifth = ViewBindings.findChildViewById(rootView, id);
      if (tvFifth == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another type.
      return new ItemGameDetailCommentCenterListBinding((LinearLayout) rootView, avatar,
          innerLayout, imageFirst, imageSecond, ratingBar, tvBottomGameName, tvBottomGameView,
          tvFirst, tvCommentReplyNum, tvSecond, tvThird, tvFourth, tvFifth);
    }
    // Control reaches here only from a break, so id names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
