/*
 * Holds typed references to the child views of the item_view_follows_list_default layout, whose
 * root is a LinearLayout. Both inflate overloads create that layout without attaching it,
 * optionally add it to the parent, and pass the root to bind. bind looks up seven required
 * children by id in a fixed order and builds the holder only when every one is found. The first
 * missing child ends the lookups with a NullPointerException that names that id's resource.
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

public final class ItemViewFollowsListDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView followsButton;

  @NonNull
  public final ImageView relationIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView unreadIcon;

  @NonNull
  public final TextView unreadMessageCount;

  /**
   * Stores the views exactly as given and checks nothing. bind is the path that confirms each view
   * is present before calling this.
   */
  public ItemViewFollowsListDefaultBinding(@NonNull LinearLayout rootView,
      @NonNull Avatar avatar, @NonNull TextView content, @NonNull TextView followsButton,
      @NonNull ImageView relationIcon, @NonNull TextView title, @NonNull ImageView unreadIcon,
      @NonNull TextView unreadMessageCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.followsButton = followsButton;
    this.relationIcon = relationIcon;
    this.title = title;
    this.unreadIcon = unreadIcon;
    this.unreadMessageCount = unreadMessageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFollowsListDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the view detached, and the root's XML layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFollowsListDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the view is added afterwards. The parent still shapes the
    // layout params, while the returned root stays the layout's own view rather than the parent.
    // If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_view_follows_list_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFollowsListDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the view that was missing.
    // For example, if avatar is found but iv_content is not, id is R.id.iv_content when the block
    // is left and no later lookup runs.
    missingId: {
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, 2131362053);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_content;
      TextView content = ViewBindings.findChildViewById(rootView, R.id.iv_content);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_follows_btn;
      TextView followsButton = ViewBindings.findChildViewById(rootView, R.id.iv_follows_btn);
      if (followsButton == null) {
        break missingId;
      }

      id = R.id.iv_relation;
      ImageView relationIcon = ViewBindings.findChildViewById(rootView, R.id.iv_relation);
      if (relationIcon == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.iv_title);
      if (title == null) {
        break missingId;
      }

      id = 2131367363;
      ImageView unreadIcon = ViewBindings.findChildViewById(rootView, 2131367363);
      if (unreadIcon == null) {
        break missingId;
      }

      id = 2131367394;
      TextView unreadMessageCount = ViewBindings.findChildViewById(rootView, 2131367394);
      if (unreadMessageCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemViewFollowsListDefaultBinding((LinearLayout) rootView, avatar, content,
          followsButton, relationIcon, title, unreadIcon, unreadMessageCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
