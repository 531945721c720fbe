/*
 * Wraps the item_comment_reply_list layout in a holder for one comment row. The row has an avatar,
 * name, time, floor, header, like and reply counts, GIF-capable text, six image slots and a nested
 * reply list. Either inflate overload creates the tree and hands it to bind. bind resolves all
 * fifteen children in a fixed order and constructs the holder only when each one exists. The
 * nested RecyclerView is only located here; no adapter or layout manager is set, so the caller has
 * to configure it before replies appear.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemCommentReplyListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * GifTextView is the row's main text view; it is located by gif_content.
   */
  @NonNull
  public final GifTextView gifContent;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageSecond;

  /**
   * Unlike the other image slots, imageSixth is resolved from R.id.iv_item_icon rather than from
   * an image_ ID. Edit the layout with this in mind.
   */
  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView nameText;

  /**
   * Reply list nested inside this row; see bind for how it is located.
   */
  @NonNull
  public final RecyclerView replyList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView replyCount;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView floor;

  /**
   * The constructor takes fifteen views, headerText first and nameText last, in bind's lookup
   * order rather than field order. Six ImageViews and six TextViews share types, so a wrong
   * argument order compiles and silently mixes up slots such as imageFirst and imageFifth.
   */
  public ItemCommentReplyListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText, @NonNull Avatar avatar, @NonNull ImageView imageFifth,
      @NonNull ImageView imageFirst, @NonNull ImageView imageFourth,
      @NonNull ImageView imageSecond, @NonNull ImageView imageSixth,
      @NonNull ImageView imageThird, @NonNull RecyclerView replyList,
      @NonNull GifTextView gifContent, @NonNull TextView replyCount, @NonNull TextView timeText,
      @NonNull TextView floor, @NonNull TextView likeCount, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gifContent = gifContent;
    this.imageFifth = imageFifth;
    this.imageFirst = imageFirst;
    this.imageFourth = imageFourth;
    this.imageSecond = imageSecond;
    this.imageSixth = imageSixth;
    this.imageThird = imageThird;
    this.likeCount = likeCount;
    this.nameText = nameText;
    this.replyList = replyList;
    this.headerText = headerText;
    this.replyCount = replyCount;
    this.timeText = timeText;
    this.floor = floor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent supplies layout params only. Attaching is done
    // explicitly below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment_reply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out on a null result leaves the missing view's ID
    // in it. If recycler_view_reply is absent, for instance, the first eight lookups succeed, the
    // rest are skipped, and the exception names recycler_view_reply.
    missingId: {
      id = R.id.tv_comment_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image_fifth;
      ImageView imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (imageFifth == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.image_fourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      // This slot is looked up by iv_item_icon, the same ID name the bubble game binding uses for
      // its item icon.
      id = R.id.iv_item_icon;
      ImageView imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (imageSixth == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.recycler_view_reply;
      // findChildViewById searches the row's own hierarchy. Views inside this nested list are not
      // looked up by bind.
      RecyclerView replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = R.id.gif_content;
      GifTextView gifContent = ViewBindings.findChildViewById(rootView, id);
      if (gifContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_num;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_floor;
      TextView floor = ViewBindings.findChildViewById(rootView, id);
      if (floor == null) {
        break missingId;
      }

      id = R.id.like_count;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the field order. The root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new ItemCommentReplyListBinding((LinearLayout) rootView, headerText, avatar,
          imageFifth, imageFirst, imageFourth, imageSecond, imageSixth, imageThird, replyList,
          gifContent, replyCount, timeText, floor, likeCount, nameText);
    }
    // The missing view's ID is converted to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
