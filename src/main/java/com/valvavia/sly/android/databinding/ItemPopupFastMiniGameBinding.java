/*
 * Binds the item_popup_fast_mini_game layout: a flag image, an icon, a name, a tag list, a
 * background image and a play label, with a ConstraintLayout root that is also exposed as the
 * container. inflate creates the tree and hands it to bind. bind finds the children in a fixed
 * order, casts the root partway through that sequence, and throws an exception naming the first id
 * it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemPopupFastMiniGameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemFlag;

  @NonNull
  public final RoundedImageView miniGameIcon;

  @NonNull
  public final TextView miniGameName;

  @NonNull
  public final RecyclerView miniGameTagList;

  /**
   * Always the same object as rootView, because bind passes the cast root view for both
   * constructor arguments.
   */
  @NonNull
  public final ConstraintLayout miniGameContainer;

  @NonNull
  public final RoundedImageView stMiniGameBg;

  @NonNull
  public final TextView stMiniGamePlay;

  /**
   * Does not check that rootView and miniGameContainer are the same view; only bind guarantees
   * that pairing.
   */
  public ItemPopupFastMiniGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemFlag, @NonNull RoundedImageView miniGameIcon,
      @NonNull TextView miniGameName, @NonNull RecyclerView miniGameTagList,
      @NonNull ConstraintLayout miniGameContainer, @NonNull RoundedImageView stMiniGameBg,
      @NonNull TextView stMiniGamePlay) {
    this.rootView = rootView;
    this.itemFlag = itemFlag;
    this.miniGameIcon = miniGameIcon;
    this.miniGameName = miniGameName;
    this.miniGameTagList = miniGameTagList;
    this.miniGameContainer = miniGameContainer;
    this.stMiniGameBg = stMiniGameBg;
    this.stMiniGamePlay = stMiniGamePlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupFastMiniGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupFastMiniGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since the inflated view is then added to
    // it directly.
    View root = inflater.inflate(R.layout.item_popup_fast_mini_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupFastMiniGameBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress so a break leaves behind the id that was missing.
    int id;
    // Any null lookup exits this block, so the constructor runs only when all six child lookups
    // succeed.
    missingId: {
      id = R.id.item_flag;
      ImageView itemFlag = ViewBindings.findChildViewById(rootView, id);
      if (itemFlag == null) {
        break missingId;
      }

      id = R.id.mini_game_icon;
      RoundedImageView miniGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (miniGameIcon == null) {
        break missingId;
      }

      id = R.id.mini_game_name;
      TextView miniGameName = ViewBindings.findChildViewById(rootView, id);
      if (miniGameName == null) {
        break missingId;
      }

      id = R.id.mini_game_tag_list;
      RecyclerView miniGameTagList = ViewBindings.findChildViewById(rootView, id);
      if (miniGameTagList == null) {
        break missingId;
      }

      // The root view doubles as the container.
      ConstraintLayout miniGameContainer = (ConstraintLayout) rootView;

      id = R.id.st_mini_game_bg;
      RoundedImageView stMiniGameBg = ViewBindings.findChildViewById(rootView, id);
      if (stMiniGameBg == null) {
        break missingId;
      }

      id = R.id.st_mini_game_play;
      TextView stMiniGamePlay = ViewBindings.findChildViewById(rootView, id);
      if (stMiniGamePlay == null) {
        break missingId;
      }

      // The same container object is passed twice, filling both the rootView field and the
      // miniGameContainer field.
      return new ItemPopupFastMiniGameBinding(miniGameContainer, itemFlag, miniGameIcon,
          miniGameName, miniGameTagList, miniGameContainer, stMiniGameBg, stMiniGamePlay);
    }
    // Converts the failing id into its resource name for the exception message; an id unknown to
    // the resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
