/*
 * Binds the anonymity personal card layout, added directly into a caller-supplied parent, to typed
 * fields for an avatar, a gender icon and two text views. inflate attaches the layout's views to
 * the parent and then calls bind on the parent, so the parent serves as rootView. bind finds the
 * four ids one after another and builds the binding only if none is missing. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

import java.util.Objects;

public final class ViewAnonymityPersonalCardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Looked up by avatar_image; the assignment in bind casts to CircleImageView, so the view under
   * that id must be of that class.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final TextView nickNameText;

  @NonNull
  public final TextView titleText;

  public ViewAnonymityPersonalCardBinding(@NonNull View rootView,
      @NonNull CircleImageView avatarImage, @NonNull ImageView genderImage,
      @NonNull TextView nickNameText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.genderImage = genderImage;
    this.nickNameText = nickNameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Order is avatar_image, iv_gender, tv_nick_name, tv_title; a card missing only tv_title passes
   * the first three checks and then reports tv_title.
   */
  @NonNull
  public static ViewAnonymityPersonalCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view, so every field of the binding is
      // non-null.
      return new ViewAnonymityPersonalCardBinding(rootView, avatarImage, genderImage, nickNameText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAnonymityPersonalCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected before inflating because the parent both receives the views and becomes the
    // binding's root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_anonymity_personal_card, parent);
    return bind(parent);
  }
}
