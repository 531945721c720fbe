/*
 * Binds the popup_paper_airplane_name layout, whose root is a CardView, to a confirm button, a
 * close icon, a text input and a title. Both inflate overloads end in bind, which fetches the four
 * children by id in declaration order. A lookup that finds nothing stops the pass and raises an
 * exception naming that id; otherwise all four views are stored in the final fields.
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
import com.valvavia.splay.android.view.InputView;

public final class PopupPaperAirplaneNameBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final InputView messageInput;

  @NonNull
  public final TextView titleText;

  public PopupPaperAirplaneNameBinding(@NonNull CardView rootView, @NonNull Button confirmButton,
      @NonNull ImageView closeIcon, @NonNull InputView messageInput, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeIcon = closeIcon;
    this.messageInput = messageInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPaperAirplaneNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_width and layout_height are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPaperAirplaneNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params for the root;
    // the add is done by hand below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_paper_airplane_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPaperAirplaneNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // This id is written as a number rather than an R constant. It is looked up like the others,
      // and if it is absent, getResourceName resolves that same number for the message.
      id = 2131362196;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.message_text;
      // findChildViewById is generic in its return type, so a view with this id that is not an
      // InputView throws ClassCastException at this assignment rather than returning null.
      InputView messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PopupPaperAirplaneNameBinding((CardView) rootView, confirmButton, closeIcon,
          messageInput, titleText);
    }
    // Reached only through a break, with id set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
