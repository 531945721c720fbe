/*
 * Gives typed access to the views of the item_world_msg_attachment layout, either through inflate
 * or through a direct call to bind. The ConstraintLayout root holds an attachment container, an
 * avatar, a time label, a user name view and two ViewStubs. The user_attr child is wrapped in its
 * own LineUserAttrBinding. bind checks seven children in order and throws on the first one that is
 * missing.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemWorldMsgAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout attachContainer;

  @NonNull
  public final CircleImageView msgAvatar;

  @NonNull
  public final TextView messageItemTime;

  /**
   * This field holds the LineUserAttrBinding built from the user_attr view, not that view itself.
   */
  @NonNull
  public final LineUserAttrBinding userAttr;

  /**
   * Typed as the UserNameTextView widget, unlike the plain TextView used for the name in the other
   * item bindings.
   */
  @NonNull
  public final UserNameTextView userNameText;

  @NonNull
  public final ViewStub drawStub;

  @NonNull
  public final ViewStub roomInviteStub;

  /**
   * The argument order matches the field order and bind's return. The two ViewStub parameters
   * share a type, so swapping them would still compile but would wire the wrong stub.
   */
  public ItemWorldMsgAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout attachContainer, @NonNull CircleImageView msgAvatar,
      @NonNull TextView messageItemTime, @NonNull LineUserAttrBinding userAttr,
      @NonNull UserNameTextView userNameText, @NonNull ViewStub drawStub,
      @NonNull ViewStub roomInviteStub) {
    this.rootView = rootView;
    this.attachContainer = attachContainer;
    this.msgAvatar = msgAvatar;
    this.messageItemTime = messageItemTime;
    this.userAttr = userAttr;
    this.userNameText = userNameText;
    this.drawStub = drawStub;
    this.roomInviteStub = roomInviteStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent while keeping the
    // returned view as the layout's root, which bind needs.
    View root = inflater.inflate(R.layout.item_world_msg_attachment, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven children in order and breaks out of the labeled block at the first null, so
   * only that id is reported.
   */
  @NonNull
  public static ItemWorldMsgAttachmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.attach_container;
      FrameLayout attachContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachContainer == null) {
        break missingId;
      }

      id = R.id.iv_msg_avatar;
      CircleImageView msgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (msgAvatar == null) {
        break missingId;
      }

      id = R.id.message_item_time;
      TextView messageItemTime = ViewBindings.findChildViewById(rootView, id);
      if (messageItemTime == null) {
        break missingId;
      }

      id = R.id.user_attr;
      View userAttr = ViewBindings.findChildViewById(rootView, id);
      if (userAttr == null) {
        break missingId;
      }
      // The nested binding is built before the next lookup, so any failure inside
      // LineUserAttrBinding.bind surfaces before the remaining children are checked.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      // A literal integer id is used here instead of an R.id constant, but it is still turned into
      // a name if the lookup fails.
      id = 2131367353;
      UserNameTextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.view_stub_draw;
      ViewStub drawStub = ViewBindings.findChildViewById(rootView, id);
      if (drawStub == null) {
        break missingId;
      }

      id = R.id.view_stub_room_invite;
      ViewStub roomInviteStub = ViewBindings.findChildViewById(rootView, id);
      if (roomInviteStub == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The ConstraintLayout cast is the last check
      // made.
      return new ItemWorldMsgAttachmentBinding((ConstraintLayout) rootView, attachContainer,
          msgAvatar, messageItemTime, binding_userAttr, userNameText, drawStub, roomInviteStub);
    }
    // The numeric id is turned into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
