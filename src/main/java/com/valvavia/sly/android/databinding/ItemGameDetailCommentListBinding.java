/*
 * Binds the item_game_detail_comment_list layout, which has a LinearLayout root, to eighteen typed
 * children. These are an Avatar, a content FrameLayout, an inner LinearLayout, four images, a
 * delete container with its delete TextView, an AndRatingBar, a bottom game-name text with its
 * container, and six further TextViews. inflate builds the layout and hands the root to bind,
 * which resolves every child in a fixed order and throws NullPointerException naming the first id
 * it cannot find. Several ids are integer literals matched by exact value, and some of these same
 * values appear in ItemGameDetailCommentCenterListBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

import per.wsj.library.AndRatingBar;

public final class ItemGameDetailCommentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final FrameLayout flContentView;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final ImageView imageOne;

  /**
   * A LinearLayout wrapping the delete action. The TextView held in ivDeleteViewDelete is looked
   * up separately, and both are required.
   */
  @NonNull
  public final LinearLayout ivDeleteView;

  @NonNull
  public final TextView ivDeleteViewDelete;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView tvBottomGameName;

  /**
   * Declared as LinearLayout even though the name starts with tv, so the view at
   * R.id.tv_bottom_game_view must be a LinearLayout or bind throws ClassCastException.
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
   * Nineteen parameters including the root. Same-typed neighbours such as imageTwo, imageThree and
   * imageFour can be swapped without a compile error, so the argument order in bind is what keeps
   * each field tied to its id.
   */
  public ItemGameDetailCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull Avatar avatar, @NonNull FrameLayout flContentView,
      @NonNull LinearLayout innerLayout, @NonNull ImageView imageOne,
      @NonNull LinearLayout ivDeleteView, @NonNull TextView ivDeleteViewDelete,
      @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour,
      @NonNull AndRatingBar ratingBar, @NonNull TextView tvBottomGameName,
      @NonNull LinearLayout tvBottomGameView, @NonNull TextView tvFirst,
      @NonNull TextView tvCommentReplyNum, @NonNull TextView tvSecond, @NonNull TextView tvThird,
      @NonNull TextView tvFourth, @NonNull TextView tvFifth) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.flContentView = flContentView;
    this.innerLayout = innerLayout;
    this.imageOne = imageOne;
    this.ivDeleteView = ivDeleteView;
    this.ivDeleteViewDelete = ivDeleteViewDelete;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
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
  public static ItemGameDetailCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot() to a container when
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameDetailCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only supplies layout params. The explicit addView
    // below does the attaching and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_game_detail_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameDetailCommentListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // There are eighteen lookups in field order. For example, if avatar, fl_content_view and
    // inner_layout are present but the view for the first literal id is not, id holds that literal
    // and the fourteen later lookups are skipped.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fl_content_view;
      FrameLayout flContentView = ViewBindings.findChildViewById(rootView, id);
      if (flContentView == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // The id is an integer literal rather than an R.id constant, so a view is found only if its
      // generated id equals this exact value.
      id = 2131363954;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.iv_delete_view;
      LinearLayout ivDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteView == null) {
        break missingId;
      }

      id = R.id.iv_delete_view_delete;
      TextView ivDeleteViewDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteViewDelete == null) {
        break missingId;
      }

      // The literals 2131364126 and 2131364251 here fill imageTwo and imageThree; in
      // ItemGameDetailCommentCenterListBinding the same values fill imageFirst and imageSecond.
      // The field name does not tell which id a view carries.
      id = 2131364126;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131364251;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131364295;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      // The assignment casts the found view to AndRatingBar, so a view of another class at this id
      // throws ClassCastException instead of reaching the missing-id report.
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

      // The text lookups interleave literal ids with R.id.tv_comment_reply_num. When several of
      // them are absent, the first one in this order is the one reported.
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

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // another type.
      return new ItemGameDetailCommentListBinding((LinearLayout) rootView, avatar, flContentView,
          innerLayout, imageOne, ivDeleteView, ivDeleteViewDelete, imageTwo, imageThree, imageFour,
          ratingBar, tvBottomGameName, tvBottomGameView, tvFirst, tvCommentReplyNum, tvSecond,
          tvThird, tvFourth, tvFifth);
    }
    // Runs only after a break, with id still set to the first child whose lookup returned null.
    // getResourceName turns it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
