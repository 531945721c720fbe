/*
 * Binds the popup_user_card_game_data layout, whose FrameLayout root holds one required
 * UserCardGameDataView. Both inflate overloads pass the inflated root to bind. bind looks up that
 * view by ID and either returns the binding or throws an error naming the missing ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.UserCardGameDataView;

public final class PopupUserCardGameDataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final UserCardGameDataView viewGameData;

  public PopupUserCardGameDataBinding(@NonNull FrameLayout rootView,
      @NonNull UserCardGameDataView viewGameData) {
    this.rootView = rootView;
    this.viewGameData = viewGameData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUserCardGameDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUserCardGameDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately, so bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.popup_user_card_game_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUserCardGameDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_game_data;
      UserCardGameDataView viewGameData = ViewBindings.findChildViewById(rootView, id);
      if (viewGameData == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException.
      return new PopupUserCardGameDataBinding((FrameLayout) rootView, viewGameData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
