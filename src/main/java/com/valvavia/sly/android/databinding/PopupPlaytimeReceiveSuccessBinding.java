/*
 * Binds the popup_playtime_receive_success layout: a root LinearLayout holding a confirm button
 * and three text views for title, message and amount. Both inflate overloads end in bind. bind
 * resolves the four children in field order, and the first missing one ends the attempt with an
 * exception naming its id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupPlaytimeReceiveSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView amountText;

  public PopupPlaytimeReceiveSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaytimeReceiveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaytimeReceiveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root detached while still using the parent's
    // layout params. The explicit addView below needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.popup_playtime_receive_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaytimeReceiveSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // All four ids in this method are written as numbers rather than R constants. Each is
      // checked the same way, and on failure getResourceName resolves whichever number failed.
      id = 2131362196;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The three text view ids are consecutive numbers, but each lookup is independent; finding
      // one says nothing about the others.
      id = 2131363877;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363878;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131363879;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopupPlaytimeReceiveSuccessBinding((LinearLayout) rootView, confirmButton,
          titleText, messageText, amountText);
    }
    // If a literal id here matches no resource, getResourceName throws
    // Resources.NotFoundException, and that exception surfaces instead of this
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
