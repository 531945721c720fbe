/*
 * Binds a comment reply input bar under a LinearLayout root: a CommEditText for typing, emoji and
 * image icons, a rounded avatar, a reply area, a send text and a button. inflate builds the tree
 * and hands it to bind. bind checks seven ids in order and throws, naming the first one it cannot
 * find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.CommEditText;

public final class CommentReplyInputMessageViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.btn. The search is limited to this layout's root, so other layouts that use
   * the same id do not interfere.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final CommEditText commentEdit;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final ImageView ivImage;

  /**
   * Bound from R.id.avatar_image.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RelativeLayout replyLayout;

  /**
   * The send control is a TextView. It is a separate view from the button field above.
   */
  @NonNull
  public final TextView tvSend;

  public CommentReplyInputMessageViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button button, @NonNull CommEditText commentEdit, @NonNull ImageView ivEmoji,
      @NonNull ImageView ivImage, @NonNull RoundedImageView avatarImage,
      @NonNull RelativeLayout replyLayout, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.button = button;
    this.commentEdit = commentEdit;
    this.ivEmoji = ivEmoji;
    this.ivImage = ivImage;
    this.avatarImage = avatarImage;
    this.replyLayout = replyLayout;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentReplyInputMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentReplyInputMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the view is added manually after an
    // unattached inflate.
    View root = inflater.inflate(R.layout.comment_reply_input_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentReplyInputMessageViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The order of checks sets the message. If comment_edit is missing, it is the id named,
    // whatever happens to the later ids.
    missingId: {
      id = R.id.btn;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.comment_edit;
      CommEditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.reply_layout;
      RelativeLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CommentReplyInputMessageViewBinding((LinearLayout) rootView, button, commentEdit,
          ivEmoji, ivImage, avatarImage, replyLayout, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
