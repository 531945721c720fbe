/*
 * Wraps the views of the al_wall_game_detail layout in typed, public final fields. Both inflate
 * overloads create the view tree and pass it to bind. bind looks up seven child views by ID in a
 * fixed order and builds the binding only when every one is present. The fields are set once in
 * the constructor, and getRoot returns the same LinearLayout for the life of the object. A missing
 * child stops the whole lookup with an exception that names the resource ID that failed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for al_wall_game_detail.
 */
public final class AlWallGameDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View collected;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final View gameStart;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final RecyclerView gameTags;

  /**
   * Stores the references as given, with no checks. bind is the path that ensures each one is
   * non-null and of its declared type.
   */
  public AlWallGameDetailBinding(@NonNull LinearLayout rootView, @NonNull View collected, @NonNull ImageView logo, @NonNull LinearLayout gameLayout, @NonNull View gameStart, @NonNull ImageView gameIcon, @NonNull TextView gameName, @NonNull RecyclerView gameTags) {
    this.rootView = rootView;
    this.collected = collected;
    this.logo = logo;
    this.gameLayout = gameLayout;
    this.gameStart = gameStart;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gameTags = gameTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlWallGameDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlWallGameDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // parent without adding the view, so bind always receives the layout's own root. Attaching
    // happens separately below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.al_wall_game_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlWallGameDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after a break id still holds the view that was not
    // found. For example, if collected is found but logo is not, control leaves the block with id
    // equal to R.id.logo. The message then ends with that ID's full resource name, and the later
    // IDs are never checked.
    missingId: {
      id = R.id.collected;
      View collected = ViewBindings.findChildViewById(rootView, id);
      if (collected == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.game_layout;
      LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.game_start;
      View gameStart = ViewBindings.findChildViewById(rootView, id);
      if (gameStart == null) {
        break missingId;
      }

      id = R.id.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_tags;
      RecyclerView gameTags = ViewBindings.findChildViewById(rootView, id);
      if (gameTags == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails here with
      // ClassCastException even when all children exist.
      return new AlWallGameDetailBinding((LinearLayout) rootView, collected, logo, gameLayout, gameStart, gameIcon, gameName, gameTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
