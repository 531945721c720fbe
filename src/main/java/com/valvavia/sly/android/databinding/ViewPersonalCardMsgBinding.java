/*
 * Binds a personal card message view: avatar, gender icon, nickname and title text. Like the
 * header binding, inflate needs a parent, inflates the layout into it and binds that parent, so
 * the root is the caller's container. bind checks the four children in order and builds the holder
 * only when all are present. Otherwise it throws naming the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

import java.util.Objects;

public final class ViewPersonalCardMsgBinding implements ViewBinding {
  /**
   * Declared as View because it is whichever container was passed to inflate or bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView title;

  public ViewPersonalCardMsgBinding(@NonNull View rootView, @NonNull CircleImageView avatar,
      @NonNull ImageView gender, @NonNull TextView nickName, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.nickName = nickName;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalCardMsgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws a NullPointerException with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    // Adds the layout's views to parent; bind then searches from parent, not from a new root.
    inflater.inflate(R.layout.view_personal_card_msg, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPersonalCardMsgBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The order is avatar, iv_gender, tv_nick_name, tv_title. If iv_gender and tv_title are both
      // missing, the message names iv_gender.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
      if (avatar == null) {
        id = R.id.avatar;
        break missingId;
      }

      ImageView gender = ViewBindings.findChildViewById(rootView, R.id.iv_gender);
      if (gender == null) {
        id = R.id.iv_gender;
        break missingId;
      }

      TextView nickName = ViewBindings.findChildViewById(rootView, R.id.tv_nick_name);
      if (nickName == null) {
        id = R.id.tv_nick_name;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (title == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // There is no root type check or cast, unlike the single-root bindings in this package.
      return new ViewPersonalCardMsgBinding(rootView, avatar, gender, nickName, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
