/*
 * Holds direct references to thirteen child views of the item_plane_comment_view layout plus its
 * ConstraintLayout root, so callers can fill in the name, content, counts, time and reply list
 * without repeated lookups. inflate builds the view tree and delegates to bind. bind searches the
 * tree for each required id in a fixed order, then either constructs the binding or throws an
 * exception naming the first id it could not find. Each call to bind performs a fresh search, and
 * the binding keeps no state beyond these final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemPlaneCommentViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the view it was given, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBadge;

  @NonNull
  public final DrawableText dtHugeNum;

  @NonNull
  public final DrawableText dtStarNum;

  @NonNull
  public final TextView firstTv;

  @NonNull
  public final CircleImageView headerImg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llCreateTime;

  /**
   * Only the view reference is kept here; this class sets no adapter or layout manager on the
   * reply list.
   */
  @NonNull
  public final RecyclerView recyclerViewReply;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final GifTextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userInfoLl;

  /**
   * Stores each view exactly as given, with no checks; bind is the path that ensures none of them
   * is null, so callers who use this constructor directly take on that guarantee themselves.
   */
  public ItemPlaneCommentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBadge, @NonNull DrawableText dtHugeNum,
      @NonNull DrawableText dtStarNum, @NonNull TextView firstTv,
      @NonNull CircleImageView headerImg, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llCreateTime, @NonNull RecyclerView recyclerViewReply,
      @NonNull TextView replyTv, @NonNull GifTextView tvContent, @NonNull TextView tvCreateTime,
      @NonNull TextView tvUserName, @NonNull LinearLayout userInfoLl) {
    this.rootView = rootView;
    this.tvBadge = tvBadge;
    this.dtHugeNum = dtHugeNum;
    this.dtStarNum = dtStarNum;
    this.firstTv = firstTv;
    this.headerImg = headerImg;
    this.ivIcon = ivIcon;
    this.llCreateTime = llCreateTime;
    this.recyclerViewReply = recyclerViewReply;
    this.replyTv = replyTv;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvUserName = tvUserName;
    this.userInfoLl = userInfoLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaneCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaneCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent supplying layout params; the next step adds the view
    // only when asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_plane_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaneCommentViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource id
    // whose lookup failed.
    int id;
    // Every failed lookup breaks out of this block and skips the return, so the constructor runs
    // only when all thirteen views are found. For example, if tv_badge is found but dt_huge_num is
    // not, id equals R.id.dt_huge_num at the break and the exception message names that id.
    missingId: {
      id = R.id.tv_badge;
      // The lookup searches the descendants of rootView; the result is cast to the declared type
      // on assignment, so a view that has the right id but the wrong class throws a
      // ClassCastException before it reaches the null check.
      TextView tvBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.dt_huge_num;
      DrawableText dtHugeNum = ViewBindings.findChildViewById(rootView, id);
      if (dtHugeNum == null) {
        break missingId;
      }

      id = R.id.dt_star_num;
      DrawableText dtStarNum = ViewBindings.findChildViewById(rootView, id);
      if (dtStarNum == null) {
        break missingId;
      }

      id = R.id.first_tv;
      TextView firstTv = ViewBindings.findChildViewById(rootView, id);
      if (firstTv == null) {
        break missingId;
      }

      id = R.id.header_img;
      CircleImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_create_time;
      LinearLayout llCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (llCreateTime == null) {
        break missingId;
      }

      id = R.id.recycler_view_reply;
      RecyclerView recyclerViewReply = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReply == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; bind called on a view of another
      // type fails here, and only after every child lookup has succeeded.
      return new ItemPlaneCommentViewBinding((ConstraintLayout) rootView, tvBadge, dtHugeNum,
          dtStarNum, firstTv, headerImg, ivIcon, llCreateTime, recyclerViewReply, replyTv,
          tvContent, tvCreateTime, tvUserName, userInfoLl);
    }
    // Converts the numeric id into its package:type/entry name for the message; this call itself
    // throws Resources.NotFoundException if the id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a dedicated type, so
    // callers must catch that type to handle a layout that does not match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
