/*
 * Gives typed access to the message input views: a bottom ConstraintLayout, an edit text, a
 * ChatFacePanelView, a face icon, a send text and an empty view. inflate adds the layout's content
 * straight into a caller-supplied parent and then calls bind on that parent, so the parent becomes
 * the binding's root. bind looks up each child under the root in a fixed order and stops with a
 * NullPointerException naming the first ID it cannot find. After a successful bind, callers read
 * the public final fields directly.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.ChatFacePanelView;

public final class ViewRoomInputMsgBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; the bound children sit
   * somewhere beneath it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout bottomInput;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ChatFacePanelView facePanel;

  @NonNull
  public final ImageView faceIcon;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final View emptyView;

  /**
   * Stores the references exactly as given, without checks; bind is the path that guarantees each
   * one was actually found.
   */
  public ViewRoomInputMsgBinding(@NonNull View rootView, @NonNull ConstraintLayout bottomInput,
      @NonNull EditText editText, @NonNull ChatFacePanelView facePanel,
      @NonNull ImageView faceIcon, @NonNull TextView sendText, @NonNull View emptyView) {
    this.rootView = rootView;
    this.bottomInput = bottomInput;
    this.editText = editText;
    this.facePanel = facePanel;
    this.faceIcon = faceIcon;
    this.sendText = sendText;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomInputMsgBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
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

      id = R.id.face_panel;
      ChatFacePanelView facePanel = ViewBindings.findChildViewById(rootView, id);
      if (facePanel == null) {
        break missingId;
      }

      id = R.id.iv_face;
      ImageView faceIcon = ViewBindings.findChildViewById(rootView, id);
      if (faceIcon == null) {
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

      // Reached only when all six lookups returned a view; the cast to View does not change the
      // object.
      return new ViewRoomInputMsgBinding((View) rootView, bottomInput, editText, facePanel,
          faceIcon, sendText, emptyView);
    }
    // id still holds the ID whose lookup came back null, and getResourceName turns it into its
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewRoomInputMsgBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the content is inflated into it and the parent
    // itself is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // bind(parent) depends on this call attaching the children first; before attachment they are
    // not under parent and every lookup would fail.
    inflater.inflate(R.layout.view_room_input_msg, parent);
    return bind(parent);
  }
}
