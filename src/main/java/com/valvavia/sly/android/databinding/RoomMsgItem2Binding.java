/*
 * Holds typed references to the six child views of the room_msg_item2 layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, which finds each view by ID in a
 * fixed order and builds the instance only when all six are present. Otherwise it throws an
 * exception naming the first ID that was missing.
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

public final class RoomMsgItem2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView faceImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout userArea;

  @NonNull
  public final ImageView userBadge;

  /**
   * Assigns the views as given without checking them; only bind confirms that they came from a
   * complete tree.
   */
  public RoomMsgItem2Binding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView faceImage, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull LinearLayout userArea, @NonNull ImageView userBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.faceImage = faceImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.userArea = userArea;
    this.userBadge = userBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMsgItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMsgItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, and a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.room_msg_item2, parent, false);
    // When this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMsgItem2Binding bind(@NonNull View rootView) {
    // Keeps the last ID tried, so the exception after a break reports the view that failed; for
    // example, a missing tv_first leaves id at R.id.tv_first.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_image_face;
      ImageView faceImage = ViewBindings.findChildViewById(rootView, id);
      if (faceImage == null) {
        break missingId;
      }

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

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the bound root is of another
      // type.
      return new RoomMsgItem2Binding((ConstraintLayout) rootView, avatar, faceImage, firstText,
          secondText, userArea, userBadge);
    }
    // Reached only when some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
