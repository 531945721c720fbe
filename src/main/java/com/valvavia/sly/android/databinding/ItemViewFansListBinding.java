/*
 * Binds the fans list item layout into a holder of seven typed views under a LinearLayout root.
 * inflate produces the tree and calls bind, which searches for each id in turn and either
 * constructs the holder or throws an exception naming the first missing id.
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

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewFansListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView relationIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BLTextView followButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusText;

  public ItemViewFansListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView contentText, @NonNull ImageView relationIcon, @NonNull TextView titleText,
      @NonNull BLTextView followButton, @NonNull ImageView iconView,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentText = contentText;
    this.relationIcon = relationIcon;
    this.titleText = titleText;
    this.followButton = followButton;
    this.iconView = iconView;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFansListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added with a manual addView, so parent only
    // provides layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_fans_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFansListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break path reports exactly the first missing view. The
    // order here decides which id an error names when several are absent.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_content;
      // The lookup result is cast to the declared type at this assignment, so a view of another
      // type under this id throws ClassCastException.
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.iv_relation;
      ImageView relationIcon = ViewBindings.findChildViewById(rootView, id);
      if (relationIcon == null) {
        break missingId;
      }

      id = R.id.iv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_follow_btn;
      BLTextView followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      // iv_select is also bound by the contact and follows list items; each layout has its own
      // view under that id, bound here as iconView.
      id = R.id.iv_select;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tv_status_btn;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // This line is reached only when all seven lookups succeed, and the root cast to
      // LinearLayout happens here.
      return new ItemViewFansListBinding((LinearLayout) rootView, avatar, contentText, relationIcon,
          titleText, followButton, iconView, statusText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
