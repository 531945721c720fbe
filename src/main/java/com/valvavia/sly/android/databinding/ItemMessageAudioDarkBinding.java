/*
 * Binds the item_message_audio_dark layout, a LinearLayout root with an audio item container, an
 * image, a time text and a marker view, into one holder of final fields. The inflate overloads
 * create the tree and pass it to bind. bind resolves each child by id and throws
 * NullPointerException as soon as one is absent, so every field of a returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemMessageAudioDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout audioItem;

  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final View redDot;

  public ItemMessageAudioDarkBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout audioItem, @NonNull ImageView audioImage,
      @NonNull TextView audioTime, @NonNull View redDot) {
    this.rootView = rootView;
    this.audioItem = audioItem;
    this.audioImage = audioImage;
    this.audioTime = audioTime;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageAudioDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAudioDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent's layout params size the root.
    // addView then attaches the root when requested, which requires parent to be non-null in that
    // case.
    View root = inflater.inflate(R.layout.item_message_audio_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageAudioDarkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. If audio_item is present but iv_audio_img is
    // not, the block exits with id equal to iv_audio_img and the message names that view. Later
    // views are not checked.
    missingId: {
      id = R.id.audio_item;
      ConstraintLayout audioItem = ViewBindings.findChildViewById(rootView, id);
      if (audioItem == null) {
        break missingId;
      }

      id = R.id.iv_audio_img;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      id = R.id.tv_audio_time;
      TextView audioTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.view_red_dot;
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. The views passed must follow the
      // constructor's parameter order.
      return new ItemMessageAudioDarkBinding((LinearLayout) rootView, audioItem, audioImage,
          audioTime, redDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
