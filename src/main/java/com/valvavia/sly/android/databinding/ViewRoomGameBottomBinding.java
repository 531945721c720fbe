/*
 * Binds the bottom bar of the game room layout: an icon image, an icon button, a text view, two
 * toggles and a label under a ConstraintLayout root. inflate creates the tree and bind resolves
 * all six children in a fixed order. A binding is produced only when every child is present, and
 * its final fields keep the same views for its whole life.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewRoomGameBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final TextView textInput;

  /**
   * Audio and microphone are separate ToggleButton fields, so each checked state is read from its
   * own view.
   */
  @NonNull
  public final ToggleButton toggleAudio;

  @NonNull
  public final ToggleButton toggleMicrophone;

  @NonNull
  public final TextView tvLabel;

  public ViewRoomGameBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageButton iconButton, @NonNull TextView textInput,
      @NonNull ToggleButton toggleAudio, @NonNull ToggleButton toggleMicrophone,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.iconButton = iconButton;
    this.textInput = textInput;
    this.toggleAudio = toggleAudio;
    this.toggleMicrophone = toggleMicrophone;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoomGameBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container, and the caller must
    // add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoomGameBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take the parent's layout
    // params; whether it is then added depends only on attachToParent.
    View root = inflater.inflate(R.layout.view_room_game_bottom, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoomGameBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order, and the first missing id stops the search; the remaining
      // children are not checked.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iconButton;
      ImageButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.text_input;
      // The text_input id is bound as a plain TextView, so only TextView methods are reachable
      // through this field.
      TextView textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.toggle_audio;
      ToggleButton toggleAudio = ViewBindings.findChildViewById(rootView, id);
      if (toggleAudio == null) {
        break missingId;
      }

      id = R.id.toggle_microphone;
      ToggleButton toggleMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (toggleMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast makes a ConstraintLayout root a precondition of bind; another root type throws
      // ClassCastException.
      return new ViewRoomGameBottomBinding((ConstraintLayout) rootView, ivIcon, iconButton,
          textInput, toggleAudio, toggleMicrophone, tvLabel);
    }
    // Example: a layout lacking both toggle_audio and tv_label reports only toggle_audio, since
    // that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
