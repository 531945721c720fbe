/*
 * Binds the anonymous chat screen layout under a FrameLayout root. It gathers a back button, a
 * blurred background, the message list inside a SmartRefreshLayout, a bottom input view, group
 * chat icon, name, setting and shield tag views, a disabled-chat notice and several tip labels.
 * Inflation passes the layout root to bind, which requires all seventeen child views and searches
 * for them in a fixed order. bind throws on the first id not found. The resulting binding's final
 * fields all refer into the one tree returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.ChatBottomInputView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAnonymityChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RoundedImageView bgBlur;

  @NonNull
  public final ChatBottomInputView chatInputView;

  @NonNull
  public final TextView exchangePersonCard;

  @NonNull
  public final LinearLayout groupChatDisable;

  @NonNull
  public final TextView groupChatDisableContent;

  @NonNull
  public final CircleImageView groupChatIcon;

  @NonNull
  public final TextView groupChatName;

  @NonNull
  public final ImageView groupChatSetting;

  @NonNull
  public final ImageView groupChatShieldTag;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held under the field name refreshLayout but found with id smartRefreshLayout, so a
   * missing-view error names smartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found through a literal integer id rather than a named R.id field. The error path still passes
   * that id to getResourceName like any other.
   */
  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final BLTextView tvAitMsgTip;

  @NonNull
  public final BLTextView tvBottomUnreadMsgTip;

  @NonNull
  public final BLTextView tvTopUnreadMsgTip;

  @NonNull
  public final BLTextView tvUnreadCount;

  /**
   * Takes the views in the same order bind finds them. No nulls are checked here, so the non-null
   * guarantee comes from bind.
   */
  public FragmentAnonymityChatBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull RoundedImageView bgBlur, @NonNull ChatBottomInputView chatInputView,
      @NonNull TextView exchangePersonCard, @NonNull LinearLayout groupChatDisable,
      @NonNull TextView groupChatDisableContent, @NonNull CircleImageView groupChatIcon,
      @NonNull TextView groupChatName, @NonNull ImageView groupChatSetting,
      @NonNull ImageView groupChatShieldTag, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout tipsLayout,
      @NonNull BLTextView tvAitMsgTip, @NonNull BLTextView tvBottomUnreadMsgTip,
      @NonNull BLTextView tvTopUnreadMsgTip, @NonNull BLTextView tvUnreadCount) {
    this.rootView = rootView;
    this.back = back;
    this.bgBlur = bgBlur;
    this.chatInputView = chatInputView;
    this.exchangePersonCard = exchangePersonCard;
    this.groupChatDisable = groupChatDisable;
    this.groupChatDisableContent = groupChatDisableContent;
    this.groupChatIcon = groupChatIcon;
    this.groupChatName = groupChatName;
    this.groupChatSetting = groupChatSetting;
    this.groupChatShieldTag = groupChatShieldTag;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tipsLayout = tipsLayout;
    this.tvAitMsgTip = tvAitMsgTip;
    this.tvBottomUnreadMsgTip = tvBottomUnreadMsgTip;
    this.tvTopUnreadMsgTip = tvTopUnreadMsgTip;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnonymityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnonymityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. The parent, if any, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_anonymity_chat, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnonymityChatBinding bind(@NonNull View rootView) {
    // Overwritten before each of the seventeen lookups, so after a break it names the first
    // missing view. For example, if only tv_unread_count is absent, id equals
    // R.id.tv_unread_count.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_blur;
      RoundedImageView bgBlur = ViewBindings.findChildViewById(rootView, id);
      if (bgBlur == null) {
        break missingId;
      }

      id = R.id.chat_input_view;
      ChatBottomInputView chatInputView = ViewBindings.findChildViewById(rootView, id);
      if (chatInputView == null) {
        break missingId;
      }

      id = R.id.exchange_person_card;
      TextView exchangePersonCard = ViewBindings.findChildViewById(rootView, id);
      if (exchangePersonCard == null) {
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

      id = R.id.group_chat_icon;
      CircleImageView groupChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupChatIcon == null) {
        break missingId;
      }

      id = R.id.group_chat_name;
      TextView groupChatName = ViewBindings.findChildViewById(rootView, id);
      if (groupChatName == null) {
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

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id name differs from the field name refreshLayout. Renaming either side needs both the
      // layout and this lookup to agree.
      id = R.id.smartRefreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Checked like the other lookups. If this view is absent, id keeps this literal and the
      // message comes from its resource name.
      id = 2131366727;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tv_ait_msg_tip;
      BLTextView tvAitMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAitMsgTip == null) {
        break missingId;
      }

      id = R.id.tv_bottom_unread_msg_tip;
      BLTextView tvBottomUnreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomUnreadMsgTip == null) {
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

      // Runs only after all seventeen lookups pass. A root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentAnonymityChatBinding((FrameLayout) rootView, back, bgBlur, chatInputView,
          exchangePersonCard, groupChatDisable, groupChatDisableContent, groupChatIcon,
          groupChatName, groupChatSetting, groupChatShieldTag, recyclerView, refreshLayout,
          tipsLayout, tvAitMsgTip, tvBottomUnreadMsgTip, tvTopUnreadMsgTip, tvUnreadCount);
    }
    // Both inflate methods end in bind, so this NullPointerException can reach callers through
    // either inflate as well as through bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
