/*
 * Wraps one inflated chat-message row so callers get typed references to its 29 child views and
 * the RelativeLayout root without repeated id lookups. Both inflate overloads end in bind, which
 * finds every required child by id, wraps the honour-level child in its own nested binding, and
 * only then builds the instance. If any lookup fails, bind throws and no binding is returned, so a
 * successfully built instance always has every field filled. The seven ViewStub fields hold the
 * stubs themselves, not the layouts they may later inflate.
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
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemViewGroupChatMsgBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, and also the value getRoot returns; every
   * other view field lies somewhere under it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImageFace;

  @NonNull
  public final ImageView ivShareCardImage;

  @NonNull
  public final ImageView ivShareCardImageOutfit;

  @NonNull
  public final LinearLayout llShareCardMsgBody;

  @NonNull
  public final LinearLayout llTopHint;

  @NonNull
  public final LinearLayout llUserInfoTop;

  @NonNull
  public final LinearLayout llUserMsgContainer;

  @NonNull
  public final ImageView messageItemAlert;

  /**
   * The left and right avatars are both required by bind, so the layout must contain both even if
   * a row shows only one.
   */
  @NonNull
  public final Avatar messageItemAvaterLeft;

  @NonNull
  public final Avatar messageItemAvaterRight;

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
   * Holds a nested binding rather than a View: bind finds the view with id society_honor_level and
   * passes it to SocietyHonorLevelBinding.bind, so that part's children are reached through this
   * object.
   */
  @NonNull
  public final SocietyHonorLevelBinding societyHonorLevel;

  @NonNull
  public final ImageView societyInteractMark;

  @NonNull
  public final TextView tvShareCardContent;

  @NonNull
  public final TextView tvShareCardTitle;

  @NonNull
  public final TextView tvTextMsgBody;

  @NonNull
  public final UserNameTextView userName;

  @NonNull
  public final TextView userNameHintText;

  /**
   * Each stub field keeps pointing at the ViewStub object. ViewStub.inflate removes the stub from
   * its parent and puts the inflated layout in its place, so after inflation use the View that
   * inflate returns, not this field.
   */
  @NonNull
  public final ViewStub viewStubAudio;

  @NonNull
  public final ViewStub viewStubFriendship;

  @NonNull
  public final ViewStub viewStubGameInvite;

  @NonNull
  public final ViewStub viewStubPersonalCard;

  @NonNull
  public final ViewStub viewStubShareVb;

  @NonNull
  public final ViewStub viewStubShipInvite;

  @NonNull
  public final ViewStub viewStubVoiceInvite;

  /**
   * Only stores the references it is given; it does no lookup and no null check, so the guarantee
   * that all fields are set comes from building instances through bind.
   */
  public ItemViewGroupChatMsgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivImageFace, @NonNull ImageView ivShareCardImage,
      @NonNull ImageView ivShareCardImageOutfit, @NonNull LinearLayout llShareCardMsgBody,
      @NonNull LinearLayout llTopHint, @NonNull LinearLayout llUserInfoTop,
      @NonNull LinearLayout llUserMsgContainer, @NonNull ImageView messageItemAlert,
      @NonNull Avatar messageItemAvaterLeft, @NonNull Avatar messageItemAvaterRight,
      @NonNull LinearLayout messageItemContent, @NonNull TextView messageItemErrorHint,
      @NonNull ProgressBar messageItemProgress, @NonNull TextView messageItemTime,
      @NonNull TextView messageItemTip, @NonNull SocietyHonorLevelBinding societyHonorLevel,
      @NonNull ImageView societyInteractMark, @NonNull TextView tvShareCardContent,
      @NonNull TextView tvShareCardTitle, @NonNull TextView tvTextMsgBody,
      @NonNull UserNameTextView userName, @NonNull TextView userNameHintText,
      @NonNull ViewStub viewStubAudio, @NonNull ViewStub viewStubFriendship,
      @NonNull ViewStub viewStubGameInvite, @NonNull ViewStub viewStubPersonalCard,
      @NonNull ViewStub viewStubShareVb, @NonNull ViewStub viewStubShipInvite,
      @NonNull ViewStub viewStubVoiceInvite) {
    this.rootView = rootView;
    this.ivImageFace = ivImageFace;
    this.ivShareCardImage = ivShareCardImage;
    this.ivShareCardImageOutfit = ivShareCardImageOutfit;
    this.llShareCardMsgBody = llShareCardMsgBody;
    this.llTopHint = llTopHint;
    this.llUserInfoTop = llUserInfoTop;
    this.llUserMsgContainer = llUserMsgContainer;
    this.messageItemAlert = messageItemAlert;
    this.messageItemAvaterLeft = messageItemAvaterLeft;
    this.messageItemAvaterRight = messageItemAvaterRight;
    this.messageItemContent = messageItemContent;
    this.messageItemErrorHint = messageItemErrorHint;
    this.messageItemProgress = messageItemProgress;
    this.messageItemTime = messageItemTime;
    this.messageItemTip = messageItemTip;
    this.societyHonorLevel = societyHonorLevel;
    this.societyInteractMark = societyInteractMark;
    this.tvShareCardContent = tvShareCardContent;
    this.tvShareCardTitle = tvShareCardTitle;
    this.tvTextMsgBody = tvTextMsgBody;
    this.userName = userName;
    this.userNameHintText = userNameHintText;
    this.viewStubAudio = viewStubAudio;
    this.viewStubFriendship = viewStubFriendship;
    this.viewStubGameInvite = viewStubGameInvite;
    this.viewStubPersonalCard = viewStubPersonalCard;
    this.viewStubShareVb = viewStubShareVb;
    this.viewStubShipInvite = viewStubShipInvite;
    this.viewStubVoiceInvite = viewStubVoiceInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance on every call; it is the view that was bound, not a copy.
    return rootView;
  }

  @NonNull
  public static ItemViewGroupChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters are not resolved against any parent,
    // and the returned row is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGroupChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. The parent is
    // still passed so LayoutInflater can build layout parameters suited to the parent's type, and
    // addView below then attaches using those parameters. With attachToParent true the parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_view_group_chat_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so if a required child is missing the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  /**
   * Checks the children one at a time in this order, and stops at the first id that
   * findChildViewById cannot find under rootView. Each result is assigned straight to its declared
   * type, so a view with the right id but the wrong class fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public static ItemViewGroupChatMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw,
    // with id still holding the failed lookup. So the error names the first missing view in this
    // order: if ll_top_hint and message_item_tip are both absent, ll_top_hint is reported.
    missingId: {
      id = R.id.iv_image_face;
      ImageView ivImageFace = ViewBindings.findChildViewById(rootView, id);
      if (ivImageFace == null) {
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

      id = R.id.ll_top_hint;
      LinearLayout llTopHint = ViewBindings.findChildViewById(rootView, id);
      if (llTopHint == null) {
        break missingId;
      }

      id = R.id.ll_user_info_top;
      LinearLayout llUserInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoTop == null) {
        break missingId;
      }

      id = R.id.ll_user_msg_container;
      LinearLayout llUserMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserMsgContainer == null) {
        break missingId;
      }

      id = R.id.message_item_alert;
      ImageView messageItemAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAlert == null) {
        break missingId;
      }

      id = R.id.message_item_avater_left;
      Avatar messageItemAvaterLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAvaterLeft == null) {
        break missingId;
      }

      id = R.id.message_item_avater_right;
      Avatar messageItemAvaterRight = ViewBindings.findChildViewById(rootView, id);
      if (messageItemAvaterRight == null) {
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
      // Fetched as a plain View because the field's type is the nested binding, not a widget
      // class.
      View societyHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHonorLevel == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception from it stops bind
      // before society_interact_mark and the later ids are checked.
      SocietyHonorLevelBinding binding_societyHonorLevel = SocietyHonorLevelBinding.bind(societyHonorLevel);

      id = R.id.society_interact_mark;
      ImageView societyInteractMark = ViewBindings.findChildViewById(rootView, id);
      if (societyInteractMark == null) {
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

      id = R.id.tv_text_msg_body;
      TextView tvTextMsgBody = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMsgBody == null) {
        break missingId;
      }

      id = R.id.userName;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userNameHintText;
      TextView userNameHintText = ViewBindings.findChildViewById(rootView, id);
      if (userNameHintText == null) {
        break missingId;
      }

      id = R.id.view_stub_audio;
      ViewStub viewStubAudio = ViewBindings.findChildViewById(rootView, id);
      if (viewStubAudio == null) {
        break missingId;
      }

      id = R.id.view_stub_friendship;
      ViewStub viewStubFriendship = ViewBindings.findChildViewById(rootView, id);
      if (viewStubFriendship == null) {
        break missingId;
      }

      id = R.id.view_stub_game_invite;
      ViewStub viewStubGameInvite = ViewBindings.findChildViewById(rootView, id);
      if (viewStubGameInvite == null) {
        break missingId;
      }

      id = R.id.view_stub_personal_card;
      ViewStub viewStubPersonalCard = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPersonalCard == null) {
        break missingId;
      }

      id = R.id.view_stub_share_vb;
      ViewStub viewStubShareVb = ViewBindings.findChildViewById(rootView, id);
      if (viewStubShareVb == null) {
        break missingId;
      }

      id = R.id.view_stub_ship_invite;
      ViewStub viewStubShipInvite = ViewBindings.findChildViewById(rootView, id);
      if (viewStubShipInvite == null) {
        break missingId;
      }

      id = R.id.view_stub_voice_invite;
      ViewStub viewStubVoiceInvite = ViewBindings.findChildViewById(rootView, id);
      if (viewStubVoiceInvite == null) {
        break missingId;
      }

      // The root is cast only after all 29 lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException even when every child was found.
      return new ItemViewGroupChatMsgBinding((RelativeLayout) rootView, ivImageFace,
          ivShareCardImage, ivShareCardImageOutfit, llShareCardMsgBody, llTopHint,
          llUserInfoTop, llUserMsgContainer, messageItemAlert, messageItemAvaterLeft,
          messageItemAvaterRight, messageItemContent, messageItemErrorHint, messageItemProgress,
          messageItemTime, messageItemTip, binding_societyHonorLevel, societyInteractMark,
          tvShareCardContent, tvShareCardTitle, tvTextMsgBody, userName, userNameHintText,
          viewStubAudio, viewStubFriendship, viewStubGameInvite, viewStubPersonalCard,
          viewStubShareVb, viewStubShipInvite, viewStubVoiceInvite);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example one
    // ending in id/ll_top_hint, so the message names the view rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, so code that recovers from a layout
    // mismatch has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
