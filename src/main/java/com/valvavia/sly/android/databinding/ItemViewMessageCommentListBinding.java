/*
 * Binds the item_view_message_comment_list layout, a LinearLayout root containing an avatar, an
 * icon, two nested LinearLayouts, a GifTextView and eight plain TextViews. inflate builds the
 * tree, and bind looks up thirteen children by ID in a fixed order. The first missing child stops
 * the search and becomes a NullPointerException naming it. Several field names differ from their
 * layout IDs, so the ID each field comes from is visible only in bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewMessageCommentListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView createTimeText;

  @NonNull
  public final TextView messageContentText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final ImageView messageIcon;

  /**
   * Comes from iv_message_my_content, while replyLayout below comes from iv_my_content_view; the
   * two IDs are easy to mix up when editing the layout.
   */
  @NonNull
  public final LinearLayout myContentLayout;

  @NonNull
  public final TextView nicknameText;

  /**
   * Typed as GifTextView, so bind requires the iv_message_replay_text view to be that class;
   * otherwise the assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final GifTextView replyText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LinearLayout replyLayout;

  /**
   * Comes from the iv_reply_content view.
   */
  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView replyButton;

  /**
   * Comes from the iv_replay_time view.
   */
  @NonNull
  public final TextView extraText;

  /**
   * Eight of the fourteen parameters are TextView, so swapping two of them still compiles and
   * wires the wrong views; the arguments must follow this exact order.
   */
  public ItemViewMessageCommentListBinding(@NonNull LinearLayout rootView,
      @NonNull Avatar avatar, @NonNull TextView createTimeText,
      @NonNull TextView messageContentText, @NonNull TextView deleteText,
      @NonNull ImageView messageIcon, @NonNull LinearLayout myContentLayout,
      @NonNull TextView nicknameText, @NonNull GifTextView replyText,
      @NonNull TextView messageText, @NonNull LinearLayout replyLayout,
      @NonNull TextView secondaryText, @NonNull TextView replyButton,
      @NonNull TextView extraText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createTimeText = createTimeText;
    this.messageContentText = messageContentText;
    this.deleteText = deleteText;
    this.messageIcon = messageIcon;
    this.myContentLayout = myContentLayout;
    this.nicknameText = nicknameText;
    this.replyText = replyText;
    this.messageText = messageText;
    this.replyLayout = replyLayout;
    this.secondaryText = secondaryText;
    this.replyButton = replyButton;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMessageCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMessageCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; when attachToParent is true the root is added
    // afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_view_message_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMessageCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv_message_icon and iv_replay_btn were both absent, the search stops at
    // iv_message_icon, the fifth ID, never reaches the later lookups, and only that name appears
    // in the message.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_create_time;
      TextView createTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.iv_message_content;
      TextView messageContentText = ViewBindings.findChildViewById(rootView, id);
      if (messageContentText == null) {
        break missingId;
      }

      id = R.id.iv_message_delete_view;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.iv_message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_my_content;
      LinearLayout myContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (myContentLayout == null) {
        break missingId;
      }

      id = R.id.iv_message_nickName;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.iv_message_replay_text;
      GifTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.iv_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.iv_my_content_view;
      LinearLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.iv_reply_content;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.iv_replay_btn;
      TextView replyButton = ViewBindings.findChildViewById(rootView, id);
      if (replyButton == null) {
        break missingId;
      }

      id = R.id.iv_replay_time;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException here,
      // after all thirteen lookups have passed.
      return new ItemViewMessageCommentListBinding((LinearLayout) rootView, avatar, createTimeText,
          messageContentText, deleteText, messageIcon, myContentLayout, nicknameText, replyText,
          messageText, replyLayout, secondaryText, replyButton, extraText);
    }
    // id holds the first missing ID. Its resource name, for example
    // com.valvavia.sly.android:id/avatar, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
