/*
 * Binds the item_anonymity_personal_card layout, whose root is itself an
 * AnonymityChatPersonalCardView. inflate builds the tree and passes the root to bind, which casts
 * it and exposes it under two fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.AnonymityChatPersonalCardView;

public final class ItemAnonymityPersonalCardBinding implements ViewBinding {
  @NonNull
  public final AnonymityChatPersonalCardView rootView;

  @NonNull
  public final AnonymityChatPersonalCardView personalCard;

  public ItemAnonymityPersonalCardBinding(@NonNull AnonymityChatPersonalCardView rootView,
      @NonNull AnonymityChatPersonalCardView personalCard) {
    this.rootView = rootView;
    this.personalCard = personalCard;
  }

  @Override
  @NonNull
  public AnonymityChatPersonalCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnonymityPersonalCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnonymityPersonalCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_anonymity_personal_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnonymityPersonalCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is the card itself, so no child lookup is done. A root of any other type
    // throws ClassCastException on this cast.
    AnonymityChatPersonalCardView personalCard = (AnonymityChatPersonalCardView) rootView;

    // The same object is passed for both parameters, so rootView and personalCard always refer to
    // one view.
    return new ItemAnonymityPersonalCardBinding(personalCard, personalCard);
  }
}
