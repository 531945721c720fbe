/*
 * Binds the view_game_msg_panel layout: a ConstraintLayout root holding a nested ConstraintLayout,
 * an EditText, a ChatFacePanelView, an ImageView, a RecyclerView, a TextView, a plain View and a
 * LinearLayout. inflate builds the tree detached, adds it to a parent only when asked, and passes
 * it to bind. bind needs all eight ids present and throws naming the first missing one. The
 * constructor only stores references; no listeners or shared state are set up between the views
 * here.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.valvavia.sly.android.view.ChatFacePanelView;

public final class ViewGameMsgPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomInput;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ChatFacePanelView facePanel;

  @NonNull
  public final ImageView faceIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView sendText;

  /**
   * Typed as plain View, so any View class carrying the id view_empty satisfies this lookup.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final LinearLayout panel;

  public ViewGameMsgPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomInput, @NonNull EditText editText,
      @NonNull ChatFacePanelView facePanel, @NonNull ImageView faceIcon,
      @NonNull RecyclerView recyclerView, @NonNull TextView sendText, @NonNull View emptyView,
      @NonNull LinearLayout panel) {
    this.rootView = rootView;
    this.bottomInput = bottomInput;
    this.editText = editText;
    this.facePanel = facePanel;
    this.faceIcon = faceIcon;
    this.recyclerView = recyclerView;
    this.sendText = sendText;
    this.emptyView = emptyView;
    this.panel = panel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGameMsgPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGameMsgPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed at false lets the layout's own ConstraintLayout be returned and
    // bound. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.view_game_msg_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the eight children in field order, from bottom_input to view_panel. Because id is
   * reassigned before each lookup, a failure reports that lookup's id and skips every later one.
   */
  @NonNull
  public static ViewGameMsgPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.bottom_input;
      ConstraintLayout bottomInput = ViewBindings.findChildViewById(rootView, id);
      if (bottomInput == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.facePanel;
      ChatFacePanelView facePanel = ViewBindings.findChildViewById(rootView, id);
      if (facePanel == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView faceIcon = ViewBindings.findChildViewById(rootView, id);
      if (faceIcon == null) {
        break missingId;
      }

      // The fully qualified R here is the same class as the imported R, so this lookup works like
      // the others.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.view_panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewGameMsgPanelBinding((ConstraintLayout) rootView, bottomInput, editText,
          facePanel, faceIcon, recyclerView, sendText, emptyView, panel);
    }
    // Reached only after a break. For example, if only tv_send is absent, id still holds
    // R.id.tv_send and the message ends with id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
