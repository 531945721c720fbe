/*
 * Binds the follows list item into a holder of nine typed views under a LinearLayout root. inflate
 * builds the view tree and passes it to bind. bind resolves the ids one by one and either returns
 * the holder or throws an exception naming the first id it could not find. Several ids here, such
 * as avatar, iv_content, iv_title, tv_follow_btn, iv_select and tv_status_btn, are also bound by
 * the fans list item.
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

import com.airbnb.lottie.LottieAnimationView;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewFollowsListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LottieAnimationView liveAnimation;

  @NonNull
  public final TextView roomNameText;

  @NonNull
  public final LinearLayout roomLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BLTextView followButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView statusText;

  /**
   * Views arrive in bind's lookup order and are stored without checks; only bind ensures that none
   * is absent.
   */
  public ItemViewFollowsListBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView nameText, @NonNull LottieAnimationView liveAnimation,
      @NonNull TextView roomNameText, @NonNull LinearLayout roomLayout,
      @NonNull TextView titleText, @NonNull BLTextView followButton,
      @NonNull ImageView iconView, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.liveAnimation = liveAnimation;
    this.roomNameText = roomNameText;
    this.roomLayout = roomLayout;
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
  public static ItemViewFollowsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFollowsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then attached by hand if asked. parent lends layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_follows_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFollowsListBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so the break path knows which view was missing. For
    // example, with iv_room_name absent, the three earlier views were found and the rest are never
    // looked up.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_content;
      // The id is iv_content but the field is named nameText. The lookup result is cast to
      // TextView here, so a different view type under this id throws ClassCastException.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.iv_room_living;
      LottieAnimationView liveAnimation = ViewBindings.findChildViewById(rootView, id);
      if (liveAnimation == null) {
        break missingId;
      }

      id = R.id.iv_room_name;
      TextView roomNameText = ViewBindings.findChildViewById(rootView, id);
      if (roomNameText == null) {
        break missingId;
      }

      id = R.id.iv_room_view;
      LinearLayout roomLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomLayout == null) {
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

      // The root cast to LinearLayout happens only after all nine lookups succeed.
      return new ItemViewFollowsListBinding((LinearLayout) rootView, avatar, nameText, liveAnimation,
          roomNameText, roomLayout, titleText, followButton, iconView, statusText);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
