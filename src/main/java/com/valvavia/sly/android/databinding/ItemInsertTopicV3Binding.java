/*
 * Binds a topic row: a number, three tag images, an avatar, a name and two count texts. inflate
 * creates the tree from the layout and passes it to bind. bind resolves each child by id in a
 * fixed order and builds the binding only if every lookup succeeds; otherwise it throws an
 * exception naming the first view it could not find.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemInsertTopicV3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ImageView ivTag2;

  @NonNull
  public final ImageView ivTag3;

  @NonNull
  public final RoundedImageView topicAvatar;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final TextView tvDiscussNum;

  @NonNull
  public final TextView tvUserNum;

  /**
   * Assigns the arguments directly without checks; bind passes them only after each has been
   * found.
   */
  public ItemInsertTopicV3Binding(@NonNull LinearLayout rootView, @NonNull TextView itemNum,
      @NonNull ImageView ivTag, @NonNull ImageView ivTag2, @NonNull ImageView ivTag3,
      @NonNull RoundedImageView topicAvatar, @NonNull TextView topicName,
      @NonNull TextView tvDiscussNum, @NonNull TextView tvUserNum) {
    this.rootView = rootView;
    this.itemNum = itemNum;
    this.ivTag = ivTag;
    this.ivTag2 = ivTag2;
    this.ivTag3 = ivTag3;
    this.topicAvatar = topicAvatar;
    this.topicName = topicName;
    this.tvDiscussNum = tvDiscussNum;
    this.tvUserNum = tvUserNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsertTopicV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsertTopicV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only, while attaching is done separately; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_insert_topic_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsertTopicV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return with id still naming that view, so no partly filled
    // binding is ever built.
    missingId: {
      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      // The three tag images are checked in the order iv_tag, iv_tag2, iv_tag3, which decides
      // which one is named when more than one is missing.
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_tag2;
      ImageView ivTag2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag2 == null) {
        break missingId;
      }

      id = R.id.iv_tag3;
      ImageView ivTag3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTag3 == null) {
        break missingId;
      }

      id = R.id.topic_avatar;
      // The generic lookup is cast to RoundedImageView on assignment, so a view of another type
      // under this id throws ClassCastException instead of breaking out.
      RoundedImageView topicAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topicAvatar == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.tv_discuss_num;
      TextView tvDiscussNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscussNum == null) {
        break missingId;
      }

      id = R.id.tv_user_num;
      TextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ItemInsertTopicV3Binding((LinearLayout) rootView, itemNum, ivTag, ivTag2, ivTag3,
          topicAvatar, topicName, tvDiscussNum, tvUserNum);
    }
    // For example, a layout without tv_user_num reaches this line with that id and reports its
    // full resource name, such as package:id/tv_user_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
