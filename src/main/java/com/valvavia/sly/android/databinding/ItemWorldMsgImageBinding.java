/*
 * Binds the item_world_msg_image layout to typed fields. inflate builds the tree and passes it to
 * bind, which looks up five required children in a fixed order. The first lookup that returns null
 * stops the search, and its ID's resource name goes into a NullPointerException. user_attr is
 * wrapped in a nested LineUserAttrBinding before the constructor receives all references.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemWorldMsgImageBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImageFace;

  @NonNull
  public final CircleImageView ivMsgAvatar;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final LineUserAttrBinding userAttr;

  @NonNull
  public final UserNameTextView userName;

  public ItemWorldMsgImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImageFace, @NonNull CircleImageView ivMsgAvatar,
      @NonNull TextView messageItemTime, @NonNull LineUserAttrBinding userAttr,
      @NonNull UserNameTextView userName) {
    this.rootView = rootView;
    this.ivImageFace = ivImageFace;
    this.ivMsgAvatar = ivMsgAvatar;
    this.messageItemTime = messageItemTime;
    this.userAttr = userAttr;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be derived; the view is added by hand below, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_world_msg_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldMsgImageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.iv_image_face;
      // Null here means no view with this ID exists beneath rootView, which ends the block and
      // reports this ID.
      ImageView ivImageFace = ViewBindings.findChildViewById(rootView, id);
      if (ivImageFace == null) {
        break missingId;
      }

      id = R.id.iv_msg_avatar;
      CircleImageView ivMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgAvatar == null) {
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
      // Built before user_name is checked, so it runs even if that lookup then fails.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      id = R.id.user_name;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemWorldMsgImageBinding((ConstraintLayout) rootView, ivImageFace, ivMsgAvatar,
          messageItemTime, binding_userAttr, userName);
    }
    // id still holds the ID whose lookup broke out, so the message names exactly the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
