/*
 * Binds the item_p2p_message_list layout: a RelativeLayout root holding images, two avatars, text
 * fields, a progress bar, linear containers, an included sub-layout with its own binding, and
 * seven ViewStubs. Either inflate overload creates the tree and passes it to bind, which resolves
 * twenty-eight children by id in a fixed order. bind wraps the included sub-layout with
 * SocietyHonorLevelBinding.bind and returns a holder with every reference. The first child not
 * found ends the search and raises NullPointerException naming its resource, so every one of these
 * views is required.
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

public final class ItemP2pMessageListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from the iv_image_face id, whose name differs from the field's.
   */
  @NonNull
  public final ImageView faceImage;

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
  public final ImageView messageItemAlert;

  /**
   * The left and right avatars are separate views and both are required; bind fails if either id
   * is absent.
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
   * This is a nested binding rather than a plain view: its root is found by society_honor_level
   * and then passed to SocietyHonorLevelBinding.bind.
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
  public final UserNameTextView userNick;

  @NonNull
  public final TextView userSignature;

  /**
   * Held as ViewStub references. Once a stub is inflated it is replaced in the hierarchy, so this
   * field keeps pointing at the detached stub rather than at the inflated content.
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
   * Arguments are positional and many adjacent ones share a type, such as the runs of ImageView,
   * TextView and ViewStub, so a swapped pair still compiles. bind passes them in the same order as
   * the fields are declared.
   */
  public ItemP2pMessageListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView faceImage, @NonNull ImageView ivShareCardImage,
      @NonNull ImageView ivShareCardImageOutfit, @NonNull LinearLayout llShareCardMsgBody,
      @NonNull LinearLayout llTopHint, @NonNull LinearLayout llUserInfoTop,
      @NonNull ImageView messageItemAlert, @NonNull Avatar messageItemAvaterLeft,
      @NonNull Avatar messageItemAvaterRight, @NonNull LinearLayout messageItemContent,
      @NonNull TextView messageItemErrorHint, @NonNull ProgressBar messageItemProgress,
      @NonNull TextView messageItemTime, @NonNull TextView messageItemTip,
      @NonNull SocietyHonorLevelBinding societyHonorLevel,
      @NonNull ImageView societyInteractMark, @NonNull TextView tvShareCardContent,
      @NonNull TextView tvShareCardTitle, @NonNull TextView tvTextMsgBody,
      @NonNull UserNameTextView userNick, @NonNull TextView userSignature,
      @NonNull ViewStub viewStubAudio, @NonNull ViewStub viewStubFriendship,
      @NonNull ViewStub viewStubGameInvite, @NonNull ViewStub viewStubPersonalCard,
      @NonNull ViewStub viewStubShareVb, @NonNull ViewStub viewStubShipInvite,
      @NonNull ViewStub viewStubVoiceInvite) {
    this.rootView = rootView;
    this.faceImage = faceImage;
    this.ivShareCardImage = ivShareCardImage;
    this.ivShareCardImageOutfit = ivShareCardImageOutfit;
    this.llShareCardMsgBody = llShareCardMsgBody;
    this.llTopHint = llTopHint;
    this.llUserInfoTop = llUserInfoTop;
    this.messageItemAlert = messageItemAlert;
    this.messageItemAvaterLeft = messageItemAvaterLeft;
    this.messageItemAvaterRight = messageItemAvaterRight;
    this.messageItemContent = messageItemContent;
    this.messageItemErrorHint = messageItemErrorHint;
    this.messageItemProgress = messageItemProgress;
    this.messageItemTime = messageItemTime;
    this.messageItemTip = messageItemTip;
    // Stores the nested binding itself, so the included layout's views are reached through
    // societyHonorLevel rather than as fields of this class.
    this.societyHonorLevel = societyHonorLevel;
    this.societyInteractMark = societyInteractMark;
    this.tvShareCardContent = tvShareCardContent;
    this.tvShareCardTitle = tvShareCardTitle;
    this.tvTextMsgBody = tvTextMsgBody;
    this.userNick = userNick;
    this.userSignature = userSignature;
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
    return rootView;
  }

  @NonNull
  public static ItemP2pMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters for the root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemP2pMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always declined here and done below, where attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_p2p_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if bind throws, the new root has already been added to
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ItemP2pMessageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup writes its id first, so whichever break fires leaves id on that view. Example:
    // if message_item_tip and view_stub_audio are both absent, the thirteen earlier lookups pass
    // and the break occurs at message_item_tip. view_stub_audio is never searched.
    missingId: {
      id = R.id.iv_image_face;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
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
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding built next.
      View societyHonorLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHonorLevel == null) {
        break missingId;
      }
      // This call runs before the remaining lookups. Any exception it throws propagates directly,
      // skipping the missing-id message below, and the later ids are never checked.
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

      id = R.id.user_nick;
      UserNameTextView userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      id = R.id.user_signature;
      TextView userSignature = ViewBindings.findChildViewById(rootView, id);
      if (userSignature == null) {
        break missingId;
      }

      // The seven stubs are looked up last, and like every other child each must be present under
      // the root for bind to succeed.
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

      // The root is cast to RelativeLayout without a lookup, so a different root type fails with
      // ClassCastException. The nested binding is passed in place of the raw society_honor_level
      // view.
      return new ItemP2pMessageListBinding((RelativeLayout) rootView, faceImage, ivShareCardImage,
          ivShareCardImageOutfit, llShareCardMsgBody, llTopHint, llUserInfoTop, messageItemAlert,
          messageItemAvaterLeft, messageItemAvaterRight, messageItemContent, messageItemErrorHint,
          messageItemProgress, messageItemTime, messageItemTip, binding_societyHonorLevel,
          societyInteractMark, tvShareCardContent, tvShareCardTitle, tvTextMsgBody, userNick,
          userSignature, viewStubAudio, viewStubFriendship, viewStubGameInvite, viewStubPersonalCard,
          viewStubShareVb, viewStubShipInvite, viewStubVoiceInvite);
    }
    // This point is reached only through a break, so id always holds the identifier of a view that
    // was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
