/*
 * Binds the activity_reply_list layout's root LinearLayout and twenty children, among them a
 * refresh layout, a RecyclerView, an avatar and a GIF-capable text view, to final fields. The two
 * inflate overloads produce a root and hand it to bind, which fetches each child by id in a fixed
 * order. Only when all twenty lookups succeed does bind build the binding, so every field of a
 * returned instance is non-null; the first missing child ends the lookups and raises a
 * NullPointerException naming it.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Holds view references only; nothing here reads or changes the views after construction.
 */
public final class ActivityReplyListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nicknameTv;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView commentImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView floorTextView;

  @NonNull
  public final GifTextView contentTv;

  @NonNull
  public final TextView likeTv;

  @NonNull
  public final TextView replyTv;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView titleTv;

  /**
   * Argument order must match the call in bind, since many parameters share a type and a swap
   * would compile but bind the wrong views.
   */
  public ActivityReplyListBinding(@NonNull LinearLayout rootView, @NonNull TextView nicknameTv,
      @NonNull Avatar avatar, @NonNull ImageView image, @NonNull LinearLayout actionLayout,
      @NonNull ImageView arrow, @NonNull ImageView badgeImage, @NonNull ImageView commentImage,
      @NonNull ImageView moreImage, @NonNull ImageView shareImage, @NonNull ImageView thumbImage,
      @NonNull LinearLayout titleBar, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView floorTextView,
      @NonNull GifTextView contentTv, @NonNull TextView likeTv, @NonNull TextView replyTv,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.nicknameTv = nicknameTv;
    this.avatar = avatar;
    this.image = image;
    this.actionLayout = actionLayout;
    this.arrow = arrow;
    this.badgeImage = badgeImage;
    this.commentImage = commentImage;
    this.moreImage = moreImage;
    this.shareImage = shareImage;
    this.thumbImage = thumbImage;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.floorTextView = floorTextView;
    this.contentTv = contentTv;
    this.likeTv = likeTv;
    this.replyTv = replyTv;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; a non-null parent only lends its layout params, and attaching
    // is done by addView below, which needs that parent.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.activity_reply_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplyListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Most ids in this block are plain integers rather than R constants; a lookup only succeeds
    // when the inflated layout gives a child that exact id.
    missingId: {
      // Lookup order decides the reported id: the first null in this sequence wins, even if later
      // children are also missing.
      id = 2131362045;
      TextView nicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362090;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // findChildViewById returns its generic type cast to the declared variable, so a view of
      // another class under this id throws ClassCastException rather than reaching the null check.
      id = 2131362689;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131362862;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = 2131363934;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131364001;
      ImageView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = 2131364126;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = 2131364251;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = 2131364295;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = 2131364917;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This one lookup uses the R constant instead of an integer literal.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131366595;
      // The refresh layout comes from the SmartRefreshLayout library; the same type rule applies,
      // so a plain view under this id fails the cast.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131366849;
      TextView floorTextView = ViewBindings.findChildViewById(rootView, id);
      if (floorTextView == null) {
        break missingId;
      }

      id = 2131366863;
      // Declared as GifTextView, so the child with this id must be that class or a subclass.
      GifTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = 2131366876;
      TextView likeTv = ViewBindings.findChildViewById(rootView, id);
      if (likeTv == null) {
        break missingId;
      }

      id = 2131367145;
      TextView replyTv = ViewBindings.findChildViewById(rootView, id);
      if (replyTv == null) {
        break missingId;
      }

      id = 2131367250;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131367286;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131367394;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; otherwise
      // ClassCastException is thrown.
      return new ActivityReplyListBinding((LinearLayout) rootView, nicknameTv, avatar, image,
          actionLayout, arrow, badgeImage, commentImage, moreImage, shareImage, thumbImage,
          titleBar, recyclerView, refreshLayout, floorTextView, contentTv, likeTv, replyTv,
          textView2, textView3, titleTv);
    }
    // If the refresh layout is missing, the twelve lookups before it passed and id still holds
    // 2131366595, which getResourceName turns into a name for the message; a number that names no
    // resource makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
