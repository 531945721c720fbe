/*
 * Wraps the item_room_msg_gift layout in a holder with typed references to its LinearLayout root,
 * a CircleImageView and a TextView. Both inflate overloads end in bind, which resolves the two
 * children by id. bind returns a holder only when both are found and otherwise throws, naming the
 * missing id. The field names avatar and content differ from their ids, iv_msg_avatar and
 * tv_content.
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

public final class ItemRoomMsgGiftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView content;

  public ItemRoomMsgGiftBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView avatar,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMsgGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMsgGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. A non-null parent only provides layout
    // parameters, and addView attaches when asked.
    View root = inflater.inflate(R.layout.item_room_msg_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMsgGiftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // iv_msg_avatar is checked first, so if both children are missing, the error names
    // iv_msg_avatar rather than tv_content.
    missingId: {
      id = R.id.iv_msg_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The layout's root element must be a LinearLayout
      // for the cast to pass.
      return new ItemRoomMsgGiftBinding((LinearLayout) rootView, avatar, content);
    }
    // The numeric id that failed is mapped to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
