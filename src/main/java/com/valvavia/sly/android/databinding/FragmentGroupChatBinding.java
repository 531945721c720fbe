/*
 * Binds the group chat screen: a ConstraintLayout root holding a back button, name and setting
 * views, a friendship value row, a disabled-chat notice, gift and animation views, a message
 * RecyclerView inside a separate refresh container, several tip labels and a ChatBottomInputView.
 * inflate builds the tree and bind resolves 24 children one by one. Each id goes into a shared
 * variable before its lookup, so the first null result breaks out of the labeled block and is the
 * id named in the NullPointerException. Unlike the other list bindings here, refreshLayout is a
 * descendant found by id rather than the root itself.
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

public final class FragmentGroupChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout chatContent;

  @NonNull
  public final ChatBottomInputView chatInputView;

  @NonNull
  public final FrameLayout friendshipValueLayout;

  @NonNull
  public final SimpleDraweeView friendshipValueImage;

  @NonNull
  public final TextView friendshipValueText;

  @NonNull
  public final GiftAnimPlayView giftAnim;

  @NonNull
  public final LinearLayout groupChatDisableLayout;

  /**
   * Looked up separately from groupChatDisableLayout, so it stays bound whether or not it sits
   * inside that layout.
   */
  @NonNull
  public final TextView groupChatDisableContent;

  @NonNull
  public final TextView groupChatName;

  /**
   * A second, independent TextView from id group_chat_name1; it is not derived from groupChatName.
   */
  @NonNull
  public final TextView groupChatName1;

  @NonNull
  public final ImageView groupChatSettingButton;

  @NonNull
  public final ImageView groupChatShieldTag;

  @NonNull
  public final LinearLayout headFuncLayout;

  @NonNull
  public final RoomNormalAnimView normalAnim;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Here this is a distinct object from rootView, found by the smartRefreshLayout id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed LinearLayout although its id is rl_extra; the type check happens at the assignment in
   * bind, not from the id.
   */
  @NonNull
  public final LinearLayout extraLayout;

  /**
   * Comes from id tv_ait_msg_tip; field and id names differ, so search by the id when editing the
   * layout.
   */
  @NonNull
  public final BLTextView atMsgTip;

  @NonNull
  public final BLTextView bottomUnreadMsgTip;

  @NonNull
  public final TextView headFuncText;

  @NonNull
  public final TextView headFuncHintText;

  @NonNull
  public final BLTextView topUnreadMsgTip;

  @NonNull
  public final BLTextView unreadCount;

  /**
   * Assigns 25 references without checks; going through bind is what ensures each one is non-null
   * and taken from the same tree.
   */
  public FragmentGroupChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout chatContent,
      @NonNull ChatBottomInputView chatInputView, @NonNull FrameLayout friendshipValueLayout,
      @NonNull SimpleDraweeView friendshipValueImage, @NonNull TextView friendshipValueText,
      @NonNull GiftAnimPlayView giftAnim, @NonNull LinearLayout groupChatDisableLayout,
      @NonNull TextView groupChatDisableContent, @NonNull TextView groupChatName,
      @NonNull TextView groupChatName1, @NonNull ImageView groupChatSettingButton,
      @NonNull ImageView groupChatShieldTag, @NonNull LinearLayout headFuncLayout,
      @NonNull RoomNormalAnimView normalAnim, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout extraLayout,
      @NonNull BLTextView atMsgTip, @NonNull BLTextView bottomUnreadMsgTip,
      @NonNull TextView headFuncText, @NonNull TextView headFuncHintText,
      @NonNull BLTextView topUnreadMsgTip, @NonNull BLTextView unreadCount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chatContent = chatContent;
    this.chatInputView = chatInputView;
    this.friendshipValueLayout = friendshipValueLayout;
    this.friendshipValueImage = friendshipValueImage;
    this.friendshipValueText = friendshipValueText;
    this.giftAnim = giftAnim;
    this.groupChatDisableLayout = groupChatDisableLayout;
    this.groupChatDisableContent = groupChatDisableContent;
    this.groupChatName = groupChatName;
    this.groupChatName1 = groupChatName1;
    this.groupChatSettingButton = groupChatSettingButton;
    this.groupChatShieldTag = groupChatShieldTag;
    this.headFuncLayout = headFuncLayout;
    this.normalAnim = normalAnim;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.extraLayout = extraLayout;
    this.atMsgTip = atMsgTip;
    this.bottomUnreadMsgTip = bottomUnreadMsgTip;
    this.headFuncText = headFuncText;
    this.headFuncHintText = headFuncHintText;
    this.topUnreadMsgTip = topUnreadMsgTip;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout so callers can use it directly as the root's real type.
    return rootView;
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent provide layout params while attachment stays optional;
    // a true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow the constructor's order, so when several ids are missing only the earliest
      // one, starting with back, is reported.
      id = R.id.back;
      // The generic return is cast to ImageView at this assignment, so a wrong element type throws
      // ClassCastException instead of reaching the null check.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chat_content;
      LinearLayout chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      // Custom view types are cast the same way, so the layout element must be this class or a
      // subclass.
      ChatBottomInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      id = R.id.friendship_value_fl;
      // The friendship row's layout, image and text are three separate lookups; any one of them
      // missing stops binding.
      FrameLayout friendshipValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendshipValueLayout == null) {
        break missingId;
      }

      id = R.id.friendship_value_img;
      SimpleDraweeView friendshipValueImage = ViewBindings.findChildViewById(rootView, id);
      if (friendshipValueImage == null) {
        break missingId;
      }

      id = R.id.friendship_value_tv;
      TextView friendshipValueText = ViewBindings.findChildViewById(rootView, id);
      if (friendshipValueText == null) {
        break missingId;
      }

      id = R.id.gift_anim;
      // Both animation views, this one and normal_anim, must exist for binding to succeed, even if
      // a screen state never shows them.
      GiftAnimPlayView giftAnim = ViewBindings.findChildViewById(rootView, id);
      if (giftAnim == null) {
        break missingId;
      }

      id = R.id.group_chat_disable;
      LinearLayout groupChatDisableLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupChatDisableLayout == null) {
        break missingId;
      }

      id = R.id.group_chat_disable_content;
      TextView groupChatDisableContent = ViewBindings.findChildViewById(rootView, id);
      if (groupChatDisableContent == null) {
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
      ImageView groupChatSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (groupChatSettingButton == null) {
        break missingId;
      }

      id = R.id.group_chat_shield_tag;
      ImageView groupChatShieldTag = ViewBindings.findChildViewById(rootView, id);
      if (groupChatShieldTag == null) {
        break missingId;
      }

      id = R.id.ll_head_func;
      LinearLayout headFuncLayout = ViewBindings.findChildViewById(rootView, id);
      if (headFuncLayout == null) {
        break missingId;
      }

      id = R.id.normal_anim;
      RoomNormalAnimView normalAnim = ViewBindings.findChildViewById(rootView, id);
      if (normalAnim == null) {
        break missingId;
      }

      // Same id as the other list bindings; the search covers all descendants, so the list is
      // found even when nested under the refresh container.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // smartRefreshLayout is looked up below the root, so it must be a descendant view and cannot be
      // the ConstraintLayout root itself.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_extra;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.tv_ait_msg_tip;
      // Four BLTextView tip labels are resolved from here to the end, with tv_head_func and
      // tv_head_func_hint checked between them.
      BLTextView atMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (atMsgTip == null) {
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
      TextView headFuncHintText = ViewBindings.findChildViewById(rootView, id);
      if (headFuncHintText == null) {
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

      // The root is cast without a lookup, so the layout's top element must be a ConstraintLayout;
      // the returned object holds all 25 references.
      return new FragmentGroupChatBinding((ConstraintLayout) rootView, backButton, chatContent,
          chatInputView, friendshipValueLayout, friendshipValueImage, friendshipValueText,
          giftAnim, groupChatDisableLayout, groupChatDisableContent, groupChatName, groupChatName1,
          groupChatSettingButton, groupChatShieldTag, headFuncLayout, normalAnim, recyclerView,
          refreshLayout, extraLayout, atMsgTip, bottomUnreadMsgTip, headFuncText, headFuncHintText,
          topUnreadMsgTip, unreadCount);
    }
    // Reached only by a break; with 24 lookups, the message names only the first missing id, not
    // all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
