/*
 * Binds the child views of the world chat bottom input layout to typed, non-null fields so callers
 * can reach them without their own id lookups. The path runs from inflate to bind to the
 * constructor: inflate adds the layout's views into a required parent, and bind then looks up each
 * of eleven ids under that parent. The lookups run in a fixed order, and the first id that finds
 * nothing ends binding with an exception that names that id. No binding object is built unless
 * every lookup succeeds.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.ait.AitWatcherEditView;
import com.valvavia.sly.android.view.ChatFacePanelView;
import com.valvavia.sly.android.view.ChatPartyGamePanelView;
import com.valvavia.splay.android.view.ChatOftenPanelView;

import java.util.Objects;

public final class ViewWorldChatBottomInputBinding implements ViewBinding {
  /**
   * The view the lookups ran against. When built through inflate this is the caller's parent, not
   * a view created by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ChatFacePanelView facePanelView;

  @NonNull
  public final ChatPartyGamePanelView gamePanelView;

  /**
   * Typed as plain View, so a view of any class under this id satisfies the lookup.
   */
  @NonNull
  public final View inputContainer;

  @NonNull
  public final AitWatcherEditView aitEditView;

  @NonNull
  public final AppCompatImageView faceIcon;

  @NonNull
  public final ImageView oftenIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final ChatOftenPanelView oftenPanelView;

  @NonNull
  public final FrameLayout panelView;

  /**
   * Stores the references as given, with no checks of its own; bind calls it only after all eleven
   * lookups returned non-null.
   */
  public ViewWorldChatBottomInputBinding(@NonNull View rootView,
      @NonNull LinearLayout actionLayout, @NonNull Button sendButton,
      @NonNull ChatFacePanelView facePanelView, @NonNull ChatPartyGamePanelView gamePanelView,
      @NonNull View inputContainer, @NonNull AitWatcherEditView aitEditView,
      @NonNull AppCompatImageView faceIcon, @NonNull ImageView oftenIcon,
      @NonNull AppCompatImageView shareIcon, @NonNull ChatOftenPanelView oftenPanelView,
      @NonNull FrameLayout panelView) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.sendButton = sendButton;
    this.facePanelView = facePanelView;
    this.gamePanelView = gamePanelView;
    this.inputContainer = inputContainer;
    this.aitEditView = aitEditView;
    this.faceIcon = faceIcon;
    this.oftenIcon = oftenIcon;
    this.shareIcon = shareIcon;
    this.oftenPanelView = oftenPanelView;
    this.panelView = panelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWorldChatBottomInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent", because the views are only found by searching
    // inside the parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the new views to parent, so they
    // become its descendants before bind searches it.
    inflater.inflate(R.layout.view_world_chat_bottom_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWorldChatBottomInputBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it still names the view that was
    // missing for the message below.
    int id;
    // Every break from this labeled block skips the return and falls through to the throw after
    // it.
    missingId: {
      id = R.id.action_ll;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of leaving a null.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.chatFacePanelView;
      ChatFacePanelView facePanelView = ViewBindings.findChildViewById(rootView, id);
      if (facePanelView == null) {
        break missingId;
      }

      id = R.id.game_panel_view;
      ChatPartyGamePanelView gamePanelView = ViewBindings.findChildViewById(rootView, id);
      if (gamePanelView == null) {
        break missingId;
      }

      id = R.id.input_container;
      View inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.lmeGroupEditView;
      AitWatcherEditView aitEditView = ViewBindings.findChildViewById(rootView, id);
      if (aitEditView == null) {
        break missingId;
      }

      id = R.id.iv_face;
      AppCompatImageView faceIcon = ViewBindings.findChildViewById(rootView, id);
      if (faceIcon == null) {
        break missingId;
      }

      id = R.id.iv_often;
      ImageView oftenIcon = ViewBindings.findChildViewById(rootView, id);
      if (oftenIcon == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.often_panel_view;
      ChatOftenPanelView oftenPanelView = ViewBindings.findChildViewById(rootView, id);
      if (oftenPanelView == null) {
        break missingId;
      }

      id = R.id.panel_view;
      FrameLayout panelView = ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ViewWorldChatBottomInputBinding(rootView, actionLayout, sendButton, facePanelView,
          gamePanelView, inputContainer, aitEditView, faceIcon, oftenIcon, shareIcon,
          oftenPanelView, panelView);
    }
    // Turns the numeric id into its full resource name, so the error names the layout entry rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
