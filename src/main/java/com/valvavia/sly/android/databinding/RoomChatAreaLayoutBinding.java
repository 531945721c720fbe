/*
 * Holds typed references to the views of the room chat-area layout so callers reach them without
 * repeated lookups. Both inflate overloads load R.layout.room_chat_area_layout and pass its root
 * to bind. bind looks up each required child by resource ID inside a labelled block and builds the
 * binding in one constructor call. If any lookup returns null, bind leaves the block and throws a
 * NullPointerException naming that ID, so a returned binding never has a null child field. getRoot
 * returns the outermost FrameLayout, which backgroundFrameLayout also refers to.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come from bind; the public constructor stores whatever views it is given without
 * checking them.
 */
public final class RoomChatAreaLayoutBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot for callers to place on screen.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind sets this to the very object passed as rootView, so changes made through either field act
   * on one view.
   */
  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final ImageView countFirstAvatarHead;

  @NonNull
  public final ImageView countSecondAvatarHead;

  @NonNull
  public final ImageView countThirdAvatarHead;

  @NonNull
  public final LinearLayout countlayout;

  /**
   * Found under the ID party_game_action, so this field name does not follow its ID as most fields
   * here do.
   */
  @NonNull
  public final ImageView gameShowImageView;

  @NonNull
  public final TextView go2Btn;

  @NonNull
  public final RecyclerView msgList;

  /**
   * Typed as a plain View and found under room_chat_header_fg, so widget-specific calls need a
   * cast.
   */
  @NonNull
  public final View partyGameBgView;

  @NonNull
  public final FrameLayout partyView;

  @NonNull
  public final ImageView roomGiftGif;

  @NonNull
  public final TextView roomGiftGifPageSendName;

  @NonNull
  public final CircleImageView roomGiftGifPageSendThumb;

  @NonNull
  public final LinearLayout roomLayout;

  @NonNull
  public final RecyclerView roomParentGiftList;

  @NonNull
  public final DrawableText roomSendMsgTv;

  /**
   * Found under the ID room_simple_dv.
   */
  @NonNull
  public final SimpleDraweeView roomSimpleDraweeView;

  @NonNull
  public final FrameLayout rootLayaout;

  /**
   * Found under the ID roomGiftGifPageNumTextView, which carries a suffix the field name drops.
   */
  @NonNull
  public final TextView roomGiftGifPageNumText;

  @NonNull
  public final FrameLayout totalCountLayout;

  @NonNull
  public final ConstraintLayout voiceLayout;

  @NonNull
  public final ImageView voiceVip;

  @NonNull
  public final RoundedImageView voiceVipHeadBg;

  @NonNull
  public final ImageView voiceVipNameBg;

  /**
   * Found under voice_vip_name_tv; voiceVipTips below likewise comes from voice_vip_tips_tv.
   */
  @NonNull
  public final TextView voiceVipName;

  @NonNull
  public final TextView voiceVipTips;

  @NonNull
  public final RecyclerView voiceVipView;

  @NonNull
  public final SmartRefreshLayout voiceVipViewHearder;

  /**
   * The parameter order matches the argument order in bind, so adding a view means changing the
   * fields, this list, the assignments and that call together.
   */
  public RoomChatAreaLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout backgroundFrameLayout, @NonNull ImageView countFirstAvatarHead,
      @NonNull ImageView countSecondAvatarHead, @NonNull ImageView countThirdAvatarHead,
      @NonNull LinearLayout countlayout, @NonNull ImageView gameShowImageView,
      @NonNull TextView go2Btn, @NonNull RecyclerView msgList, @NonNull View partyGameBgView,
      @NonNull FrameLayout partyView, @NonNull ImageView roomGiftGif,
      @NonNull TextView roomGiftGifPageSendName, @NonNull CircleImageView roomGiftGifPageSendThumb,
      @NonNull LinearLayout roomLayout, @NonNull RecyclerView roomParentGiftList,
      @NonNull DrawableText roomSendMsgTv, @NonNull SimpleDraweeView roomSimpleDraweeView,
      @NonNull FrameLayout rootLayaout, @NonNull TextView roomGiftGifPageNumText,
      @NonNull FrameLayout totalCountLayout, @NonNull ConstraintLayout voiceLayout,
      @NonNull ImageView voiceVip, @NonNull RoundedImageView voiceVipHeadBg,
      @NonNull ImageView voiceVipNameBg, @NonNull TextView voiceVipName,
      @NonNull TextView voiceVipTips, @NonNull RecyclerView voiceVipView,
      @NonNull SmartRefreshLayout voiceVipViewHearder) {
    this.rootView = rootView;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.countFirstAvatarHead = countFirstAvatarHead;
    this.countSecondAvatarHead = countSecondAvatarHead;
    this.countThirdAvatarHead = countThirdAvatarHead;
    this.countlayout = countlayout;
    this.gameShowImageView = gameShowImageView;
    this.go2Btn = go2Btn;
    this.msgList = msgList;
    this.partyGameBgView = partyGameBgView;
    this.partyView = partyView;
    this.roomGiftGif = roomGiftGif;
    this.roomGiftGifPageSendName = roomGiftGifPageSendName;
    this.roomGiftGifPageSendThumb = roomGiftGifPageSendThumb;
    this.roomLayout = roomLayout;
    this.roomParentGiftList = roomParentGiftList;
    this.roomSendMsgTv = roomSendMsgTv;
    this.roomSimpleDraweeView = roomSimpleDraweeView;
    this.rootLayaout = rootLayaout;
    this.roomGiftGifPageNumText = roomGiftGifPageNumText;
    this.totalCountLayout = totalCountLayout;
    this.voiceLayout = voiceLayout;
    this.voiceVip = voiceVip;
    this.voiceVipHeadBg = voiceVipHeadBg;
    this.voiceVipNameBg = voiceVipNameBg;
    this.voiceVipName = voiceVipName;
    this.voiceVipTips = voiceVipTips;
    this.voiceVipView = voiceVipView;
    this.voiceVipViewHearder = voiceVipViewHearder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params of the parent's type, while false stops
    // it attaching, so bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.room_chat_area_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here, so a parent
      // is required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatAreaLayoutBinding bind(@NonNull View rootView) {
    // The argument itself is cast, not a child, so a root that is not a FrameLayout throws
    // ClassCastException before any child lookup.
    FrameLayout backgroundFrameLayout = (FrameLayout) rootView;
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id at the first missing
    // view and later IDs are not checked. For example, if msg_list is absent, the six lookups
    // before it succeed and the error names msg_list.
    missingId: {
      id = R.id.countFirstAvatarHead;
      // findChildViewById returns null when no view beneath rootView has the ID; its generic
      // result is cast to the variable's type, so a view of another class at that ID throws
      // ClassCastException instead.
      ImageView countFirstAvatarHead = ViewBindings.findChildViewById(rootView, id);
      if (countFirstAvatarHead == null) {
        break missingId;
      }

      id = R.id.countSecondAvatarHead;
      ImageView countSecondAvatarHead = ViewBindings.findChildViewById(rootView, id);
      if (countSecondAvatarHead == null) {
        break missingId;
      }

      id = R.id.countThirdAvatarHead;
      ImageView countThirdAvatarHead = ViewBindings.findChildViewById(rootView, id);
      if (countThirdAvatarHead == null) {
        break missingId;
      }

      id = R.id.countlayout;
      LinearLayout countlayout = ViewBindings.findChildViewById(rootView, id);
      if (countlayout == null) {
        break missingId;
      }

      id = R.id.party_game_action;
      ImageView gameShowImageView = ViewBindings.findChildViewById(rootView, id);
      if (gameShowImageView == null) {
        break missingId;
      }

      id = R.id.go_2_btn;
      TextView go2Btn = ViewBindings.findChildViewById(rootView, id);
      if (go2Btn == null) {
        break missingId;
      }

      id = R.id.msg_list;
      RecyclerView msgList = ViewBindings.findChildViewById(rootView, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.room_chat_header_fg;
      View partyGameBgView = ViewBindings.findChildViewById(rootView, id);
      if (partyGameBgView == null) {
        break missingId;
      }

      id = R.id.party_view;
      FrameLayout partyView = ViewBindings.findChildViewById(rootView, id);
      if (partyView == null) {
        break missingId;
      }

      id = R.id.roomGiftGif;
      ImageView roomGiftGif = ViewBindings.findChildViewById(rootView, id);
      if (roomGiftGif == null) {
        break missingId;
      }

      id = R.id.roomGiftGifPageSendName;
      TextView roomGiftGifPageSendName = ViewBindings.findChildViewById(rootView, id);
      if (roomGiftGifPageSendName == null) {
        break missingId;
      }

      id = R.id.roomGiftGifPageSendThumb;
      CircleImageView roomGiftGifPageSendThumb = ViewBindings.findChildViewById(rootView, id);
      if (roomGiftGifPageSendThumb == null) {
        break missingId;
      }

      id = R.id.room_layout;
      LinearLayout roomLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomLayout == null) {
        break missingId;
      }

      id = R.id.room_parent_gift_list;
      RecyclerView roomParentGiftList = ViewBindings.findChildViewById(rootView, id);
      if (roomParentGiftList == null) {
        break missingId;
      }

      id = R.id.room_send_msg_tv;
      DrawableText roomSendMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (roomSendMsgTv == null) {
        break missingId;
      }

      id = R.id.room_simple_dv;
      SimpleDraweeView roomSimpleDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (roomSimpleDraweeView == null) {
        break missingId;
      }

      id = R.id.rootLayaout;
      FrameLayout rootLayaout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayaout == null) {
        break missingId;
      }

      id = R.id.roomGiftGifPageNumTextView;
      TextView roomGiftGifPageNumText = ViewBindings.findChildViewById(rootView, id);
      if (roomGiftGifPageNumText == null) {
        break missingId;
      }

      id = R.id.totalCountLayout;
      FrameLayout totalCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalCountLayout == null) {
        break missingId;
      }

      id = R.id.voice_layout;
      ConstraintLayout voiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceLayout == null) {
        break missingId;
      }

      id = R.id.voice_vip;
      ImageView voiceVip = ViewBindings.findChildViewById(rootView, id);
      if (voiceVip == null) {
        break missingId;
      }

      id = R.id.voice_vip_head_bg;
      RoundedImageView voiceVipHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (voiceVipHeadBg == null) {
        break missingId;
      }

      id = R.id.voice_vip_name_bg;
      ImageView voiceVipNameBg = ViewBindings.findChildViewById(rootView, id);
      if (voiceVipNameBg == null) {
        break missingId;
      }

      id = R.id.voice_vip_name_tv;
      TextView voiceVipName = ViewBindings.findChildViewById(rootView, id);
      if (voiceVipName == null) {
        break missingId;
      }

      id = R.id.voice_vip_tips_tv;
      TextView voiceVipTips = ViewBindings.findChildViewById(rootView, id);
      if (voiceVipTips == null) {
        break missingId;
      }

      id = R.id.voice_vip_view;
      RecyclerView voiceVipView = ViewBindings.findChildViewById(rootView, id);
      if (voiceVipView == null) {
        break missingId;
      }

      // Last required lookup; passing it means every child field has a non-null view.
      id = R.id.voice_vip_view_hearder;
      SmartRefreshLayout voiceVipViewHearder = ViewBindings.findChildViewById(rootView, id);
      if (voiceVipViewHearder == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again, so the root ends up in
      // both rootView and backgroundFrameLayout.
      return new RoomChatAreaLayoutBinding((FrameLayout) rootView, backgroundFrameLayout,
          countFirstAvatarHead, countSecondAvatarHead, countThirdAvatarHead, countlayout,
          gameShowImageView, go2Btn, msgList, partyGameBgView, partyView, roomGiftGif,
          roomGiftGifPageSendName, roomGiftGifPageSendThumb, roomLayout, roomParentGiftList,
          roomSendMsgTv, roomSimpleDraweeView, rootLayaout, roomGiftGifPageNumText,
          totalCountLayout, voiceLayout, voiceVip, voiceVipHeadBg, voiceVipNameBg, voiceVipName,
          voiceVipTips, voiceVipView, voiceVipViewHearder);
    }
    // Runs only after a break, since a complete block returns; the numeric ID left in id becomes
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception rather than yielding a binding with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
