/*
 * Holds direct references to twelve child views of the item_plane_reply_view layout plus its
 * ConstraintLayout root, covering the author, badge, counters, reply target, content, time and a
 * more link. inflate inflates the layout and passes the result to bind, which looks up each child
 * by id in a fixed order. A complete binding is returned only if every lookup succeeds; otherwise
 * bind throws an exception naming the first missing id. Apart from the final view fields there is
 * no shared state, and each bind call searches the tree again.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemPlaneReplyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final DrawableText dtHugeNum;

  /**
   * Unlike the comment item binding in this package, this reply binding also requires a
   * dt_reply_to view and a tv_more view, and it has no icon, first-text or nested reply list
   * fields.
   */
  @NonNull
  public final DrawableText dtReplyTo;

  @NonNull
  public final DrawableText dtStarNum;

  @NonNull
  public final CircleImageView headerImg;

  @NonNull
  public final LinearLayout llCreateTime;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final GifTextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userInfoLl;

  /**
   * Assigns the arguments with no null checks; the non-null contract holds only for instances
   * created by bind or by callers that check their own arguments.
   */
  public ItemPlaneReplyViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBadge,
      @NonNull DrawableText dtHugeNum, @NonNull DrawableText dtReplyTo,
      @NonNull DrawableText dtStarNum, @NonNull CircleImageView headerImg,
      @NonNull LinearLayout llCreateTime, @NonNull TextView replyTv,
      @NonNull GifTextView tvContent, @NonNull TextView tvCreateTime, @NonNull TextView tvMore,
      @NonNull TextView tvUserName, @NonNull LinearLayout userInfoLl) {
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.dtHugeNum = dtHugeNum;
    this.dtReplyTo = dtReplyTo;
    this.dtStarNum = dtStarNum;
    this.headerImg = headerImg;
    this.llCreateTime = llCreateTime;
    this.replyTv = replyTv;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvMore = tvMore;
    this.tvUserName = tvUserName;
    this.userInfoLl = userInfoLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaneReplyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaneReplyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached in the next step, and then
    // only if attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_plane_reply_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaneReplyViewBinding bind(@NonNull View rootView) {
    // Held outside the labeled block so the failure path after it can report which lookup broke
    // out.
    int id;
    // Control leaves this block early on the first null lookup, skipping the constructor call.
    // Lookups go tv_badge, dt_huge_num, dt_reply_to, dt_star_num and so on, so if dt_reply_to is
    // absent the message names dt_reply_to even when later views such as tv_more are also missing.
    missingId: {
      id = R.id.tv_badge;
      // The result is cast on assignment to the declared type, so a view found under this id that
      // is not a TextView throws a ClassCastException rather than taking the break path.
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.dt_huge_num;
      DrawableText dtHugeNum = ViewBindings.findChildViewById(rootView, id);
      if (dtHugeNum == null) {
        break missingId;
      }

      id = R.id.dt_reply_to;
      DrawableText dtReplyTo = ViewBindings.findChildViewById(rootView, id);
      if (dtReplyTo == null) {
        break missingId;
      }

      id = R.id.dt_star_num;
      DrawableText dtStarNum = ViewBindings.findChildViewById(rootView, id);
      if (dtStarNum == null) {
        break missingId;
      }

      id = R.id.header_img;
      CircleImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.ll_create_time;
      LinearLayout llCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (llCreateTime == null) {
        break missingId;
      }

      id = R.id.reply_tv;
      TextView replyTv = ViewBindings.findChildViewById(rootView, id);
      if (replyTv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GifTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_create_time;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_info_ll;
      LinearLayout userInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLl == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast then requires the layout root
      // to be a ConstraintLayout.
      return new ItemPlaneReplyViewBinding((ConstraintLayout) rootView, tvBadge, dtHugeNum,
          dtReplyTo, dtStarNum, headerImg, llCreateTime, replyTv, tvContent, tvCreateTime, tvMore,
          tvUserName, userInfoLl);
    }
    // Turns the numeric id into a readable resource name for the message; an id the view's
    // resources do not know makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
