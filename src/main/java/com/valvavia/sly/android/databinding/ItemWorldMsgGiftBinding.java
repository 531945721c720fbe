/*
 * Binds the item_world_msg_gift layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up nine required children by ID and passes them all to the constructor.
 * Lookups run in a fixed order and stop at the first one that returns null, whose resource name
 * then goes into a NullPointerException. The user_attr child is wrapped in its own
 * LineUserAttrBinding rather than kept as a plain view. All references are final, so the same
 * views stay bound for the binding's whole life.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemWorldMsgGiftBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivMsgAvatar;

  @NonNull
  public final ImageView ivShareCardImage;

  @NonNull
  public final ImageView ivShareCardImageOutfit;

  @NonNull
  public final LinearLayout llShareCardMsgBody;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final TextView tvShareCardContent;

  @NonNull
  public final TextView tvShareCardTitle;

  /**
   * Nested binding for the included user_attr view, built in bind through
   * LineUserAttrBinding.bind.
   */
  @NonNull
  public final LineUserAttrBinding userAttr;

  @NonNull
  public final UserNameTextView userName;

  /**
   * Only stores references; bind is the path that checks each view exists before calling this.
   */
  public ItemWorldMsgGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivMsgAvatar, @NonNull ImageView ivShareCardImage,
      @NonNull ImageView ivShareCardImageOutfit, @NonNull LinearLayout llShareCardMsgBody,
      @NonNull TextView messageItemTime, @NonNull TextView tvShareCardContent,
      @NonNull TextView tvShareCardTitle, @NonNull LineUserAttrBinding userAttr,
      @NonNull UserNameTextView userName) {
    this.rootView = rootView;
    this.ivMsgAvatar = ivMsgAvatar;
    this.ivShareCardImage = ivShareCardImage;
    this.ivShareCardImageOutfit = ivShareCardImageOutfit;
    this.llShareCardMsgBody = llShareCardMsgBody;
    this.messageItemTime = messageItemTime;
    this.tvShareCardContent = tvShareCardContent;
    this.tvShareCardTitle = tvShareCardTitle;
    this.userAttr = userAttr;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view, and attachment is done explicitly below; when attachToParent is
    // true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.item_world_msg_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldMsgGiftBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_msg_avatar;
      // findChildViewById returns the view with this ID beneath rootView, or null if none matches;
      // a view of a different type than declared fails with a ClassCastException at this
      // assignment.
      CircleImageView ivMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgAvatar == null) {
        break missingId;
      }

      id = R.id.iv_share_card_image;
      ImageView ivShareCardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCardImage == null) {
        break missingId;
      }

      id = R.id.iv_share_card_image_outfit;
      ImageView ivShareCardImageOutfit = ViewBindings.findChildViewById(rootView, id);
      if (ivShareCardImageOutfit == null) {
        break missingId;
      }

      id = R.id.ll_share_card_msg_body;
      LinearLayout llShareCardMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (llShareCardMsgBody == null) {
        break missingId;
      }

      id = R.id.message_item_time;
      TextView messageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTime == null) {
        break missingId;
      }

      id = R.id.tv_share_card_content;
      TextView tvShareCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCardContent == null) {
        break missingId;
      }

      id = R.id.tv_share_card_title;
      TextView tvShareCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCardTitle == null) {
        break missingId;
      }

      id = R.id.user_attr;
      View userAttr = ViewBindings.findChildViewById(rootView, id);
      if (userAttr == null) {
        break missingId;
      }
      // Runs before user_name is looked up, so the nested binding is built even when that later
      // lookup fails.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      id = R.id.user_name;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemWorldMsgGiftBinding((ConstraintLayout) rootView, ivMsgAvatar, ivShareCardImage,
          ivShareCardImageOutfit, llShareCardMsgBody, messageItemTime, tvShareCardContent,
          tvShareCardTitle, binding_userAttr, userName);
    }
    // Reached only through a break, so id holds the first missing ID in lookup order; if
    // message_item_time and user_name are both absent, the message names message_item_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
