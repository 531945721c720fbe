/*
 * Collects the twelve views of the item_society_hot_game_list layout into final fields. Under a
 * RelativeLayout root they are a rounded cover image, three circular images numbered 0 to 2, four
 * text views, two linear layouts and an image named xiaohongshu. inflate builds the root and hands
 * it to bind. bind resolves each child in a fixed order and either returns the binding or throws
 * naming the first id it could not find.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSocietyHotGameListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView itemImg;

  @NonNull
  public final CircleImageView itemMike0;

  @NonNull
  public final CircleImageView itemMike1;

  @NonNull
  public final CircleImageView itemMike2;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final TextView itemPlayCount;

  @NonNull
  public final TextView itemPlayTime;

  @NonNull
  public final LinearLayout itemPlayView;

  @NonNull
  public final LinearLayout itemTimeView;

  @NonNull
  public final ImageView xiaohongshu;

  /**
   * Stores the views as given without any null check, so only instances made by bind are known to
   * hold every view.
   */
  public ItemSocietyHotGameListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView itemImg, @NonNull CircleImageView itemMike0,
      @NonNull CircleImageView itemMike1, @NonNull CircleImageView itemMike2,
      @NonNull TextView itemName, @NonNull TextView itemNum, @NonNull TextView itemPlayCount,
      @NonNull TextView itemPlayTime, @NonNull LinearLayout itemPlayView,
      @NonNull LinearLayout itemTimeView, @NonNull ImageView xiaohongshu) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemMike0 = itemMike0;
    this.itemMike1 = itemMike1;
    this.itemMike2 = itemMike2;
    this.itemName = itemName;
    this.itemNum = itemNum;
    this.itemPlayCount = itemPlayCount;
    this.itemPlayTime = itemPlayTime;
    this.itemPlayView = itemPlayView;
    this.itemTimeView = itemTimeView;
    this.xiaohongshu = xiaohongshu;
  }

  /**
   * Returns the same RelativeLayout passed to the constructor, typed narrower than the View that
   * the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocietyHotGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocietyHotGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the new root itself, which bind needs; attaching
    // here would return the parent instead. The explicit addView keeps the caller's attach choice
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_society_hot_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocietyHotGameListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_img;
      RoundedImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      // The three circular images are looked up as item_mike_0, item_mike_1 and item_mike_2, in
      // that order. If only item_mike_1 were absent, item_img and item_mike_0 would be found first
      // and the message would name item_mike_1.
      id = R.id.item_mike_0;
      CircleImageView itemMike0 = ViewBindings.findChildViewById(rootView, id);
      if (itemMike0 == null) {
        break missingId;
      }

      id = R.id.item_mike_1;
      CircleImageView itemMike1 = ViewBindings.findChildViewById(rootView, id);
      if (itemMike1 == null) {
        break missingId;
      }

      id = R.id.item_mike_2;
      CircleImageView itemMike2 = ViewBindings.findChildViewById(rootView, id);
      if (itemMike2 == null) {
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

      id = R.id.item_play_count;
      TextView itemPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayCount == null) {
        break missingId;
      }

      id = R.id.item_play_time;
      TextView itemPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayTime == null) {
        break missingId;
      }

      id = R.id.item_play_view;
      LinearLayout itemPlayView = ViewBindings.findChildViewById(rootView, id);
      if (itemPlayView == null) {
        break missingId;
      }

      id = R.id.item_time_view;
      LinearLayout itemTimeView = ViewBindings.findChildViewById(rootView, id);
      if (itemTimeView == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor below means all eleven children were found.
      id = R.id.xiaohongshu;
      ImageView xiaohongshu = ViewBindings.findChildViewById(rootView, id);
      if (xiaohongshu == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; a different root type throws ClassCastException here
      // after all lookups succeed.
      return new ItemSocietyHotGameListBinding((RelativeLayout) rootView, itemImg, itemMike0,
          itemMike1, itemMike2, itemName, itemNum, itemPlayCount, itemPlayTime, itemPlayView,
          itemTimeView, xiaohongshu);
    }
    // getResourceName turns the stored numeric id into its package:type/entry name, so the
    // exception text names the view rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
