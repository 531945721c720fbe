/*
 * Wraps the item_room_msg_system_text layout in a holder with typed references to its LinearLayout
 * root, a CircleImageView and a TextView. It uses the same two child ids, iv_msg_avatar and
 * tv_content, as the plain text message binding. Both inflate overloads end in bind. bind returns
 * a holder only when both children are found and otherwise throws, naming the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ItemRoomMsgSystemTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivMsgAvatar;

  @NonNull
  public final TextView tvContent;

  public ItemRoomMsgSystemTextBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivMsgAvatar, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivMsgAvatar = ivMsgAvatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMsgSystemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMsgSystemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters at inflation. Attachment happens
    // separately through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.item_room_msg_system_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMsgSystemTextBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // iv_msg_avatar is checked before tv_content, so when both are absent, the reported id is
    // iv_msg_avatar.
    missingId: {
      id = R.id.iv_msg_avatar;
      CircleImageView ivMsgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgAvatar == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast requires the root element to be a
      // LinearLayout.
      return new ItemRoomMsgSystemTextBinding((LinearLayout) rootView, ivMsgAvatar, tvContent);
    }
    // The failed numeric id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
