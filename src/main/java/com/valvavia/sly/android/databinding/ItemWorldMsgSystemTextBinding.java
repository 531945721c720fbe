/*
 * Binds the item_world_msg_system_text layout, whose root is a LinearLayout, to typed fields.
 * inflate builds the tree and passes it to bind. bind then looks up three required children,
 * stopping at the first missing one and reporting its ID's resource name in a
 * NullPointerException. Unlike the user message bindings, it has no user_attr or user_name views.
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

public final class ItemWorldMsgSystemTextBinding implements ViewBinding {
  /**
   * Filled by casting the bound view, so the layout root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivMsgAvatar;

  @NonNull
  public final TextView messageItemTime;

  @NonNull
  public final TextView tvContent;

  public ItemWorldMsgSystemTextBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivMsgAvatar, @NonNull TextView messageItemTime,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivMsgAvatar = ivMsgAvatar;
    this.messageItemTime = messageItemTime;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorldMsgSystemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorldMsgSystemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_world_msg_system_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorldMsgSystemTextBinding bind(@NonNull View rootView) {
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

      return new ItemWorldMsgSystemTextBinding((LinearLayout) rootView, ivMsgAvatar,
          messageItemTime, tvContent);
    }
    // id holds the first ID, in lookup order, whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
