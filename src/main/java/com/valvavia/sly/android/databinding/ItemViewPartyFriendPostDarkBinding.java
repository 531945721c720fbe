/*
 * Holds typed references to the views of the item_view_party_friend_post_dark layout so callers
 * can reach them without repeated lookups. The inflate overloads inflate the layout, optionally
 * attach it to a parent, and then pass the root to bind. bind finds every required child by id and
 * stops at the first one that is missing, throwing an exception that names that id. When every
 * child is found, bind casts the root to LinearLayout and passes all the views to the constructor,
 * which only stores them in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.RichEditor;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewPartyFriendPostDarkBinding implements ViewBinding {
  /**
   * The view that bind received and cast. getRoot returns this view, not llPostRoot, so this is
   * what a caller adds to or removes from a parent.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final FrameLayout flImageArea;

  @NonNull
  public final FrameLayout flTopics;

  @NonNull
  public final FrameLayout flVbArea;

  @NonNull
  public final FrameLayout flVoteArea;

  @NonNull
  public final DrawableText itemSum;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivLabel;

  @NonNull
  public final RoundedImageView ivVbArea;

  @NonNull
  public final RoundedImageView ivVoteArea;

  @NonNull
  public final LinearLayout llPostRoot;

  @NonNull
  public final LottieAnimationView partyRoomLiving;

  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final RichEditor richEditorVb;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView userBadge;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final RoundedImageView ivDoubleLeft;

  @NonNull
  public final RoundedImageView ivDoubleRight;

  @NonNull
  public final LinearLayout llDouble;

  @NonNull
  public final RoundedImageView ivSingleOne;

  /**
   * Typed ConstraintLayout even though the other ll-prefixed fields are LinearLayout. The ll_three
   * element in the layout must be a ConstraintLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llThree;

  @NonNull
  public final LinearLayout llLiving;

  @NonNull
  public final RoundedImageView ivThreeDown;

  @NonNull
  public final RoundedImageView ivThreeLeft;

  @NonNull
  public final RoundedImageView ivThreeTop;

  @NonNull
  public final GifTextView gifTextView;

  @NonNull
  public final TextView tvContent;

  /**
   * Parameters follow bind's lookup order, not the field declaration order. For example,
   * recyclerView is the seventh parameter but is declared after userBadge. Many parameters share a
   * type, eight of them RoundedImageView, so arguments passed in the wrong order would still
   * compile and the fields would silently point at the wrong views.
   */
  public ItemViewPartyFriendPostDarkBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull FrameLayout flImageArea, @NonNull FrameLayout flTopics,
      @NonNull FrameLayout flVbArea, @NonNull FrameLayout flVoteArea,
      @NonNull HorizontalRecyclerView recyclerView, @NonNull DrawableText itemSum,
      @NonNull RoundedImageView ivDoubleLeft, @NonNull RoundedImageView ivDoubleRight,
      @NonNull ImageView ivGender, @NonNull ImageView ivLabel,
      @NonNull RoundedImageView ivSingleOne, @NonNull RoundedImageView ivThreeDown,
      @NonNull RoundedImageView ivThreeLeft, @NonNull RoundedImageView ivThreeTop,
      @NonNull RoundedImageView ivVbArea, @NonNull RoundedImageView ivVoteArea,
      @NonNull LinearLayout llDouble, @NonNull LinearLayout llLiving,
      @NonNull LinearLayout llPostRoot, @NonNull ConstraintLayout llThree,
      @NonNull LottieAnimationView partyRoomLiving, @NonNull RichEditor richEditor,
      @NonNull RichEditor richEditorVb, @NonNull GifTextView gifTextView,
      @NonNull TextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvName,
      @NonNull ImageView userBadge) {
    // Each field is final, so these assignments are the only place the references are set. A
    // binding cannot be repointed at other views later.
    this.rootView = rootView;
    this.avatar = avatar;
    this.flImageArea = flImageArea;
    this.flTopics = flTopics;
    this.flVbArea = flVbArea;
    this.flVoteArea = flVoteArea;
    this.recyclerView = recyclerView;
    this.itemSum = itemSum;
    this.ivDoubleLeft = ivDoubleLeft;
    this.ivDoubleRight = ivDoubleRight;
    this.ivGender = ivGender;
    this.ivLabel = ivLabel;
    this.ivSingleOne = ivSingleOne;
    this.ivThreeDown = ivThreeDown;
    this.ivThreeLeft = ivThreeLeft;
    this.ivThreeTop = ivThreeTop;
    this.ivVbArea = ivVbArea;
    this.ivVoteArea = ivVoteArea;
    this.llDouble = llDouble;
    this.llLiving = llLiving;
    this.llPostRoot = llPostRoot;
    this.llThree = llThree;
    this.partyRoomLiving = partyRoomLiving;
    this.richEditor = richEditor;
    this.richEditorVb = richEditorVb;
    this.gifTextView = gifTextView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvName = tvName;
    this.userBadge = userBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPartyFriendPostDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached. The
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPartyFriendPostDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater only borrows parent to build layout params and
    // returns the inflated root. Passing true would make inflate return parent instead, and bind
    // would then look up and cast the wrong view.
    View root = inflater.inflate(R.layout.item_view_party_friend_post_dark, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the binding always wraps the inflated root rather than the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemViewPartyFriendPostDarkBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // A successful lookup falls through to the next one and finally to the return. Any null breaks
    // out of this block while id still holds the id that failed. For example, if avatar and
    // fl_image_area are found but fl_topics is not, id equals R.id.fl_topics at the throw below.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches below rootView and returns the result through an unchecked
      // generic cast. A view that exists but has another class throws ClassCastException here
      // instead of taking the missing-id path.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fl_image_area;
      FrameLayout flImageArea = ViewBindings.findChildViewById(rootView, id);
      if (flImageArea == null) {
        break missingId;
      }

      id = R.id.fl_topics;
      FrameLayout flTopics = ViewBindings.findChildViewById(rootView, id);
      if (flTopics == null) {
        break missingId;
      }

      id = R.id.fl_vb_area;
      FrameLayout flVbArea = ViewBindings.findChildViewById(rootView, id);
      if (flVbArea == null) {
        break missingId;
      }

      id = R.id.fl_vote_area;
      FrameLayout flVoteArea = ViewBindings.findChildViewById(rootView, id);
      if (flVoteArea == null) {
        break missingId;
      }

      // recycler_view is looked up sixth, in constructor order, even though its field is declared
      // last.
      id = R.id.recycler_view;
      HorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.item_sum;
      DrawableText itemSum = ViewBindings.findChildViewById(rootView, id);
      if (itemSum == null) {
        break missingId;
      }

      id = R.id.iv_double_left;
      RoundedImageView ivDoubleLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleLeft == null) {
        break missingId;
      }

      id = R.id.iv_double_right;
      RoundedImageView ivDoubleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleRight == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_label;
      ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivLabel == null) {
        break missingId;
      }

      id = R.id.iv_single_one;
      RoundedImageView ivSingleOne = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleOne == null) {
        break missingId;
      }

      id = R.id.iv_three_down;
      RoundedImageView ivThreeDown = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeDown == null) {
        break missingId;
      }

      id = R.id.iv_three_left;
      RoundedImageView ivThreeLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeLeft == null) {
        break missingId;
      }

      id = R.id.iv_three_top;
      RoundedImageView ivThreeTop = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeTop == null) {
        break missingId;
      }

      id = R.id.iv_vb_area;
      RoundedImageView ivVbArea = ViewBindings.findChildViewById(rootView, id);
      if (ivVbArea == null) {
        break missingId;
      }

      id = R.id.iv_vote_area;
      RoundedImageView ivVoteArea = ViewBindings.findChildViewById(rootView, id);
      if (ivVoteArea == null) {
        break missingId;
      }

      id = R.id.ll_double;
      LinearLayout llDouble = ViewBindings.findChildViewById(rootView, id);
      if (llDouble == null) {
        break missingId;
      }

      id = R.id.ll_living;
      LinearLayout llLiving = ViewBindings.findChildViewById(rootView, id);
      if (llLiving == null) {
        break missingId;
      }

      id = R.id.ll_post_root;
      LinearLayout llPostRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPostRoot == null) {
        break missingId;
      }

      id = R.id.ll_three;
      ConstraintLayout llThree = ViewBindings.findChildViewById(rootView, id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.party_room_living;
      LottieAnimationView partyRoomLiving = ViewBindings.findChildViewById(rootView, id);
      if (partyRoomLiving == null) {
        break missingId;
      }

      id = R.id.rich_editor;
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.rich_editor_vb;
      RichEditor richEditorVb = ViewBindings.findChildViewById(rootView, id);
      if (richEditorVb == null) {
        break missingId;
      }

      // The field name and the id name do not match (gifTextView vs gifText). Renaming the id in
      // the layout means changing this line as well.
      id = R.id.gifText;
      GifTextView gifTextView = ViewBindings.findChildViewById(rootView, id);
      if (gifTextView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      // All lookups have passed before this cast. If the layout's root element is not a
      // LinearLayout, the cast fails here with ClassCastException.
      return new ItemViewPartyFriendPostDarkBinding((LinearLayout) rootView, avatar, flImageArea,
          flTopics, flVbArea, flVoteArea, recyclerView, itemSum, ivDoubleLeft, ivDoubleRight,
          ivGender, ivLabel, ivSingleOne, ivThreeDown, ivThreeLeft, ivThreeTop, ivVbArea,
          ivVoteArea, llDouble, llLiving, llPostRoot, llThree, partyRoomLiving, richEditor,
          richEditorVb, gifTextView, tvContent, tvTitle, tvName, userBadge);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
