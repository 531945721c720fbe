/*
 * Gives typed access to the views of the item_view_world_chat_msg layout, so callers do not need
 * their own findViewById calls. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * looks up every required child in a fixed order. It either builds the binding or throws an
 * exception that names the first id it could not find. The society honor level child is wrapped in
 * its own SocietyHonorLevelBinding, and the eight ViewStub fields hold stubs that callers can
 * inflate later.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewWorldChatMsgBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageFace;

  @NonNull
  public final ImageView shareCardImage;

  @NonNull
  public final ImageView shareCardImageOutfit;

  @NonNull
  public final LinearLayout shareCardMsgBody;

  @NonNull
  public final LinearLayout topHint;

  @NonNull
  public final LinearLayout userInfoTop;

  @NonNull
  public final LinearLayout userMsgContainer;

  @NonNull
  public final ImageView messageItemAlert;

  /**
   * The left and right avatars are separate views with distinct ids, and bind requires both to
   * exist.
   */
  @NonNull
  public final Avatar messageItemAvatarLeft;

  @NonNull
  public final Avatar messageItemAvatarRight;

  @NonNull
  public final LinearLayout messageItemContent;

  @NonNull
  public final TextView messageItemErrorHint;

  @NonNull
  public final ProgressBar messageItemProgress;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final TextView messageItemTip;

  /**
   * This field holds the SocietyHonorLevelBinding built from the child view, not the child view
   * itself.
   */
  @NonNull
  public final SocietyHonorLevelBinding societyHonorLevel;

  @NonNull
  public final ImageView societyInteractMark;

  @NonNull
  public final TextView shareCardContent;

  @NonNull
  public final TextView shareCardTitle;

  @NonNull
  public final TextView textMsgBody;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView infoText;

  /**
   * A ViewStub removes itself from its parent once it is inflated, so these fields keep referring
   * to the stub objects. bind expects every stub to still be in place.
   */
  @NonNull
  public final ViewStub audioStub;

  @NonNull
  public final ViewStub drawStub;

  @NonNull
  public final ViewStub friendshipStub;

  @NonNull
  public final ViewStub gameInviteStub;

  @NonNull
  public final ViewStub personalCardStub;

  @NonNull
  public final ViewStub roomInviteStub;

  @NonNull
  public final ViewStub shareVbStub;

  @NonNull
  public final ViewStub shipInviteStub;

  /**
   * The parameters arrive in the same order as the fields. Many of them share a type, such as
   * TextView or ViewStub, so swapping two in a call would still compile but would wire the wrong
   * view; bind's return statement must keep this order.
   */
  public ItemViewWorldChatMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageFace, @NonNull ImageView shareCardImage,
      @NonNull ImageView shareCardImageOutfit, @NonNull LinearLayout shareCardMsgBody,
      @NonNull LinearLayout topHint, @NonNull LinearLayout userInfoTop,
      @NonNull LinearLayout userMsgContainer, @NonNull ImageView messageItemAlert,
      @NonNull Avatar messageItemAvatarLeft, @NonNull Avatar messageItemAvatarRight,
      @NonNull LinearLayout messageItemContent, @NonNull TextView messageItemErrorHint,
      @NonNull ProgressBar messageItemProgress, @NonNull TextView messageItemTime,
      @NonNull TextView messageItemTip, @NonNull SocietyHonorLevelBinding societyHonorLevel,
      @NonNull ImageView societyInteractMark, @NonNull TextView shareCardContent,
      @NonNull TextView shareCardTitle, @NonNull TextView textMsgBody,
      @NonNull TextView userNameText, @NonNull TextView infoText, @NonNull ViewStub audioStub,
      @NonNull ViewStub drawStub, @NonNull ViewStub friendshipStub,
      @NonNull ViewStub gameInviteStub, @NonNull ViewStub personalCardStub,
      @NonNull ViewStub roomInviteStub, @NonNull ViewStub shareVbStub,
      @NonNull ViewStub shipInviteStub) {
    this.rootView = rootView;
    this.imageFace = imageFace;
    this.shareCardImage = shareCardImage;
    this.shareCardImageOutfit = shareCardImageOutfit;
    this.shareCardMsgBody = shareCardMsgBody;
    this.topHint = topHint;
    this.userInfoTop = userInfoTop;
    this.userMsgContainer = userMsgContainer;
    this.messageItemAlert = messageItemAlert;
    this.messageItemAvatarLeft = messageItemAvatarLeft;
    this.messageItemAvatarRight = messageItemAvatarRight;
    this.messageItemContent = messageItemContent;
    this.messageItemErrorHint = messageItemErrorHint;
    this.messageItemProgress = messageItemProgress;
    this.messageItemTime = messageItemTime;
    this.messageItemTip = messageItemTip;
    this.societyHonorLevel = societyHonorLevel;
    this.societyInteractMark = societyInteractMark;
    this.shareCardContent = shareCardContent;
    this.shareCardTitle = shareCardTitle;
    this.textMsgBody = textMsgBody;
    this.userNameText = userNameText;
    this.infoText = infoText;
    this.audioStub = audioStub;
    this.drawStub = drawStub;
    this.friendshipStub = friendshipStub;
    this.gameInviteStub = gameInviteStub;
    this.personalCardStub = personalCardStub;
    this.roomInviteStub = roomInviteStub;
    this.shareVbStub = shareVbStub;
    this.shipInviteStub = shipInviteStub;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, which is the view to attach or display.
    return rootView;
  }

  @NonNull
  public static ItemViewWorldChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not applied until
    // some container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewWorldChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the layout's own root. With true it would return parent, which bind could not use
    // as this binding's root.
    View root = inflater.inflate(R.layout.item_view_world_chat_msg, parent, false);
    // When attachToParent is true, parent must be non-null, because it is used directly for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required view is looked up under rootView in declaration order. The first lookup that
   * returns null breaks out of the labeled block, which skips the constructor call, and the
   * exception then reports that view's resource name. For example, if iv_image_face is present but
   * iv_share_card_image is not, id holds R.id.iv_share_card_image when the block exits, the
   * message names that id, and later views are never searched.
   */
  @NonNull
  public static ItemViewWorldChatMsgBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // ViewBindings.findChildViewById searches the children beneath rootView, not rootView itself,
    // and returns null rather than throwing when nothing matches.
    missingId: {
      id = R.id.iv_image_face;
      // The result is assigned to the declared type without a check. A view with this id but of a
      // different class therefore fails with a ClassCastException here, not with the missing-view
      // message.
      ImageView imageFace = ViewBindings.findChildViewById(rootView, id);
      if (imageFace == null) {
        break missingId;
      }

      id = R.id.iv_share_card_image;
      ImageView shareCardImage = ViewBindings.findChildViewById(rootView, id);
      if (shareCardImage == null) {
        break missingId;
      }

      id = R.id.iv_share_card_image_outfit;
      ImageView shareCardImageOutfit = ViewBindings.findChildViewById(rootView, id);
      if (shareCardImageOutfit == null) {
        break missingId;
      }

      id = R.id.ll_share_card_msg_body;
      LinearLayout shareCardMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (shareCardMsgBody == null) {
        break missingId;
      }

      id = R.id.ll_top_hint;
      LinearLayout topHint = ViewBindings.findChildViewById(rootView, id);
      if (topHint == null) {
        break missingId;
      }

      id = R.id.ll_user_info_top;
      LinearLayout userInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (userInfoTop == null) {
        break missingId;
      }

      id = R.id.ll_user_msg_container;
      LinearLayout userMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (userMsgContainer == null) {
        break missingId;
      }

      id = R.id.message_item_alert;
      ImageView messageItemAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAlert == null) {
        break missingId;
      }

      id = R.id.message_item_avater_left;
      Avatar messageItemAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAvatarLeft == null) {
        break missingId;
      }

      id = R.id.message_item_avater_right;
      Avatar messageItemAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAvatarRight == null) {
        break missingId;
      }

      id = R.id.message_item_content;
      LinearLayout messageItemContent = ViewBindings.findChildViewById(rootView, id);
      if (messageItemContent == null) {
        break missingId;
      }

      id = R.id.message_item_error_hint;
      TextView messageItemErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (messageItemErrorHint == null) {
        break missingId;
      }

      id = R.id.message_item_progress;
      ProgressBar messageItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (messageItemProgress == null) {
        break missingId;
      }

      id = R.id.message_item_time;
      TextView messageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTime == null) {
        break missingId;
      }

      id = R.id.message_item_tip;
      TextView messageItemTip = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTip == null) {
        break missingId;
      }

      id = R.id.society_honor_level;
      // Fetched as a plain View because it is wrapped in its own binding. Only its presence is
      // checked here.
      View societyHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHonorLevel == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure inside
      // SocietyHonorLevelBinding.bind surfaces before the later views of this layout are checked.
      SocietyHonorLevelBinding binding_societyHonorLevel = SocietyHonorLevelBinding.bind(societyHonorLevel);

      id = R.id.society_interact_mark;
      ImageView societyInteractMark = ViewBindings.findChildViewById(rootView, id);
      if (societyInteractMark == null) {
        break missingId;
      }

      id = R.id.tv_share_card_content;
      TextView shareCardContent = ViewBindings.findChildViewById(rootView, id);
      if (shareCardContent == null) {
        break missingId;
      }

      id = R.id.tv_share_card_title;
      TextView shareCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_text_msg_body;
      TextView textMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (textMsgBody == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Uses a literal integer id rather than an R.id constant. The failure path resolves it to a
      // resource name the same way as for the other ids.
      id = 2131367394;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // The stubs are required like any other view, so bind only succeeds while each ViewStub is
      // still in the hierarchy.
      id = R.id.view_stub_audio;
      ViewStub audioStub = ViewBindings.findChildViewById(rootView, id);
      if (audioStub == null) {
        break missingId;
      }

      id = R.id.view_stub_draw;
      ViewStub drawStub = ViewBindings.findChildViewById(rootView, id);
      if (drawStub == null) {
        break missingId;
      }

      id = R.id.view_stub_friendship;
      ViewStub friendshipStub = ViewBindings.findChildViewById(rootView, id);
      if (friendshipStub == null) {
        break missingId;
      }

      id = R.id.view_stub_game_invite;
      ViewStub gameInviteStub = ViewBindings.findChildViewById(rootView, id);
      if (gameInviteStub == null) {
        break missingId;
      }

      id = R.id.view_stub_personal_card;
      ViewStub personalCardStub = ViewBindings.findChildViewById(rootView, id);
      if (personalCardStub == null) {
        break missingId;
      }

      id = R.id.view_stub_room_invite;
      ViewStub roomInviteStub = ViewBindings.findChildViewById(rootView, id);
      if (roomInviteStub == null) {
        break missingId;
      }

      id = R.id.view_stub_share_vb;
      ViewStub shareVbStub = ViewBindings.findChildViewById(rootView, id);
      if (shareVbStub == null) {
        break missingId;
      }

      id = R.id.view_stub_ship_invite;
      ViewStub shipInviteStub = ViewBindings.findChildViewById(rootView, id);
      if (shipInviteStub == null) {
        break missingId;
      }

      // Reached only after all 30 lookups return non-null. The cast of rootView comes last, so a
      // wrong root type is reported only once every child has been found.
      return new ItemViewWorldChatMsgBinding((RelativeLayout) rootView, imageFace,
          shareCardImage, shareCardImageOutfit, shareCardMsgBody, topHint, userInfoTop,
          userMsgContainer, messageItemAlert, messageItemAvatarLeft, messageItemAvatarRight,
          messageItemContent, messageItemErrorHint, messageItemProgress, messageItemTime,
          messageItemTip, binding_societyHonorLevel, societyInteractMark, shareCardContent,
          shareCardTitle, textMsgBody, userNameText, infoText, audioStub, drawStub,
          friendshipStub, gameInviteStub, personalCardStub, roomInviteStub, shareVbStub,
          shipInviteStub);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, and
    // throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException that carries the resource name, so the caller sees which view
    // the layout lacks instead of hitting a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
