/*
 * Binds the rank_item_item_view layout, a LinearLayout row with flag, game and main images, name,
 * intro and number texts, an extra image and a nested RecyclerView. inflate turns the layout into
 * views and passes the root to bind, which resolves all eight children in a fixed order and throws
 * for the first absent one. The constructor is reached only when every child is present. The two
 * fields typed RoundedImageView come from the makeramen library and require matching elements in
 * the layout.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class RankItemItemViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field is bound to the item_vip id, not to an id that mirrors the field name.
   */
  @NonNull
  public final ImageView extraImage;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final RoundedImageView gameImage;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The parameter order differs from the field order: extraImage is the seventh argument, after
   * numText. Code that builds this directly must follow the parameter list, not the field list.
   */
  public RankItemItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagImage,
      @NonNull RoundedImageView gameImage, @NonNull RoundedImageView image,
      @NonNull TextView introText, @NonNull TextView nameText, @NonNull TextView numText,
      @NonNull ImageView extraImage, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.extraImage = extraImage;
    this.flagImage = flagImage;
    this.gameImage = gameImage;
    this.image = image;
    this.introText = introText;
    this.nameText = nameText;
    this.numText = numText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankItemItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankItemItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached even when attachToParent is true, because an attached inflate
    // returns parent rather than the row root that bind needs.
    View root = inflater.inflate(R.layout.rank_item_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankItemItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_flag;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.item_game_img;
      RoundedImageView gameImage = ViewBindings.findChildViewById(rootView, id);
      if (gameImage == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.item_vip;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      // The fully qualified R is the same class as the imported one, so this id resolves the same
      // way as the others.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, so extraImage is passed after numText; the
      // cast needs a LinearLayout root.
      return new RankItemItemViewBinding((LinearLayout) rootView, flagImage, gameImage, image,
          introText, nameText, numText, extraImage, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
