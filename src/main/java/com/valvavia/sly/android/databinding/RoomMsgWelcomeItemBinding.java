/*
 * Holds typed references to the views of the room_msg_welcome_item layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up seven child views by ID in
 * order and wraps the second_line child in a SecondLineBinding. It returns the binding only when
 * all of them are found. The first missing ID aborts binding with an exception that names it.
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
import com.valvavia.sly.android.view.widget.Avatar;

public final class RoomMsgWelcomeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView genderImage;

  /**
   * Holds the nested binding for the second_line subtree, not the raw view.
   */
  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout userArea;

  /**
   * Bound from the view whose ID is user_fans_text_level.
   */
  @NonNull
  public final TextView welcomeText;

  /**
   * Stores the views unchecked; bind is the route that first verifies each one is present.
   */
  public RoomMsgWelcomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView genderImage, @NonNull SecondLineBinding secondLine,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull LinearLayout userArea,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.genderImage = genderImage;
    this.secondLine = secondLine;
    this.firstText = firstText;
    this.secondText = secondText;
    this.userArea = userArea;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMsgWelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so there are no container layout params and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMsgWelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, so bind works on the ConstraintLayout;
    // the parent only supplies layout params.
    View root = inflater.inflate(R.layout.room_msg_welcome_item, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMsgWelcomeItemBinding bind(@NonNull View rootView) {
    // Records the ID being tried, so when a lookup fails the error reports that view.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      // The nested binding is built only after the second_line child is known to exist, and only
      // from that child's subtree.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = R.id.tv_first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.user_area;
      LinearLayout userArea = ViewBindings.findChildViewById(rootView, id);
      if (userArea == null) {
        break missingId;
      }

      id = R.id.user_fans_text_level;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new RoomMsgWelcomeItemBinding((ConstraintLayout) rootView, avatar, genderImage,
          binding_secondLine, firstText, secondText, userArea, welcomeText);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
