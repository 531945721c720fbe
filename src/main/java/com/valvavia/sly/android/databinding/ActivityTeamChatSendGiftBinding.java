/*
 * Binds the activity_team_chat_send_gift layout: a LinearLayout root and eight required children.
 * They form a gift group (layout, pager, send text, tabs) and a user group (avatar, name, next
 * image, container). inflate builds the tree and calls bind, which finds each child by id in
 * declared order and throws on the first absent one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityTeamChatSendGiftBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final ViewPager2 giftPager;

  @NonNull
  public final TextView sendGiftBtn;

  /**
   * This is the project's own TabLayout from its view.widget package, not the Material one, and it
   * is bound from id tab_layout_gift rather than tab_layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as the de.hdodenhof CircleImageView library class, so user_avatar in the layout must be
   * that widget or a subclass.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userNext;

  @NonNull
  public final LinearLayout userView;

  /**
   * Assigns each argument once; the fields are final afterwards.
   */
  public ActivityTeamChatSendGiftBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout giftLayout, @NonNull ViewPager2 giftPager,
      @NonNull TextView sendGiftBtn, @NonNull TabLayout tabLayout,
      @NonNull CircleImageView userAvatar, @NonNull TextView userName, @NonNull ImageView userNext,
      @NonNull LinearLayout userView) {
    this.rootView = rootView;
    this.giftLayout = giftLayout;
    this.giftPager = giftPager;
    this.sendGiftBtn = sendGiftBtn;
    this.tabLayout = tabLayout;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userNext = userNext;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamChatSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamChatSendGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps root as the layout's own top view;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_chat_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamChatSendGiftBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so that, on a break, id names the view that was missing.
    missingId: {
      id = R.id.gift_layout;
      LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.gift_pager;
      ViewPager2 giftPager = ViewBindings.findChildViewById(rootView, id);
      if (giftPager == null) {
        break missingId;
      }

      id = R.id.send_gift_btn;
      TextView sendGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout_gift;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_next;
      ImageView userNext = ViewBindings.findChildViewById(rootView, id);
      if (userNext == null) {
        break missingId;
      }

      id = R.id.user_view;
      LinearLayout userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast needs the root passed in to be a
      // LinearLayout.
      return new ActivityTeamChatSendGiftBinding((LinearLayout) rootView, giftLayout, giftPager,
          sendGiftBtn, tabLayout, userAvatar, userName, userNext, userView);
    }
    // For example, a missing user_name gives a message ending with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
