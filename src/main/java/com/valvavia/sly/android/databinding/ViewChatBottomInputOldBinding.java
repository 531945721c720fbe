/*
 * Gives typed access to the view_chat_bottom_input_old layout, with the same eighteen ids, types
 * and lookup order as ViewChatBottomInputBinding. inflate adds that layout's views to a given
 * container and calls bind on the container. bind checks each required child view and either
 * builds the binding or throws, naming the first absent id. The binding keeps nothing beyond the
 * final view references, so a caller can build one only after the views are in the hierarchy.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.ait.AitWatcherEditView;
import com.valvavia.sly.android.view.ChatAudioPanelView;
import com.valvavia.sly.android.view.ChatFaceHorizontalView;
import com.valvavia.sly.android.view.ChatFacePanelView;
import com.valvavia.sly.android.view.ChatMoreActionPanelView;
import com.valvavia.sly.android.view.ChatPartyGamePanelView;

import java.util.Objects;

public final class ViewChatBottomInputOldBinding implements ViewBinding {
  /**
   * Holds the container given to inflate, or whatever view was given to bind, not a view created
   * from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout actionLl;

  @NonNull
  public final ChatAudioPanelView audioPanelView;

  @NonNull
  public final Button button;

  @NonNull
  public final ChatFaceHorizontalView chatFaceHorizontalView;

  @NonNull
  public final HorizontalScrollView chatFacePreview;

  @NonNull
  public final ChatFacePanelView facePanelView;

  @NonNull
  public final ChatPartyGamePanelView gamePanelView;

  /**
   * This ConstraintLayout Group has no children of its own; changing its visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group inputGroup;

  @NonNull
  public final AitWatcherEditView inputTextEdit;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivFace;

  @NonNull
  public final AppCompatImageView ivGame;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final View line;

  @NonNull
  public final ChatMoreActionPanelView morePanelView;

  @NonNull
  public final FrameLayout panelView;

  @NonNull
  public final TextView tvUserInvalid;

  /**
   * Copies each argument into its field as it is. Only bind checks that none is missing, so code
   * calling this directly must supply real views itself.
   */
  public ViewChatBottomInputOldBinding(@NonNull View rootView, @NonNull LinearLayout actionLl,
      @NonNull ChatAudioPanelView audioPanelView, @NonNull Button button,
      @NonNull ChatFaceHorizontalView chatFaceHorizontalView,
      @NonNull HorizontalScrollView chatFacePreview, @NonNull ChatFacePanelView facePanelView,
      @NonNull ChatPartyGamePanelView gamePanelView, @NonNull Group inputGroup,
      @NonNull AitWatcherEditView inputTextEdit, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivFace, @NonNull AppCompatImageView ivGame,
      @NonNull ImageView ivGift, @NonNull AppCompatImageView ivMore, @NonNull View line,
      @NonNull ChatMoreActionPanelView morePanelView, @NonNull FrameLayout panelView,
      @NonNull TextView tvUserInvalid) {
    this.rootView = rootView;
    this.actionLl = actionLl;
    this.audioPanelView = audioPanelView;
    this.button = button;
    this.chatFaceHorizontalView = chatFaceHorizontalView;
    this.chatFacePreview = chatFacePreview;
    this.facePanelView = facePanelView;
    this.gamePanelView = gamePanelView;
    this.inputGroup = inputGroup;
    this.inputTextEdit = inputTextEdit;
    this.ivAudio = ivAudio;
    this.ivFace = ivFace;
    this.ivGame = ivGame;
    this.ivGift = ivGift;
    this.ivMore = ivMore;
    this.line = line;
    this.morePanelView = morePanelView;
    this.panelView = panelView;
    this.tvUserInvalid = tvUserInvalid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Attaches the old-layout views to parent and returns a binding whose root is parent, so callers
   * add nothing further to the view tree.
   */
  @NonNull
  public static ViewChatBottomInputOldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave the inflated views unattached and give bind nothing to search, so
    // the check stops at once with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // Passing parent as the root makes the inflater attach the new views to it, which is what lets
    // bind(parent) find them below.
    inflater.inflate(R.layout.view_chat_bottom_input_old, parent);
    return bind(parent);
  }

  /**
   * Checks the ids in a fixed sequence. id is assigned before each search, so at the break it
   * names the lookup that came back null. If several views are missing, only the first in this
   * order shows in the error.
   */
  @NonNull
  public static ViewChatBottomInputOldBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error lines below; the only way out of the block
    // without breaking is the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.action_ll;
      // The result is cast to LinearLayout on assignment; a view of a different class with this id
      // would throw ClassCastException here instead of reaching the missing-id path.
      LinearLayout actionLl = ViewBindings.findChildViewById(rootView, id);
      if (actionLl == null) {
        break missingId;
      }

      id = R.id.audio_panel_view;
      ChatAudioPanelView audioPanelView = ViewBindings.findChildViewById(rootView, id);
      if (audioPanelView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.chat_face_horizontal_view;
      ChatFaceHorizontalView chatFaceHorizontalView = ViewBindings.findChildViewById(rootView, id);
      if (chatFaceHorizontalView == null) {
        break missingId;
      }

      id = R.id.chat_face_preview;
      HorizontalScrollView chatFacePreview = ViewBindings.findChildViewById(rootView, id);
      if (chatFacePreview == null) {
        break missingId;
      }

      id = R.id.face_panel_view;
      ChatFacePanelView facePanelView = ViewBindings.findChildViewById(rootView, id);
      if (facePanelView == null) {
        break missingId;
      }

      id = R.id.game_panel_view;
      ChatPartyGamePanelView gamePanelView = ViewBindings.findChildViewById(rootView, id);
      if (gamePanelView == null) {
        break missingId;
      }

      id = R.id.input_group;
      Group inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.input_text_edit;
      AitWatcherEditView inputTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputTextEdit == null) {
        break missingId;
      }

      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_face;
      AppCompatImageView ivFace = ViewBindings.findChildViewById(rootView, id);
      if (ivFace == null) {
        break missingId;
      }

      id = R.id.iv_game;
      AppCompatImageView ivGame = ViewBindings.findChildViewById(rootView, id);
      if (ivGame == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.more_panel_view;
      ChatMoreActionPanelView morePanelView = ViewBindings.findChildViewById(rootView, id);
      if (morePanelView == null) {
        break missingId;
      }

      id = R.id.panel_view;
      FrameLayout panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.tv_user_invalid;
      TextView tvUserInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInvalid == null) {
        break missingId;
      }

      // All eighteen lookups succeeded when control reaches this line.
      return new ViewChatBottomInputOldBinding(rootView, actionLl, audioPanelView, button,
          chatFaceHorizontalView, chatFacePreview, facePanelView, gamePanelView, inputGroup,
          inputTextEdit, ivAudio, ivFace, ivGame, ivGift, ivMore, line, morePanelView, panelView,
          tvUserInvalid);
    }
    // Turns the numeric id into its resource name; for instance a missing more_panel_view gives a
    // name in "package:id/more_panel_view" form.
    String missingId = rootView.getResources().getResourceName(id);
    // A required id that is absent from the old layout always ends here, so changes to that
    // layout's ids show up as this exception when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
