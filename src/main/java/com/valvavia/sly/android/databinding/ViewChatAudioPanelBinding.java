/*
 * Binds the chat audio panel layout, added straight into a caller-supplied parent, to typed fields
 * for the audio icon, a record FrameLayout and the record tip text. inflate attaches the layout to
 * the parent and then calls bind on that parent. bind looks up chat_audio, fl_record and
 * tv_record_tip in that order and throws a NullPointerException naming the first absent one.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import java.util.Objects;

public final class ViewChatAudioPanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView chatAudio;

  @NonNull
  public final FrameLayout recordLayout;

  @NonNull
  public final TextView recordTipText;

  public ViewChatAudioPanelBinding(@NonNull View rootView, @NonNull AppCompatImageView chatAudio,
      @NonNull FrameLayout recordLayout, @NonNull TextView recordTipText) {
    this.rootView = rootView;
    this.chatAudio = chatAudio;
    this.recordLayout = recordLayout;
    this.recordTipText = recordTipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If fl_record is missing, chat_audio has already been found, the message names fl_record, and
   * tv_record_tip is never checked.
   */
  @NonNull
  public static ViewChatAudioPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chat_audio;
      AppCompatImageView chatAudio = ViewBindings.findChildViewById(rootView, id);
      if (chatAudio == null) {
        break missingId;
      }

      id = R.id.fl_record;
      FrameLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.tv_record_tip;
      TextView recordTipText = ViewBindings.findChildViewById(rootView, id);
      if (recordTipText == null) {
        break missingId;
      }

      return new ViewChatAudioPanelBinding(rootView, chatAudio, recordLayout, recordTipText);
    }
    // id still holds the value set just before the failed lookup, since every break follows that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChatAudioPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and is what bind searches and
    // keeps as the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_chat_audio_panel, parent);
    // The resulting binding's getRoot returns this parent itself.
    return bind(parent);
  }
}
