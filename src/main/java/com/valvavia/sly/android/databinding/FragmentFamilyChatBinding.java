/*
 * Binds the fragment_family_chat layout, whose root is a ConstraintLayout, to 27 typed final
 * fields: one for the root and one for each of 26 child views. The inflate overloads create the
 * layout and delegate to bind. bind resolves each child by id in the constructor's parameter order
 * and passes them all to the constructor. No child is optional: the first lookup that returns null
 * ends bind with a NullPointerException carrying that id's resource name, so every field of a
 * returned binding is set.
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

public final class FragmentFamilyChatBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, so that view must be a ConstraintLayout. It is a
   * different object from chatLayout, which is looked up below it by R.id.chat_layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.tv_ait_msg_tip. Several fields here drop the tv_ or ll_ prefix of their ids,
   * so match fields to the layout by id rather than by field name.
   */
  @NonNull
  public final BLTextView aitMsgTip;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BLTextView bottomUnreadMsgTip;

  @NonNull
  public final LinearLayout chatContent;

  @NonNull
  public final ChatBottomInputView chatInputView;

  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final ImageView familyHome;

  @NonNull
  public final FrameLayout friendshipValueFl;

  @NonNull
  public final SimpleDraweeView friendshipValueImg;

  @NonNull
  public final TextView friendshipValueTv;

  @NonNull
  public final GiftAnimPlayView giftAnim;

  @NonNull
  public final LinearLayout groupChatDisable;

  @NonNull
  public final TextView groupChatDisableContent;

  @NonNull
  public final TextView groupChatDisableContent1;

  @NonNull
  public final TextView groupChatName;

  @NonNull
  public final TextView groupChatName1;

  @NonNull
  public final ImageView groupChatSetting;

  @NonNull
  public final ImageView groupChatShieldTag;

  /**
   * Filled from R.id.ll_head_func, while headFuncText and headFuncHint come from R.id.tv_head_func
   * and R.id.tv_head_func_hint.
   */
  @NonNull
  public final LinearLayout headFunc;

  @NonNull
  public final TextView headFuncHint;

  @NonNull
  public final TextView headFuncText;

  @NonNull
  public final RoomNormalAnimView normalAnim;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from R.id.smartRefreshLayout, not from an id named after the field.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final BLTextView topUnreadMsgTip;

  @NonNull
  public final BLTextView unreadCount;

  /**
   * Takes 27 views in an order that matches neither the field declarations nor alphabetical order,
   * and many share a type, such as the TextView and BLTextView ones. Swapping two of the same type
   * still compiles, so any change here must be matched in the call at the end of bind.
   */
  public FragmentFamilyChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout chatContent,
      @NonNull ChatBottomInputView chatInputView, @NonNull ImageView familyHome,
      @NonNull FrameLayout friendshipValueFl, @NonNull SimpleDraweeView friendshipValueImg,
      @NonNull TextView friendshipValueTv, @NonNull GiftAnimPlayView giftAnim,
      @NonNull LinearLayout groupChatDisable, @NonNull TextView groupChatDisableContent,
      @NonNull TextView groupChatDisableContent1, @NonNull TextView groupChatName,
      @NonNull TextView groupChatName1, @NonNull ImageView groupChatSetting,
      @NonNull ImageView groupChatShieldTag, @NonNull LinearLayout headFunc,
      @NonNull RoomNormalAnimView normalAnim, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout chatLayout,
      @NonNull BLTextView aitMsgTip, @NonNull BLTextView bottomUnreadMsgTip,
      @NonNull TextView headFuncText, @NonNull TextView headFuncHint,
      @NonNull BLTextView topUnreadMsgTip, @NonNull BLTextView unreadCount) {
    this.rootView = rootView;
    this.aitMsgTip = aitMsgTip;
    this.back = back;
    this.bottomUnreadMsgTip = bottomUnreadMsgTip;
    this.chatContent = chatContent;
    this.chatInputView = chatInputView;
    this.chatLayout = chatLayout;
    this.familyHome = familyHome;
    this.friendshipValueFl = friendshipValueFl;
    this.friendshipValueImg = friendshipValueImg;
    this.friendshipValueTv = friendshipValueTv;
    this.giftAnim = giftAnim;
    this.groupChatDisable = groupChatDisable;
    this.groupChatDisableContent = groupChatDisableContent;
    this.groupChatDisableContent1 = groupChatDisableContent1;
    this.groupChatName = groupChatName;
    this.groupChatName1 = groupChatName1;
    this.groupChatSetting = groupChatSetting;
    this.groupChatShieldTag = groupChatShieldTag;
    this.headFunc = headFunc;
    this.headFuncHint = headFuncHint;
    this.headFuncText = headFuncText;
    this.normalAnim = normalAnim;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topUnreadMsgTip = topUnreadMsgTip;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach forced to false so the result is the layout's own root, not the parent;
   * parent, when given, still shapes the root's layout params. With attachToParent true the root
   * is added to parent afterwards, which needs parent to be non-null.
   */
  @NonNull
  public static FragmentFamilyChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyChatBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Breaking out of this labeled block skips the constructor call and reaches the error path
    // with id holding the view just looked up. The 26 lookups run in the order below, so if
    // several are missing only the first is reported.
    missingId: {
      // Each step first stores the id so the error path can name it, then looks up a view typed by
      // the local variable it is assigned to.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat_content;
      LinearLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      // findChildViewById is generic, so the view is cast to ChatBottomInputView on assignment. A
      // layout entry of another class fails here with ClassCastException rather than with the
      // missing-view message.
      ChatBottomInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      id = R.id.family_home;
      ImageView familyHome = ViewBindings.findChildViewById(rootView, id);
      if (familyHome == null) {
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

      id = R.id.group_chat_disable;
      LinearLayout groupChatDisable = ViewBindings.findChildViewById(rootView, id);
      if (groupChatDisable == null) {
        break missingId;
      }

      id = R.id.group_chat_disable_content;
      TextView groupChatDisableContent = ViewBindings.findChildViewById(rootView, id);
      if (groupChatDisableContent == null) {
        break missingId;
      }

      id = R.id.group_chat_disable_content1;
      TextView groupChatDisableContent1 = ViewBindings.findChildViewById(rootView, id);
      if (groupChatDisableContent1 == null) {
        break missingId;
      }

      id = R.id.group_chat_name;
      TextView groupChatName = ViewBindings.findChildViewById(rootView, id);
      if (groupChatName == null) {
        break missingId;
      }

      id = R.id.group_chat_name1;
      TextView groupChatName1 = ViewBindings.findChildViewById(rootView, id);
      if (groupChatName1 == null) {
        break missingId;
      }

      id = R.id.group_chat_setting;
      ImageView groupChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (groupChatSetting == null) {
        break missingId;
      }

      id = R.id.group_chat_shield_tag;
      ImageView groupChatShieldTag = ViewBindings.findChildViewById(rootView, id);
      if (groupChatShieldTag == null) {
        break missingId;
      }

      id = R.id.ll_head_func;
      LinearLayout headFunc = ViewBindings.findChildViewById(rootView, id);
      if (headFunc == null) {
        break missingId;
      }

      id = R.id.normal_anim;
      RoomNormalAnimView normalAnim = ViewBindings.findChildViewById(rootView, id);
      if (normalAnim == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Lookups follow the constructor's parameter order, which is why chat_layout comes after the
      // refresh layout here. The order only decides which missing view gets reported, not where
      // values land.
      id = R.id.chat_layout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.tv_ait_msg_tip;
      BLTextView aitMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (aitMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_bottom_unread_msg_tip;
      BLTextView bottomUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (bottomUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_head_func;
      TextView headFuncText = ViewBindings.findChildViewById(rootView, id);
      if (headFuncText == null) {
        break missingId;
      }

      id = R.id.tv_head_func_hint;
      TextView headFuncHint = ViewBindings.findChildViewById(rootView, id);
      if (headFuncHint == null) {
        break missingId;
      }

      id = R.id.tv_top_unread_msg_tip;
      BLTextView topUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (topUnreadMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      BLTextView unreadCount = ViewBindings.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // The cast ties this binding to a ConstraintLayout root. A root of another type throws
      // ClassCastException here, after all children were already found.
      return new FragmentFamilyChatBinding((ConstraintLayout) rootView, back, chatContent,
          chatInputView, familyHome, friendshipValueFl, friendshipValueImg, friendshipValueTv,
          giftAnim, groupChatDisable, groupChatDisableContent, groupChatDisableContent1,
          groupChatName, groupChatName1, groupChatSetting, groupChatShieldTag, headFunc,
          normalAnim, recyclerView, refreshLayout, chatLayout, aitMsgTip, bottomUnreadMsgTip,
          headFuncText, headFuncHint, topUnreadMsgTip, unreadCount);
    }
    // Only reached through a break. getResourceName turns the stored id into a package:type/entry
    // name for the message, and would itself throw Resources.NotFoundException if the id names no
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
