/*
 * Holds typed references to the views of the popup_user_card layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by its resource ID and wraps three included sub-layouts in their own
 * binding classes. It then builds one instance whose fields never change, or throws an error
 * naming the first ID it could not find. The root must be a FrameLayout, since bind casts it
 * without checking.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was built from; a new tree needs a new instance.
 */
public final class PopupUserCardBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind stores this same object in container
   * as well.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionChatDes;

  @NonNull
  public final ImageView actionChatIcon;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final LinearLayout actionSendGift;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final BLLinearLayout avatarBar;

  @NonNull
  public final BLLinearLayout avatarBottom;

  /**
   * A binding for an included sub-layout rather than a plain view; bind finds its root under the
   * ID relation_0, not under an ID named after this field.
   */
  @NonNull
  public final IntimateIconBinding avatarRelation;

  @NonNull
  public final LinearLayout avatarTag;

  /**
   * Found under room_avatar_base_info, not an avatar_tag ID; avatarTagBarView and
   * avatarTagViewPager likewise map to room_avatar_base_view and room_avatar_content_view, so
   * search by ID when changing the layout.
   */
  @NonNull
  public final LinearLayout avatarTagBarContent;

  @NonNull
  public final FrameLayout avatarTagBarView;

  @NonNull
  public final View avatarTagDivider;

  @NonNull
  public final FrameLayout avatarTagViewPager;

  @NonNull
  public final TextView avatarText;

  /**
   * Same object as rootView: bind fills it by casting the root instead of a child lookup, so it
   * can never cause the missing-ID error.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView createIcon;

  @NonNull
  public final TextView createText;

  /**
   * Like userGameAttrView, a binding of an included layout whose inner views are resolved by that
   * binding's own bind.
   */
  @NonNull
  public final LineUserAttrBinding lineUserAttr;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView roomSignature;

  @NonNull
  public final BLTextView roomSubscribe;

  @NonNull
  public final TextView subscribeCount;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final UserGameAttrViewBinding userGameAttrView;

  @NonNull
  public final ImageView userGameIcon;

  @NonNull
  public final LinearLayout userGameLayout;

  /**
   * Stores the views exactly as given, with no lookups or checks of its own; anyone calling it
   * directly must supply the same non-null views bind would.
   */
  public PopupUserCardBinding(@NonNull FrameLayout rootView, @NonNull TextView actionChatDes,
      @NonNull ImageView actionChatIcon, @NonNull ConstraintLayout actionContainer,
      @NonNull LinearLayout actionSendGift, @NonNull Avatar avatar,
      @NonNull BLLinearLayout avatarBar, @NonNull BLLinearLayout avatarBottom,
      @NonNull IntimateIconBinding avatarRelation, @NonNull LinearLayout avatarTag,
      @NonNull LinearLayout avatarTagBarContent, @NonNull FrameLayout avatarTagBarView,
      @NonNull View avatarTagDivider, @NonNull FrameLayout avatarTagViewPager,
      @NonNull TextView avatarText, @NonNull FrameLayout container, @NonNull ImageView createIcon,
      @NonNull TextView createText, @NonNull LineUserAttrBinding lineUserAttr,
      @NonNull TextView levelText, @NonNull TextView roomSignature,
      @NonNull BLTextView roomSubscribe, @NonNull TextView subscribeCount,
      @NonNull TextView subscribeText, @NonNull UserGameAttrViewBinding userGameAttrView,
      @NonNull ImageView userGameIcon, @NonNull LinearLayout userGameLayout) {
    this.rootView = rootView;
    this.actionChatDes = actionChatDes;
    this.actionChatIcon = actionChatIcon;
    this.actionContainer = actionContainer;
    this.actionSendGift = actionSendGift;
    this.avatar = avatar;
    this.avatarBar = avatarBar;
    this.avatarBottom = avatarBottom;
    this.avatarRelation = avatarRelation;
    this.avatarTag = avatarTag;
    this.avatarTagBarContent = avatarTagBarContent;
    this.avatarTagBarView = avatarTagBarView;
    this.avatarTagDivider = avatarTagDivider;
    this.avatarTagViewPager = avatarTagViewPager;
    this.avatarText = avatarText;
    this.container = container;
    this.createIcon = createIcon;
    this.createText = createText;
    this.lineUserAttr = lineUserAttr;
    this.levelText = levelText;
    this.roomSignature = roomSignature;
    this.roomSubscribe = roomSubscribe;
    this.subscribeCount = subscribeCount;
    this.subscribeText = subscribeText;
    this.userGameAttrView = userGameAttrView;
    this.userGameIcon = userGameIcon;
    this.userGameLayout = userGameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params from the XML are not resolved against any parent
   * and nothing is attached.
   */
  @NonNull
  public static PopupUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false for attachToRoot lets the inflater build layout params
    // suited to that parent but still return the layout's own root. The view is added by hand only
    // when asked, so bind always receives that root rather than the parent.
    View root = inflater.inflate(R.layout.popup_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserCardBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a failed lookup breaks out of the
    // block, the code below can name exactly that view.
    int id;
    // The labeled block gives every failed lookup one exit that skips the constructor call;
    // lookups run in the order below, so when several views are missing only the first is
    // reported.
    missingId: {
      id = R.id.action_chat_des;
      TextView actionChatDes = ViewBindings.findChildViewById(rootView, id);
      if (actionChatDes == null) {
        break missingId;
      }

      id = R.id.action_chat_icon;
      ImageView actionChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionChatIcon == null) {
        break missingId;
      }

      id = R.id.action_container;
      ConstraintLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.action_sendGift;
      LinearLayout actionSendGift = ViewBindings.findChildViewById(rootView, id);
      if (actionSendGift == null) {
        break missingId;
      }

      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bar;
      BLLinearLayout avatarBar = ViewBindings.findChildViewById(rootView, id);
      if (avatarBar == null) {
        break missingId;
      }

      id = R.id.avatar_bottom;
      BLLinearLayout avatarBottom = ViewBindings.findChildViewById(rootView, id);
      if (avatarBottom == null) {
        break missingId;
      }

      // An included layout is first found as a plain View and then handed to its own binding's
      // bind, which looks up the views inside it and may throw its own missing-ID error.
      id = R.id.relation_0;
      View avatarRelation = ViewBindings.findChildViewById(rootView, id);
      if (avatarRelation == null) {
        break missingId;
      }
      IntimateIconBinding binding_avatarRelation = IntimateIconBinding.bind(avatarRelation);

      id = R.id.avatar_tag;
      LinearLayout avatarTag = ViewBindings.findChildViewById(rootView, id);
      if (avatarTag == null) {
        break missingId;
      }

      id = R.id.room_avatar_base_info;
      LinearLayout avatarTagBarContent = ViewBindings.findChildViewById(rootView, id);
      if (avatarTagBarContent == null) {
        break missingId;
      }

      id = R.id.room_avatar_base_view;
      FrameLayout avatarTagBarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarTagBarView == null) {
        break missingId;
      }

      id = R.id.avatar_tag_divider;
      View avatarTagDivider = ViewBindings.findChildViewById(rootView, id);
      if (avatarTagDivider == null) {
        break missingId;
      }

      id = R.id.room_avatar_content_view;
      FrameLayout avatarTagViewPager = ViewBindings.findChildViewById(rootView, id);
      if (avatarTagViewPager == null) {
        break missingId;
      }

      id = R.id.avatar_text;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as container, and the cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.create_icon;
      ImageView createIcon = ViewBindings.findChildViewById(rootView, id);
      if (createIcon == null) {
        break missingId;
      }

      id = R.id.create_text;
      TextView createText = ViewBindings.findChildViewById(rootView, id);
      if (createText == null) {
        break missingId;
      }

      id = R.id.line_user_attr;
      View lineUserAttr = ViewBindings.findChildViewById(rootView, id);
      if (lineUserAttr == null) {
        break missingId;
      }
      LineUserAttrBinding binding_lineUserAttr = LineUserAttrBinding.bind(lineUserAttr);

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.room_signature;
      TextView roomSignature = ViewBindings.findChildViewById(rootView, id);
      if (roomSignature == null) {
        break missingId;
      }

      id = R.id.room_subscribe;
      BLTextView roomSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (roomSubscribe == null) {
        break missingId;
      }

      id = R.id.subscribe_count;
      TextView subscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCount == null) {
        break missingId;
      }

      id = R.id.subscribe_text;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.user_game_attr_view;
      View userGameAttrView = ViewBindings.findChildViewById(rootView, id);
      if (userGameAttrView == null) {
        break missingId;
      }
      UserGameAttrViewBinding binding_userGameAttrView = UserGameAttrViewBinding.bind(userGameAttrView);

      id = R.id.user_game_icon;
      ImageView userGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (userGameIcon == null) {
        break missingId;
      }

      id = R.id.user_game_layout;
      LinearLayout userGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userGameLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null as the constructor
      // requires.
      return new PopupUserCardBinding((FrameLayout) rootView, actionChatDes, actionChatIcon,
          actionContainer, actionSendGift, avatar, avatarBar, avatarBottom, binding_avatarRelation,
          avatarTag, avatarTagBarContent, avatarTagBarView, avatarTagDivider, avatarTagViewPager,
          avatarText, container, createIcon, createText, binding_lineUserAttr, levelText,
          roomSignature, roomSubscribe, subscribeCount, subscribeText, binding_userGameAttrView,
          userGameIcon, userGameLayout);
    }
    // getResourceName turns the numeric ID back into its full resource name; for example, a
    // missing avatar_text yields a message ending in id/avatar_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
