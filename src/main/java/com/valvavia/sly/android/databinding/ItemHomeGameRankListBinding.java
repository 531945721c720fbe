/*
 * Keeps direct references to the views of one rank-list row, so callers can fill the row without
 * repeated lookups. The inflate methods build the view tree from the layout resource and hand it
 * to bind. bind finds each required child by id and passes them, with the root, to the
 * constructor; callers then reach the tree through getRoot. Every field is final and set once, and
 * a missing child makes bind throw rather than leave a field null.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemHomeGameRankListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final ImageView itemIncrementImage;

  @NonNull
  public final TextView itemIncrementNum;

  @NonNull
  public final LinearLayout itemIncrementView;

  @NonNull
  public final TextView itemIntroduction;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemTag;

  @NonNull
  public final ImageView extraImage;

  /**
   * Stores the views as given, with no checks; bind is the usual caller and has already confirmed
   * that none of them is null.
   */
  public ItemHomeGameRankListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemBg, @NonNull RoundedImageView itemImg,
      @NonNull ImageView itemIncrementImage, @NonNull TextView itemIncrementNum,
      @NonNull LinearLayout itemIncrementView, @NonNull TextView itemIntroduction,
      @NonNull TextView itemName, @NonNull TextView itemNum, @NonNull TextView itemTag,
      @NonNull ImageView extraImage) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemImg = itemImg;
    this.itemIncrementImage = itemIncrementImage;
    this.itemIncrementNum = itemIncrementNum;
    this.itemIncrementView = itemIncrementView;
    this.itemIntroduction = itemIntroduction;
    this.itemName = itemName;
    this.itemNum = itemNum;
    this.itemTag = itemTag;
    this.extraImage = extraImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGameRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGameRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always passing false lets the inflater build layout params for the
    // parent's type and return the inflated root instead of the parent. Attaching is then done by
    // hand, and when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.item_home_game_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGameRankListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that lookup's id,
    // which skips the constructor call. Lookups run in a fixed order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.item_bg;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of breaking out.
      LinearLayout itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_img;
      RoundedImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_increment_image;
      ImageView itemIncrementImage = ViewBindings.findChildViewById(rootView, id);
      if (itemIncrementImage == null) {
        break missingId;
      }

      id = R.id.item_increment_num;
      TextView itemIncrementNum = ViewBindings.findChildViewById(rootView, id);
      if (itemIncrementNum == null) {
        break missingId;
      }

      id = R.id.item_increment_view;
      LinearLayout itemIncrementView = ViewBindings.findChildViewById(rootView, id);
      if (itemIncrementView == null) {
        break missingId;
      }

      id = R.id.item_introduction;
      TextView itemIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduction == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_tag;
      TextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.extra_image;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ItemHomeGameRankListBinding((RelativeLayout) rootView, itemBg, itemImg,
          itemIncrementImage, itemIncrementNum, itemIncrementView, itemIntroduction, itemName,
          itemNum, itemTag, extraImage);
    }
    // getResourceName returns the full name, such as package:id/item_img when the item_img lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
