/*
 * Gives typed access to the views of the fragment_message_center_new layout, so callers do not
 * have to look each one up by id. Callers either inflate the layout, which hands the new tree to
 * bind, or pass an already inflated root straight to bind. bind finds every child below the root,
 * casts the root to LinearLayout and builds an immutable binding. If a child is missing, it throws
 * before any binding exists, so every field of a returned instance is set.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentMessageCenterNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Filled from the id fl_message_center; the field name and the layout id differ.
   */
  @NonNull
  public final FrameLayout messageCenterFrame;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView imageViewFirst;

  @NonNull
  public final ImageView imageViewSecond;

  /**
   * Filled from the id iv_message_user_list, not from an id with this field's name.
   */
  @NonNull
  public final ImageView messageUserList;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Stores the views as given, without checking them; only bind tests each view for null before
   * calling this constructor.
   */
  public FragmentMessageCenterNewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout messageCenterFrame,
      @NonNull LinearLayout header, @NonNull LinearLayout headerContainer,
      @NonNull TextView headerTitle, @NonNull ImageView imageViewFirst,
      @NonNull ImageView imageViewSecond, @NonNull ImageView messageUserList,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.messageCenterFrame = messageCenterFrame;
    this.header = header;
    this.headerContainer = headerContainer;
    this.headerTitle = headerTitle;
    this.imageViewFirst = imageViewFirst;
    this.imageViewSecond = imageViewSecond;
    this.messageUserList = messageUserList;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is supplied, so the root is left detached and its layout attributes have no parent
   * from which to build layout params.
   */
  @NonNull
  public static FragmentMessageCenterNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageCenterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still derive the root's
    // layout params from it. The attach itself is done by addView below, so when attachToParent is
    // true the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_message_center_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout. It is cast only after all lookups succeed, so a root of
   * another type fails with ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public static FragmentMessageCenterNewBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break skips the return and falls through to the error path after the block. At that point
    // id still holds the lookup that failed.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.fl_message_center;
      FrameLayout messageCenterFrame = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterFrame == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.image_view_first;
      ImageView imageViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFirst == null) {
        break missingId;
      }

      id = R.id.image_view_second;
      ImageView imageViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSecond == null) {
        break missingId;
      }

      id = R.id.iv_message_user_list;
      ImageView messageUserList = ViewBindings.findChildViewById(rootView, id);
      if (messageUserList == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new FragmentMessageCenterNewBinding((LinearLayout) rootView, frameLayout,
          messageCenterFrame, header, headerContainer, headerTitle, imageViewFirst, imageViewSecond,
          messageUserList, smartRefresh);
    }
    // getResourceName turns the failed id into its full name, so a missing header produces a
    // message ending in com.valvavia.sly.android:id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
