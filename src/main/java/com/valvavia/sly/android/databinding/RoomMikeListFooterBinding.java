/*
 * Holds typed references to the views of the room_mike_list_footer layout, whose root is a
 * FrameLayout. A caller can inflate the layout through either inflate overload, and both end in
 * bind, or it can pass an already inflated root straight to bind. bind looks up fourteen child
 * views by ID in a fixed order and wraps the second_line child in a SecondLineBinding before it
 * builds the instance. The first ID it cannot find stops binding with an exception that names that
 * ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was bound to; a new inflation needs a new binding.
 */
public final class RoomMikeListFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final Button queueButton;

  @NonNull
  public final Button topButton;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final LinearLayout queueItemView;

  @NonNull
  public final LinearLayout operLayout;

  @NonNull
  public final LinearLayoutCompat topRightHostOper;

  /**
   * Holds the nested binding for the second_line subtree rather than the raw view, so the views
   * inside it are reached through this object.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView clearQueueText;

  @NonNull
  public final TextView closeQueueText;

  @NonNull
  public final TextView hostLabel;

  /**
   * Bound from the view whose ID is tv_second.
   */
  @NonNull
  public final TextView statusText;

  /**
   * Bound from the view whose ID is user_fans_text_level.
   */
  @NonNull
  public final TextView countText;

  /**
   * Stores the given views without checking them; bind is the path that first confirms each one
   * exists, so a direct caller must pass views from a matching tree.
   */
  public RoomMikeListFooterBinding(@NonNull FrameLayout rootView, @NonNull Avatar avatar,
      @NonNull Button queueButton, @NonNull Button topButton, @NonNull ImageView genderImage,
      @NonNull ImageView removeImage, @NonNull LinearLayout queueItemView,
      @NonNull LinearLayout operLayout, @NonNull LinearLayoutCompat topRightHostOper,
      @NonNull SecondLineBinding secondLine, @NonNull TextView clearQueueText,
      @NonNull TextView closeQueueText, @NonNull TextView hostLabel, @NonNull TextView statusText,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.queueButton = queueButton;
    this.topButton = topButton;
    this.genderImage = genderImage;
    this.removeImage = removeImage;
    this.queueItemView = queueItemView;
    this.operLayout = operLayout;
    this.topRightHostOper = topRightHostOper;
    this.secondLine = secondLine;
    this.clearQueueText = clearQueueText;
    this.closeQueueText = closeQueueText;
    this.hostLabel = hostLabel;
    this.statusText = statusText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same FrameLayout that bind received, which is the top of the inflated layout.
    return rootView;
  }

  @NonNull
  public static RoomMikeListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMikeListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, so bind gets
    // the FrameLayout; the parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.room_mike_list_footer, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMikeListFooterBinding bind(@NonNull View rootView) {
    // id always holds the ID tried most recently, so after a break it names the view that was
    // missing.
    int id;
    // The lookups run in order, and any null result jumps past the return to the throw below; for
    // example, if avatar and btn_request_mike_queue are found but btn_top is not, id equals
    // R.id.btn_top at the break.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btn_request_mike_queue;
      Button queueButton = ViewBindings.findChildViewById(rootView, id);
      if (queueButton == null) {
        break missingId;
      }

      id = R.id.btn_top;
      Button topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.ll_item_view_mike_queue;
      LinearLayout queueItemView = ViewBindings.findChildViewById(rootView, id);
      if (queueItemView == null) {
        break missingId;
      }

      id = R.id.ll_oper;
      LinearLayout operLayout = ViewBindings.findChildViewById(rootView, id);
      if (operLayout == null) {
        break missingId;
      }

      id = R.id.ll_top_right_host_oper;
      LinearLayoutCompat topRightHostOper = ViewBindings.findChildViewById(rootView, id);
      if (topRightHostOper == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // The nested binding is built from the found second_line child alone, so its inner lookups
      // are scoped to that subtree.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = R.id.tv_clear_queue;
      TextView clearQueueText = ViewBindings.findChildViewById(rootView, id);
      if (clearQueueText == null) {
        break missingId;
      }

      id = R.id.tv_close_queue;
      TextView closeQueueText = ViewBindings.findChildViewById(rootView, id);
      if (closeQueueText == null) {
        break missingId;
      }

      id = R.id.tv_host_label;
      TextView hostLabel = ViewBindings.findChildViewById(rootView, id);
      if (hostLabel == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.user_fans_text_level;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a root of any other type throws
      // ClassCastException.
      return new RoomMikeListFooterBinding((FrameLayout) rootView, avatar, queueButton, topButton,
          genderImage, removeImage, queueItemView, operLayout, topRightHostOper, binding_secondLine,
          clearQueueText, closeQueueText, hostLabel, statusText, countText);
    }
    // Reached only through a break; it turns the numeric ID into its resource name so the error
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
