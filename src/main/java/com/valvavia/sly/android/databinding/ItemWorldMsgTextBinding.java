/*
 * Binds the item_world_msg_text layout to typed fields. inflate builds the tree and hands it to
 * bind, which looks up five required children in a fixed order. The first null result stops the
 * search, and its ID's resource name goes into a NullPointerException. user_attr is wrapped in a
 * nested LineUserAttrBinding, and the constructor receives all references.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemWorldMsgTextBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so the layout root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ivMsgAvatar;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final LineUserAttrBinding userAttr;

  @NonNull
  public final UserNameTextView userName;

  public ItemWorldMsgTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivMsgAvatar, @NonNull TextView messageItemTime,
      @NonNull TextView tvContent, @NonNull LineUserAttrBinding userAttr,
      @NonNull UserNameTextView userName) {
    this.rootView = rootView;
    this.ivMsgAvatar = ivMsgAvatar;
    this.messageItemTime = messageItemTime;
    this.tvContent = tvContent;
    this.userAttr = userAttr;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the explicit addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_world_msg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldMsgTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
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

      // Written fully qualified, but it is the same R class as the import.
      id = com.valvavia.sly.android.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.user_attr;
      View userAttr = ViewBindings.findChildViewById(rootView, id);
      if (userAttr == null) {
        break missingId;
      }
      // Created before user_name is checked, so it is built even if that lookup then fails.
      LineUserAttrBinding binding_userAttr = LineUserAttrBinding.bind(userAttr);

      id = R.id.user_name;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new ItemWorldMsgTextBinding((ConstraintLayout) rootView, ivMsgAvatar, messageItemTime,
          tvContent, binding_userAttr, userName);
    }
    // id holds the ID whose lookup broke out; for example, a layout missing only tv_content
    // reports tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
