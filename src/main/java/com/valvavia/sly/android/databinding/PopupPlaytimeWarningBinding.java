/*
 * Binds the popup_playtime_warning layout: a root LinearLayout and ten children, namely three
 * nested LinearLayouts, a button, two images and four text views. Both inflate overloads lead to
 * bind. bind checks ten numeric ids one by one in field order and throws at the first one it
 * cannot find, naming it. The constructor takes the views in the same order bind finds them, so
 * reordering fields means changing both together.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupPlaytimeWarningBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout below the root, distinct from rootView, found by its own id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  public PopupPlaytimeWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Button confirmButton,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ImageView iconView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView closeIcon,
      @NonNull LinearLayout footerLayout, @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.iconView = iconView;
    this.bottomLayout = bottomLayout;
    this.closeIcon = closeIcon;
    this.footerLayout = footerLayout;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPlaytimeWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPlaytimeWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at inflation; attaching is a separate
    // addView, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.popup_playtime_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPlaytimeWarningBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Ten lookups share this one block: each null jumps straight past the remaining ones. So with
    // several views missing, only the earliest in this order is reported.
    missingId: {
      // findChildViewById returns its result typed as the target variable, so a view with this id
      // must be a LinearLayout here, or the assignment throws ClassCastException rather than
      // reporting a missing id.
      id = 2131362196;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363918;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = 2131363920;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363921;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131363931;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // bottomLayout and footerLayout are both LinearLayouts, but they come from different ids, so
      // they are separate views.
      id = 2131364301;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131364498;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131364499;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131366917;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = 2131367036;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two views of the same type, such as leftText and rightText, would still compile.
      return new PopupPlaytimeWarningBinding((LinearLayout) rootView, contentLayout, confirmButton,
          titleText, messageText, iconView, bottomLayout, closeIcon, footerLayout, leftText,
          rightText);
    }
    // getResourceName turns the numeric id of the first missing view into a package:type/entry
    // name for the message, or throws Resources.NotFoundException if the number is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
