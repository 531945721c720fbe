/*
 * Binds the message-input layout: the text field, emoji button, face panel, fan nameplate list and
 * fan-team views. inflate loads R.layout.room_input_message_view and hands its root to bind, which
 * checks eleven IDs in order and throws a NullPointerException on the first missing one. One of
 * them, user_fan_level, is an included layout. bind wraps it in a FanTeamNameplateBigBinding, so
 * callers get that binding instead of a plain View.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.ait.AitWatcherEditView;
import com.valvavia.sly.android.view.ChatFacePanelView;

public final class RoomInputMessageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countLengthText;

  @NonNull
  public final ImageView emojiButton;

  @NonNull
  public final ChatFacePanelView facePanel;

  @NonNull
  public final RecyclerView fanNameplateList;

  @NonNull
  public final LinearLayout fanTeamView;

  /**
   * An AitWatcherEditView found under input_edit; bind's generic lookup casts to this type, so the
   * layout must use that class there.
   */
  @NonNull
  public final AitWatcherEditView inputEdit;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final TextView sendMessageText;

  /**
   * Holds a nested binding built from the view found under user_fan_level rather than that view
   * itself.
   */
  @NonNull
  public final FanTeamNameplateBigBinding userFanLevel;

  @NonNull
  public final LinearLayout userFanLevelView;

  @NonNull
  public final TextView userFanOwner;

  /**
   * Takes the nested FanTeamNameplateBigBinding for userFanLevel, so bind must build it before
   * calling here.
   */
  public RoomInputMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countLengthText, @NonNull ImageView emojiButton,
      @NonNull ChatFacePanelView facePanel, @NonNull RecyclerView fanNameplateList,
      @NonNull LinearLayout fanTeamView, @NonNull AitWatcherEditView inputEdit,
      @NonNull LinearLayout llInput, @NonNull TextView sendMessageText,
      @NonNull FanTeamNameplateBigBinding userFanLevel, @NonNull LinearLayout userFanLevelView,
      @NonNull TextView userFanOwner) {
    this.rootView = rootView;
    this.countLengthText = countLengthText;
    this.emojiButton = emojiButton;
    this.facePanel = facePanel;
    this.fanNameplateList = fanNameplateList;
    this.fanTeamView = fanTeamView;
    this.inputEdit = inputEdit;
    this.llInput = llInput;
    this.sendMessageText = sendMessageText;
    this.userFanLevel = userFanLevel;
    this.userFanLevelView = userFanLevelView;
    this.userFanOwner = userFanOwner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomInputMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomInputMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params while false keeps the returned view the layout's root,
    // which bind needs.
    View root = inflater.inflate(R.layout.room_input_message_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomInputMessageViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before looking it up, so on a break id names the first
    // missing view; IDs after it are never checked.
    missingId: {
      id = R.id.count_length_tv;
      TextView countLengthText = ViewBindings.findChildViewById(rootView, id);
      if (countLengthText == null) {
        break missingId;
      }

      id = R.id.emoji_button;
      ImageView emojiButton = ViewBindings.findChildViewById(rootView, id);
      if (emojiButton == null) {
        break missingId;
      }

      id = R.id.face_panel;
      ChatFacePanelView facePanel = ViewBindings.findChildViewById(rootView, id);
      if (facePanel == null) {
        break missingId;
      }

      id = R.id.fan_nameplate_list;
      RecyclerView fanNameplateList = ViewBindings.findChildViewById(rootView, id);
      if (fanNameplateList == null) {
        break missingId;
      }

      id = R.id.fan_team_view;
      LinearLayout fanTeamView = ViewBindings.findChildViewById(rootView, id);
      if (fanTeamView == null) {
        break missingId;
      }

      id = R.id.input_edit;
      AitWatcherEditView inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.send_message_tv;
      TextView sendMessageText = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageText == null) {
        break missingId;
      }

      id = R.id.user_fan_level;
      // Looked up as a plain View because it is handed to the nested binding next rather than
      // stored.
      View userFanLevel = ViewBindings.findChildViewById(rootView, id);
      if (userFanLevel == null) {
        break missingId;
      }
      // Built right after the null check and before the last two lookups, so whatever
      // FanTeamNameplateBigBinding.bind does with this view happens before user_fan_level_view and
      // user_fan_owner are checked.
      FanTeamNameplateBigBinding binduserFanLevel = FanTeamNameplateBigBinding.bind(userFanLevel);

      id = R.id.user_fan_level_view;
      LinearLayout userFanLevelView = ViewBindings.findChildViewById(rootView, id);
      if (userFanLevelView == null) {
        break missingId;
      }

      id = R.id.user_fan_owner;
      TextView userFanOwner = ViewBindings.findChildViewById(rootView, id);
      if (userFanOwner == null) {
        break missingId;
      }

      // The root is cast only once all eleven lookups have passed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than earlier.
      return new RoomInputMessageViewBinding((ConstraintLayout) rootView, countLengthText,
          emojiButton, facePanel, fanNameplateList, fanTeamView, inputEdit, llInput, sendMessageText,
          binduserFanLevel, userFanLevelView, userFanOwner);
    }
    // Runs only after a break; the numeric ID left in id is turned into its full resource name so
    // the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
