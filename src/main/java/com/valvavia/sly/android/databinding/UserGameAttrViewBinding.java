/*
 * Binds the user_game_attr_view tree, whose root is a UserGameAttrView, exposing a
 * LottieAnimationView and a TextView under it. inflate builds the tree and calls bind, which looks
 * both children up in order and throws with the resource name of the first one absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.UserGameAttrView;

public final class UserGameAttrViewBinding implements ViewBinding {
  /**
   * Typed as the custom view class so callers reach its own methods through getRoot() without
   * casting.
   */
  @NonNull
  public final UserGameAttrView rootView;

  @NonNull
  public final LottieAnimationView gameLiving;

  @NonNull
  public final TextView gameName;

  public UserGameAttrViewBinding(@NonNull UserGameAttrView rootView,
      @NonNull LottieAnimationView gameLiving, @NonNull TextView gameName) {
    this.rootView = rootView;
    this.gameLiving = gameLiving;
    this.gameName = gameName;
  }

  @Override
  @NonNull
  public UserGameAttrView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGameAttrViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGameAttrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attaching happens next, so bind always sees the
    // layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_game_attr_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGameAttrViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The animation view is looked up first, so if both children are absent the message names
      // game_living.
      id = R.id.game_living;
      LottieAnimationView gameLiving = ViewBindings.findChildViewById(rootView, id);
      if (gameLiving == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a
      // UserGameAttrView, and this can happen only after both lookups pass.
      return new UserGameAttrViewBinding((UserGameAttrView) rootView, gameLiving, gameName);
    }
    // id still holds the failing lookup's id, which is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
