/*
 * Binds the item_recent_contact_list layout, a LinearLayout row with an avatar, an included
 * group-chat icon, two images, a name layout, several text labels and user name widgets. inflate
 * builds the tree and calls bind, which resolves each child by id in a fixed order and wraps the
 * icon subtree in its own GroupChatIconBinding. bind throws an exception naming the first id it
 * cannot find. rootView and containerLayout end up as the same object.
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
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.splay.android.view.user.UserNameTextView;

public final class ItemRecentContactListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * A nested binding over the subtree found under the icon id, so that subtree's views are reached
   * through this field.
   */
  @NonNull
  public final GroupChatIconBinding iconBinding;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout exptNameLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView lastTimeText;

  @NonNull
  public final TextView newMessageText;

  @NonNull
  public final UserNameTextView userName;

  /**
   * Filled from the view with id user_name_icon, not from user_label.
   */
  @NonNull
  public final ImageView userLabel;

  /**
   * Filled from the view with id user_label.
   */
  @NonNull
  public final ImageView badgeImage;

  /**
   * Filled from the view with id user_name_tv.
   */
  @NonNull
  public final TextView extraText;

  public ItemRecentContactListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull GroupChatIconBinding iconBinding, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout exptNameLayout,
      @NonNull LinearLayout containerLayout, @NonNull TextView contentText,
      @NonNull TextView lastTimeText, @NonNull TextView newMessageText,
      @NonNull UserNameTextView userName, @NonNull ImageView userLabel,
      @NonNull ImageView badgeImage, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.iconBinding = iconBinding;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.exptNameLayout = exptNameLayout;
    this.containerLayout = containerLayout;
    this.contentText = contentText;
    this.lastTimeText = lastTimeText;
    this.newMessageText = newMessageText;
    this.userName = userName;
    this.userLabel = userLabel;
    this.badgeImage = badgeImage;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens through the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_recent_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentContactListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // Any null lookup breaks to the throw after this block, carrying the id recorded just before
    // it. Because the order is fixed, a layout missing both iv_2 and tv_last_time reports iv_2.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      // Fetched as a plain View because it is the root of an included layout.
      // GroupChatIconBinding.bind then resolves that layout's own children.
      View iconBinding = ViewBindings.findChildViewById(rootView, id);
      if (iconBinding == null) {
        break missingId;
      }
      GroupChatIconBinding binding_iconBinding = GroupChatIconBinding.bind(iconBinding);

      id = R.id.iv_1;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.iv_2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.ll_expt_name;
      LinearLayout exptNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (exptNameLayout == null) {
        break missingId;
      }

      // The row root doubles as the container with no lookup, so the layout's outer element must
      // be a LinearLayout or this cast throws ClassCastException.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Names the same R class as the import, so it resolves to the same id as an unqualified
      // reference would.
      id = com.valvavia.sly.android.R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView lastTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastTimeText == null) {
        break missingId;
      }

      id = R.id.tv_message_new;
      TextView newMessageText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageText == null) {
        break missingId;
      }

      id = R.id.user_name;
      UserNameTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_icon;
      ImageView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.user_label;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // containerLayout is passed twice, as rootView and as the container field, so getRoot and
      // containerLayout return the same view.
      return new ItemRecentContactListBinding(containerLayout, avatar, binding_iconBinding,
          firstImage, secondImage, exptNameLayout, containerLayout, contentText, lastTimeText,
          newMessageText, userName, userLabel, badgeImage, extraText);
    }
    // Converts the recorded id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
