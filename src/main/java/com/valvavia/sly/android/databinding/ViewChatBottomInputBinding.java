/*
 * Gives typed access to the chat bottom input bar layout. inflate adds the layout's views straight
 * into a caller-supplied container, then passes that container to bind. bind finds eighteen
 * required child views by id and keeps them, with the root, in final public fields, so callers
 * never repeat the lookups. bind can only succeed on a tree that already holds those views. It
 * either returns a complete binding or throws, naming the first id it could not find.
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

public final class ViewChatBottomInputBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent container passed in, not a view from
   * the layout, so getRoot hands back that container.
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
   * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
   * references, so toggling this one field shows or hides a whole set of input views together.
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
   * Stores the references as given, without checks; the NonNull promise holds for instances made
   * by bind, because bind only gets here after every lookup has returned a view.
   */
  public ViewChatBottomInputBinding(@NonNull View rootView, @NonNull LinearLayout actionLl,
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
   * The layout's views end up as children of parent, and parent becomes the binding's root, so the
   * result has no separate top-level view for the caller to attach.
   */
  @NonNull
  public static ViewChatBottomInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must not be null: with a null root the inflater would attach nothing and the lookups
    // in bind would have nothing to search, so this fails at once with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated views to parent, which
    // is why bind runs on parent and not on a returned view.
    inflater.inflate(R.layout.view_chat_bottom_input, parent);
    return bind(parent);
  }

  /**
   * Looks up the views in a fixed order. Each step writes id before its lookup, so when a lookup
   * returns null and breaks out, id still holds the id that failed. Only the first missing view is
   * reported, even if several are absent.
   */
  @NonNull
  public static ViewChatBottomInputBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump to the error path below without a flag; the block can
    // only end through break, because its last statement returns.
    missingId: {
      id = R.id.action_ll;
      // The generic return is cast on assignment, so a view with this id but of another type fails
      // with ClassCastException rather than the missing-view message.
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

      // Reached only when all eighteen lookups found a view.
      return new ViewChatBottomInputBinding(rootView, actionLl, audioPanelView, button,
          chatFaceHorizontalView, chatFacePreview, facePanelView, gamePanelView, inputGroup,
          inputTextEdit, ivAudio, ivFace, ivGame, ivGift, ivMore, line, morePanelView, panelView,
          tvUserInvalid);
    }
    // Example: if every view up to iv_game is found but iv_gift is not, id is R.id.iv_gift and
    // getResourceName gives a name in "package:id/iv_gift" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any required id ends here, so an id renamed or removed in the layout
    // file surfaces as this exception at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
