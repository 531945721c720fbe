/*
 * Wraps the item_chat_notics_view layout, whose root is a LinearLayout, in a holder for an icon, a
 * name, the last time and last content texts, a badge and a secondary icon. inflate builds the
 * tree and calls bind. bind finds each child by ID in a fixed order and throws on the first that
 * is absent, so every field of a returned holder is non-null.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemChatNoticsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView lastContent;

  @NonNull
  public final TextView lastTime;

  /**
   * This CircleImageView comes from the de.hdodenhof library, so it is a different type from the
   * one with the same simple name in other bindings.
   */
  @NonNull
  public final CircleImageView messageIcon;

  @NonNull
  public final TextView messageName;

  @NonNull
  public final ImageView secondaryIcon;

  /**
   * The parameter order follows bind's lookup order (messageIcon, lastTime, messageName,
   * badgeIcon, secondaryIcon, lastContent), not the field order. Swapping two TextViews or two
   * ImageViews here compiles without error, so callers must follow it exactly.
   */
  public ItemChatNoticsViewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView messageIcon, @NonNull TextView lastTime,
      @NonNull TextView messageName, @NonNull ImageView badgeIcon,
      @NonNull ImageView secondaryIcon, @NonNull TextView lastContent) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.lastContent = lastContent;
    this.lastTime = lastTime;
    this.messageIcon = messageIcon;
    this.messageName = messageName;
    this.secondaryIcon = secondaryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatNoticsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatNoticsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params. The addView below does the
    // attaching, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_notics_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatNoticsViewBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup its ID is written to id. A null result jumps past the return, and the
    // message below then names that view; for example, a missing iv_badge is reported after three
    // successful lookups.
    missingId: {
      id = R.id.iv_message_icon;
      CircleImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_last_time;
      TextView lastTime = ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.iv_message_name;
      TextView messageName = ViewBindings.findChildViewById(rootView, id);
      if (messageName == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.iv_secondary_icon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.tv_message_last_content;
      TextView lastContent = ViewBindings.findChildViewById(rootView, id);
      if (lastContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ItemChatNoticsViewBinding((LinearLayout) rootView, messageIcon, lastTime,
          messageName, badgeIcon, secondaryIcon, lastContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
