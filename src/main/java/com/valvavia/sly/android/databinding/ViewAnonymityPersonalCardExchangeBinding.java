/*
 * Binds the personal card exchange layout, which has a ConstraintLayout root of its own, to typed
 * fields for agree and reject buttons, an avatar and two text views. Callers go through either
 * inflate overload. The layout is always inflated unattached, optionally added to the parent, and
 * its root is then passed to bind. bind looks up five ids in turn, one of them the framework's
 * android.R.id.text1, and throws a NullPointerException naming the first one absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class ViewAnonymityPersonalCardExchangeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot can return it with that type and callers need no cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BLTextView agreeButton;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final BLTextView rejectButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView nickNameText;

  public ViewAnonymityPersonalCardExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView agreeButton, @NonNull RoundedImageView avatarImage,
      @NonNull BLTextView rejectButton, @NonNull TextView textView,
      @NonNull TextView nickNameText) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.avatarImage = avatarImage;
    this.rejectButton = rejectButton;
    this.textView = textView;
    this.nickNameText = nickNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to ConstraintLayout only after all five lookups succeed, so a root of another
   * type passes every lookup and then fails with a ClassCastException.
   */
  @NonNull
  public static ViewAnonymityPersonalCardExchangeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.agree;
      BLTextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.reject;
      BLTextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      // Unlike the other ids here, this one comes from the platform's android.R, not the app's R.
      id = android.R.id.text1;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      return new ViewAnonymityPersonalCardExchangeBinding((ConstraintLayout) rootView, agreeButton,
          avatarImage, rejectButton, textView, nickNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAnonymityPersonalCardExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnonymityPersonalCardExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view, so the view is added at most once, just below.
    View root = inflater.inflate(R.layout.view_anonymity_personal_card_exchange, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, not the parent, so getRoot returns the layout's own
    // ConstraintLayout.
    return bind(root);
  }
}
