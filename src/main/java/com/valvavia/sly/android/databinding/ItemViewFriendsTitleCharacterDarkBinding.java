/*
 * Wraps the item_view_friends_title_character_dark layout, whose root is a single TextView, as a
 * ViewBinding. inflate builds the view and hands it to bind, which casts the root and stores it in
 * both fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemViewFriendsTitleCharacterDarkBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView characterText;

  public ItemViewFriendsTitleCharacterDarkBinding(@NonNull TextView rootView,
      @NonNull TextView characterText) {
    this.rootView = rootView;
    this.characterText = characterText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFriendsTitleCharacterDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFriendsTitleCharacterDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_friends_title_character_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFriendsTitleCharacterDarkBinding bind(@NonNull View rootView) {
    // With no child lookups, there is no missing id to report, so a null root is rejected up front
    // with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the text view.
    TextView characterText = (TextView) rootView;

    // rootView and characterText become the same object, so text set through either field changes
    // the one view. A root that is not a TextView fails on the cast above instead.
    return new ItemViewFriendsTitleCharacterDarkBinding(characterText, characterText);
  }
}
