/*
 * Binds the item_view_race_user_list row: an Avatar, gender and user tag images, a nested
 * second-line view, a DrawableText label and primary and secondary texts inside a LinearLayout.
 * inflate builds the tree and calls bind, which resolves seven children by id in order, turns the
 * nested one into a SecondLineBinding, and throws naming the first missing id.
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
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewRaceUserListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView userTag;

  /**
   * Holds the binding of the view found under R.id.level_classify, not that view itself.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  /**
   * Found under R.id.select_room_detail_user_label; several fields here differ from their ids, so
   * the only link is the id passed in bind.
   */
  @NonNull
  public final DrawableText drawableText;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public ItemViewRaceUserListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView gender, @NonNull ImageView userTag, @NonNull SecondLineBinding secondLine,
      @NonNull DrawableText drawableText, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.gender = gender;
    this.userTag = userTag;
    this.secondLine = secondLine;
    this.drawableText = drawableText;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewRaceUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewRaceUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the inflated LinearLayout root rather than the parent;
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_view_race_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewRaceUserListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each step sets id before searching, so after a break id holds the first child not found;
    // with both tv_primary and tv_secondary absent, only tv_primary is named.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.iv_user_tag;
      ImageView userTag = ViewBindings.findChildViewById(rootView, id);
      if (userTag == null) {
        break missingId;
      }

      id = R.id.level_classify;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // Made only after the null check and before the later lookups, so SecondLineBinding.bind
      // always gets a view and runs even when a later child turns out missing.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = R.id.select_room_detail_user_label;
      DrawableText drawableText = ViewBindings.findChildViewById(rootView, id);
      if (drawableText == null) {
        break missingId;
      }

      id = R.id.tv_primary;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.tv_secondary;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // Stores the SecondLineBinding instead of the raw level_classify view, and casts the root,
      // which must be a LinearLayout.
      return new ItemViewRaceUserListBinding((LinearLayout) rootView, avatar, gender, userTag,
          binding_secondLine, drawableText, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
