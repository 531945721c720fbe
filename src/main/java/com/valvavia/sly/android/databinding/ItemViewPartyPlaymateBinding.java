/*
 * Binds the item_view_party_playmate layout, which has a LinearLayout root, to final fields for an
 * action text, avatar, check box, game text, gender icon, info text and status text. inflate
 * inflates the layout without attaching it, optionally calls addView itself, then calls bind. bind
 * looks up each child by id in a fixed order and throws a NullPointerException that names the
 * first id not found.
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

public final class ItemViewPartyPlaymateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView gamePlay;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvStatus;

  public ItemViewPartyPlaymateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionBtn, @NonNull Avatar avatar, @NonNull CheckBox checkBox,
      @NonNull TextView gamePlay, @NonNull ImageView ivGender, @NonNull TextView tvInfo,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.avatar = avatar;
    this.checkBox = checkBox;
    this.gamePlay = gamePlay;
    this.ivGender = ivGender;
    this.tvInfo = tvInfo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPartyPlaymateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPartyPlaymateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root for bind. parent is still used for layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_party_playmate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPartyPlaymateBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. The
    // throw after the block reads that value.
    missingId: {
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.game_play;
      TextView gamePlay = ViewBindings.findChildViewById(rootView, id);
      if (gamePlay == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      // The tvInfo field is filled from the view with id tv_name. Renaming either the field or the
      // layout id means updating this lookup so the two stay in step.
      id = R.id.tv_name;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemViewPartyPlaymateBinding((LinearLayout) rootView, actionBtn, avatar, checkBox,
          gamePlay, ivGender, tvInfo, tvStatus);
    }
    // The message carries the resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
