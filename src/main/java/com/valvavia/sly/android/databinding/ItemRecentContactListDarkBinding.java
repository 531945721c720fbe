/*
 * Binds the item_recent_contact_list_dark layout using the same fields, id set and lookup order as
 * the light row binding. Both layouts must therefore carry every id used below and a LinearLayout
 * root. inflate builds the tree and calls bind, which resolves the children, wraps the icon
 * subtree in a GroupChatIconBinding, and throws an exception naming the first missing id. rootView
 * and containerLayout hold the same object.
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

public final class ItemRecentContactListDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * A nested binding over the included subtree under the icon id, whose own children are resolved
   * by GroupChatIconBinding.bind.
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
   * Taken from the view with id user_name_icon.
   */
  @NonNull
  public final ImageView userLabel;

  /**
   * Taken from the view with id user_label.
   */
  @NonNull
  public final ImageView badgeImage;

  /**
   * Taken from the view with id user_name_tv.
   */
  @NonNull
  public final TextView extraText;

  public ItemRecentContactListDarkBinding(@NonNull LinearLayout rootView,
      @NonNull Avatar avatar, @NonNull GroupChatIconBinding iconBinding,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout exptNameLayout, @NonNull LinearLayout containerLayout,
      @NonNull TextView contentText, @NonNull TextView lastTimeText,
      @NonNull TextView newMessageText, @NonNull UserNameTextView userName,
      @NonNull ImageView userLabel, @NonNull ImageView badgeImage, @NonNull TextView extraText) {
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
  public static ItemRecentContactListDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the dark row's root layout parameters are not resolved and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentContactListDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only contributes layout parameters. The addView
    // below does the attaching and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_recent_contact_list_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentContactListDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    // Each null result breaks here to the throw with the id set just before it. With avatar and
    // user_name both absent, for instance, the message names avatar, since avatar is checked
    // first.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.icon;
      // Kept as a plain View because it roots an included layout that gets its own binding on the
      // next line.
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

      // The root is reused as the container with no lookup, so a non-LinearLayout root makes this
      // cast throw ClassCastException.
      LinearLayout containerLayout = (LinearLayout) rootView;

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

      // The same root object fills both rootView and containerLayout.
      return new ItemRecentContactListDarkBinding(containerLayout, avatar,
          binding_iconBinding, firstImage, secondImage, exptNameLayout, containerLayout,
          contentText, lastTimeText, newMessageText, userName, userLabel, badgeImage, extraText);
    }
    // Resolves the recorded id to its package:type/entry name so the exception identifies which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
