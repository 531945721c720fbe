/*
 * Wraps the popup_choose_follow_portrait layout, whose root is a CardView, and looks up no child
 * views. card and rootView are the same object, so bind can fail only on a null or wrongly typed
 * root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

import java.util.Objects;

/** @noinspection ALL*/
public final class PopupChooseFollowPortraitBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CardView card;

  public PopupChooseFollowPortraitBinding(@NonNull CardView rootView, @NonNull CardView card) {
    this.rootView = rootView;
    this.card = card;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChooseFollowPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChooseFollowPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_choose_follow_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChooseFollowPortraitBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before any cast.
    Objects.requireNonNull(rootView, "rootView");

    // The root doubles as card; a root that is not a CardView throws ClassCastException here.
    CardView cardView = (CardView) rootView;
    return new PopupChooseFollowPortraitBinding((CardView) rootView, cardView);
  }
}
