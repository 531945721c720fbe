/*
 * Holds typed references to the views of the dialog_game_tips layout: a CardView root with two
 * buttons, a check box, four text views and a FrameLayout. inflate creates the layout and gives
 * its root to bind, which looks up all eight children by id in a fixed order. A binding is
 * returned only when every lookup succeeds; otherwise bind throws a NullPointerException that
 * names the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class DialogGameTipsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView extTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout yoodoFl;

  @NonNull
  public final TextView yoodoTv;

  public DialogGameTipsBinding(@NonNull CardView rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull CheckBox checkBox, @NonNull TextView extTv,
      @NonNull TextView messageTv, @NonNull TextView titleTv, @NonNull FrameLayout yoodoFl,
      @NonNull TextView yoodoTv) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.checkBox = checkBox;
    this.extTv = extTv;
    this.messageTv = messageTv;
    this.titleTv = titleTv;
    this.yoodoFl = yoodoFl;
    this.yoodoTv = yoodoTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the root's layout params, but attaching is left to the check
    // below. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_game_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameTipsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by its resource name.
    int id;
    // A null from any lookup jumps past the construction with id set to that view's id. If
    // check_box and yoodo_tv were both absent, check_box would be reported, because it is looked
    // up first.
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

      id = R.id.check_box;
      // A view with this id that is not a CheckBox makes this assignment throw ClassCastException,
      // because the generic lookup result is cast to the declared type.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ext_tv;
      TextView extTv = ViewBindings.findChildViewById(rootView, id);
      if (extTv == null) {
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

      id = R.id.yoodo_fl;
      FrameLayout yoodoFl = ViewBindings.findChildViewById(rootView, id);
      if (yoodoFl == null) {
        break missingId;
      }

      id = R.id.yoodo_tv;
      TextView yoodoTv = ViewBindings.findChildViewById(rootView, id);
      if (yoodoTv == null) {
        break missingId;
      }

      // All eight views were found at this point. The cast throws ClassCastException if the layout
      // root is not a CardView.
      return new DialogGameTipsBinding((CardView) rootView, firstButton, secondButton, checkBox,
          extTv, messageTv, titleTv, yoodoFl, yoodoTv);
    }
    // The resource name is in package:type/entry form, so the message points at the exact id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
