/*
 * Binds the item_view_group_chat_apply layout, whose root is a ConstraintLayout, to an avatar, a
 * group name, a status and two text labels, plus agree and reject BLImageView controls. inflate
 * creates the view, and bind looks up seven required children in order. bind builds the holder
 * only when every lookup succeeds. The first missing child ends binding with a
 * NullPointerException carrying the resource name of its id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewGroupChatApplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLImageView agreeButton;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView label;

  @NonNull
  public final BLImageView rejectButton;

  @NonNull
  public final TextView status;

  /**
   * Parameter order matches bind's lookup order, which passes its locals by position.
   */
  public ItemViewGroupChatApplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLImageView agreeButton, @NonNull Avatar avatar, @NonNull TextView groupName,
      @NonNull BLImageView rejectButton, @NonNull TextView status, @NonNull TextView label,
      @NonNull TextView detail) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.avatar = avatar;
    this.detail = detail;
    this.groupName = groupName;
    this.label = label;
    this.rejectButton = rejectButton;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGroupChatApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent returns the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGroupChatApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_group_chat_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGroupChatApplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each lookup assigns id first, so a break reports the earliest absent view. For example, if
    // agree and avatar are found but group_chat_name is not, the message names group_chat_name.
    missingId: {
      id = R.id.agree;
      BLImageView agreeButton = ViewBindings.findChildViewById(rootView, R.id.agree);
      if (agreeButton == null) {
        break missingId;
      }

      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, 2131362053);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.group_chat_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, R.id.group_chat_name);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.reject;
      BLImageView rejectButton = ViewBindings.findChildViewById(rootView, R.id.reject);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, R.id.status);
      if (status == null) {
        break missingId;
      }

      // label is matched by the platform id text1, so the layout must assign that id to a TextView
      // under rootView.
      id = android.R.id.text1;
      TextView label = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (label == null) {
        break missingId;
      }

      id = 2131367353;
      TextView detail = ViewBindings.findChildViewById(rootView, 2131367353);
      if (detail == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ItemViewGroupChatApplyBinding((ConstraintLayout) rootView, agreeButton, avatar,
          groupName, rejectButton, status, label, detail);
    }
    // Looks up the resource name of the missing id so the message names the view instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
