/*
 * Holds typed references to the views of the dialog_common_v3 layout: a CardView root, two
 * buttons, an image and three text views. inflate builds the layout and passes its root to bind,
 * and bind can also be called on a tree inflated elsewhere. bind looks up each child by id and
 * throws if any is absent, so every field is non-null once bind returns an instance.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class DialogCommonV3Binding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  public DialogCommonV3Binding(@NonNull CardView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ImageView image, @NonNull TextView messageContent,
      @NonNull TextView messageTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.image = image;
    this.messageContent = messageContent;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the new root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params and is told not to attach, so attaching
    // happens below only when asked; attachToParent true with a null parent makes parent.addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_common_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonV3Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by its resource name.
    int id;
    // The first lookup that returns null breaks out with id still holding that view's id. If image
    // and title_tv were both absent, image would be reported, since it is checked first.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast throws ClassCastException if the
      // root is not a CardView.
      return new DialogCommonV3Binding((CardView) rootView, firstButton, secondButton, image,
          messageContent, messageTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
