/*
 * Binds the item_view_recent_chat_dark layout to the same six fields, with the same types and ids,
 * as the recent-chat binding; only the layout resource differs. A caller therefore reaches either
 * row through identical field names. inflate produces the view tree and defers to bind. bind
 * either returns a complete holder or throws naming the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewRecentChatDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  public ItemViewRecentChatDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionButton, @NonNull Avatar avatar, @NonNull CheckBox checkBox,
      @NonNull ImageView genderIcon, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.genderIcon = genderIcon;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRecentChatDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRecentChatDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's LayoutParams, but attachToRoot is false so nothing
    // is added yet.
    View root = inflater.inflate(R.layout.item_view_recent_chat_dark, parent, false);
    if (attachToParent) {
      // Manual attach after inflation; a null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRecentChatDarkBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the break target always reports the id that failed.
    // The order action_btn, avatar, check_box, iv_gender, text_primary, text_secondary decides
    // which id is named when several are missing.
    missingId: {
      id = R.id.action_btn;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check_box;
      // A view found under check_box that is not a CheckBox makes this assignment throw
      // ClassCastException rather than break.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.text_primary;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root is cast to LinearLayout.
      return new ItemViewRecentChatDarkBinding((LinearLayout) rootView, actionButton, avatar,
          checkBox, genderIcon, textPrimary, textSecondary);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
