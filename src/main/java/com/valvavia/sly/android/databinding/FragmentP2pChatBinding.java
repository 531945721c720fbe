/*
 * Wraps an inflated fragment_p2p_chat view tree in one object that holds typed references to its
 * ConstraintLayout root and 25 id'd children. Control enters through either inflate overload,
 * which inflates the layout and hands the new root to bind, or straight through bind when the tree
 * is already inflated. bind resolves each id in a fixed order. It either returns a populated
 * instance or throws on the first id it cannot find. Every field is final, so after construction
 * callers only read the public handles.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.noober.background.view.BLTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.thirdgame.view.RoomNormalAnimView;
import com.valvavia.sly.android.view.ChatBottomInputView;
import com.valvavia.sly.android.view.GiftAnimPlayView;
import com.valvavia.splay.android.view.user.UserNameTextView;

/**
 * Typed handles to the id'd views of fragment_p2p_chat. Instances come from bind or inflate, and
 * bind builds one only when every lookup succeeds. So all 25 child fields are non-null on any
 * instance made that way.
 */
public final class FragmentP2pChatBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout chatContent;

  @NonNull
  public final ChatBottomInputView chatInputView;

  @NonNull
  public final FrameLayout friendshipValueFl;

  @NonNull
  public final SimpleDraweeView friendshipValueImg;

  @NonNull
  public final TextView friendshipValueTv;

  @NonNull
  public final GiftAnimPlayView giftAnim;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final ImageView ivExtra1;

  @NonNull
  public final ImageView ivExtra2;

  @NonNull
  public final ImageView ivExtra3;

  @NonNull
  public final LinearLayout llHeadFunc;

  @NonNull
  public final RoomNormalAnimView normalAnim;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final LinearLayout llExtra;

  @NonNull
  public final BLTextView tvBottomUnreadMsgTip;

  @NonNull
  public final TextView tvCurrentGame;

  @NonNull
  public final TextView tvHeadFunc;

  @NonNull
  public final TextView tvHeadFuncHint;

  @NonNull
  public final BLTextView tvTopUnreadMsgTip;

  @NonNull
  public final BLTextView tvUnreadCount;

  @NonNull
  public final UserNameTextView userNameTextView;

  @NonNull
  public final TextView textViewExtra;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvOnlineStatus;

  public FragmentP2pChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout chatContent, @NonNull ChatBottomInputView chatInputView,
      @NonNull FrameLayout friendshipValueFl, @NonNull SimpleDraweeView friendshipValueImg,
      @NonNull TextView friendshipValueTv, @NonNull GiftAnimPlayView giftAnim,
      @NonNull ImageView ivAddFriend, @NonNull ImageView ivExtra1, @NonNull ImageView ivExtra2,
      @NonNull ImageView ivExtra3, @NonNull LinearLayout llHeadFunc,
      @NonNull RoomNormalAnimView normalAnim, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull LinearLayout llExtra,
      @NonNull BLTextView tvBottomUnreadMsgTip, @NonNull TextView tvCurrentGame,
      @NonNull TextView tvHeadFunc, @NonNull TextView tvHeadFuncHint,
      @NonNull BLTextView tvTopUnreadMsgTip, @NonNull BLTextView tvUnreadCount,
      @NonNull UserNameTextView userNameTextView, @NonNull TextView textViewExtra,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvOnlineStatus) {
    this.rootView = rootView;
    this.chatContent = chatContent;
    this.chatInputView = chatInputView;
    this.friendshipValueFl = friendshipValueFl;
    this.friendshipValueImg = friendshipValueImg;
    this.friendshipValueTv = friendshipValueTv;
    this.giftAnim = giftAnim;
    this.ivAddFriend = ivAddFriend;
    this.ivExtra1 = ivExtra1;
    this.ivExtra2 = ivExtra2;
    this.ivExtra3 = ivExtra3;
    this.llHeadFunc = llHeadFunc;
    this.normalAnim = normalAnim;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.llExtra = llExtra;
    this.tvBottomUnreadMsgTip = tvBottomUnreadMsgTip;
    this.tvCurrentGame = tvCurrentGame;
    this.tvHeadFunc = tvHeadFunc;
    this.tvHeadFuncHint = tvHeadFuncHint;
    this.tvTopUnreadMsgTip = tvTopUnreadMsgTip;
    this.tvUnreadCount = tvUnreadCount;
    this.userNameTextView = userNameTextView;
    this.textViewExtra = textViewExtra;
    this.titleBar = titleBar;
    this.tvOnlineStatus = tvOnlineStatus;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast to use
   * layout-specific methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes null and false, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentP2pChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. Attaching inside
   * LayoutInflater.inflate would make it return the parent instead of the layout root, and bind
   * would then cast and search the wrong view. Here parent only supplies layout params.
   */
  @NonNull
  public static FragmentP2pChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_p2p_chat, parent, false);
    // A true attachToParent needs a non-null parent. The child is added before bind runs, so if an
    // id is missing the exception is thrown with the view already sitting in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentP2pChatBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so that after a break the code below the block still knows
    // which lookup failed.
    int id;
    // A labeled block used as a single failure exit: every failed lookup breaks out of it, and
    // only the final return leaves it any other way.
    missingId: {
      id = R.id.chat_content;
      // Lookups run in declaration order, so the first absent id is the one reported. For example,
      // if both chat_content and tv_online_status are missing, the exception names chat_content.
      LinearLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      // findChildViewById is generic, so the cast happens at this assignment. A view of another
      // class carrying this id would fail here with ClassCastException rather than returning null.
      ChatBottomInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      id = R.id.friendship_value_fl;
      FrameLayout friendshipValueFl = ViewBindings.findChildViewById(rootView, id);
      if (friendshipValueFl == null) {
        break missingId;
      }

      id = R.id.friendship_value_img;
      SimpleDraweeView friendshipValueImg = ViewBindings.findChildViewById(rootView, id);
      if (friendshipValueImg == null) {
        break missingId;
      }

      id = R.id.friendship_value_tv;
      TextView friendshipValueTv = ViewBindings.findChildViewById(rootView, id);
      if (friendshipValueTv == null) {
        break missingId;
      }

      id = R.id.gift_anim;
      GiftAnimPlayView giftAnim = ViewBindings.findChildViewById(rootView, id);
      if (giftAnim == null) {
        break missingId;
      }

      id = R.id.iv_add_friend;
      ImageView ivAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFriend == null) {
        break missingId;
      }

      id = R.id.iv_extra1;
      ImageView ivExtra1 = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra1 == null) {
        break missingId;
      }

      id = R.id.iv_extra2;
      ImageView ivExtra2 = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra2 == null) {
        break missingId;
      }

      id = R.id.iv_extra3;
      ImageView ivExtra3 = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra3 == null) {
        break missingId;
      }

      id = R.id.ll_head_func;
      LinearLayout llHeadFunc = ViewBindings.findChildViewById(rootView, id);
      if (llHeadFunc == null) {
        break missingId;
      }

      id = R.id.normal_anim;
      RoomNormalAnimView normalAnim = ViewBindings.findChildViewById(rootView, id);
      if (normalAnim == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported one, so the id comes from the
      // same table as the others.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ll_extra;
      LinearLayout llExtra = ViewBindings.findChildViewById(rootView, id);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.tv_bottom_unread_msg_tip;
      BLTextView tvBottomUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_current_game;
      TextView tvCurrentGame = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentGame == null) {
        break missingId;
      }

      id = R.id.tv_head_func;
      TextView tvHeadFunc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadFunc == null) {
        break missingId;
      }

      id = R.id.tv_head_func_hint;
      TextView tvHeadFuncHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadFuncHint == null) {
        break missingId;
      }

      id = R.id.tv_top_unread_msg_tip;
      BLTextView tvTopUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      BLTextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.user_name_text_view;
      UserNameTextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.textViewExtra;
      TextView textViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtra == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      // Reached only when all 25 lookups found a view.
      return new FragmentP2pChatBinding((ConstraintLayout) rootView, chatContent, chatInputView,
          friendshipValueFl, friendshipValueImg, friendshipValueTv, giftAnim, ivAddFriend, ivExtra1,
          ivExtra2, ivExtra3, llHeadFunc, normalAnim, recyclerView, smartRefreshLayout, llExtra,
          tvBottomUnreadMsgTip, tvCurrentGame, tvHeadFunc, tvHeadFuncHint, tvTopUnreadMsgTip,
          tvUnreadCount, userNameTextView, textViewExtra, titleBar, tvOnlineStatus);
    }
    // id still holds the value from the failed step. getResourceName turns it into
    // package:type/name text, so the message ends in something like id/chat_content.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, which is what callers see when the inflated layout lacks
    // an id this class expects.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
