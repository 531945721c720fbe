/*
 * Wraps one inflated game-score item, holding direct references to its rounded image, rating bar
 * and three text views so callers skip repeated lookups. Both inflate overloads end in bind, which
 * resolves each required child by id and either builds the binding or throws, naming the first id
 * it could not find. A built binding never changes its references, and callers reach the whole
 * tree through getRoot.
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
import com.valvavia.sly.android.R;

import per.wsj.library.AndRatingBar;

public final class ItemPageGameScoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView itemImage;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final TextView itemText;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView myScore;

  public ItemPageGameScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView itemImage, @NonNull AndRatingBar ratingBar,
      @NonNull TextView itemText, @NonNull TextView itemTitle, @NonNull TextView myScore) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.ratingBar = ratingBar;
    this.itemText = itemText;
    this.itemTitle = itemTitle;
    this.myScore = myScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPageGameScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is left detached and its own layout_ attributes are
    // not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPageGameScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards makes root the item's own
    // view rather than the parent, which bind relies on; when attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_page_game_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPageGameScoreBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several ids are absent the exception names the
      // earliest one, e.g. the image id before the rating bar id.
      id = R.id.iv_item_image;
      RoundedImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tv_item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.tv_my_score;
      TextView myScore = ViewBindings.findChildViewById(rootView, id);
      if (myScore == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type fails here with
      // ClassCastException instead of the missing-view message.
      return new ItemPageGameScoreBinding((ConstraintLayout) rootView, itemImage, ratingBar,
          itemText, itemTitle, myScore);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
