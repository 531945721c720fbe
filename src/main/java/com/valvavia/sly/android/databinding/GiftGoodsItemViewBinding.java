/*
 * Binds the gift_goods_item_view layout, a FrameLayout root holding text views, image views and
 * layouts that show one gift item. Both inflate methods end in bind, which resolves eighteen
 * children by ID in a fixed order and stops at the first one missing. The item_img child is not
 * stored as a plain view. It is handed to AnimViewBinding.bind, so the itemImage field holds a
 * nested binding instead of the child view itself. The root is cast to FrameLayout only after
 * every lookup has succeeded.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class GiftGoodsItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView exclusiveDescText;

  @NonNull
  public final TextView exclusiveLabel;

  @NonNull
  public final LinearLayout exclusiveLayout;

  @NonNull
  public final TextView extraText;

  /**
   * A nested binding built from the item_img child, not the child view itself.
   */
  @NonNull
  public final AnimViewBinding itemImage;

  @NonNull
  public final TextView integralText;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final ImageView moneyTypeIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView notSendText;

  @NonNull
  public final TextView packLabel;

  @NonNull
  public final TextView remainNumText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView validPeriodText;

  public GiftGoodsItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout giftLayout, @NonNull TextView descriptionText,
      @NonNull TextView exclusiveDescText, @NonNull TextView exclusiveLabel,
      @NonNull LinearLayout exclusiveLayout, @NonNull TextView extraText,
      @NonNull AnimViewBinding itemImage, @NonNull TextView integralText,
      @NonNull ImageView lockIcon, @NonNull TextView moneyText, @NonNull ImageView moneyTypeIcon,
      @NonNull TextView nameText, @NonNull TextView notSendText, @NonNull TextView packLabel,
      @NonNull TextView remainNumText, @NonNull LinearLayout topLayout,
      @NonNull ImageView typeIcon, @NonNull TextView validPeriodText) {
    this.rootView = rootView;
    this.giftLayout = giftLayout;
    this.descriptionText = descriptionText;
    this.exclusiveDescText = exclusiveDescText;
    this.exclusiveLabel = exclusiveLabel;
    this.exclusiveLayout = exclusiveLayout;
    this.extraText = extraText;
    this.itemImage = itemImage;
    this.integralText = integralText;
    this.lockIcon = lockIcon;
    this.moneyText = moneyText;
    this.moneyTypeIcon = moneyTypeIcon;
    this.nameText = nameText;
    this.notSendText = notSendText;
    this.packLabel = packLabel;
    this.remainNumText = remainNumText;
    this.topLayout = topLayout;
    this.typeIcon = typeIcon;
    this.validPeriodText = validPeriodText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftGoodsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftGoodsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used to build layout params here. Adding it to the parent is done
    // separately so that bind receives the item's own root.
    View root = inflater.inflate(R.layout.gift_goods_item_view, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftGoodsItemViewBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a failed lookup it names the view that was not
    // found.
    int id;
    // Every step in this block follows one pattern: set id, search, and break out on null. The
    // labeled break skips the constructor, so the code after the block runs only when some view is
    // absent.
    missingId: {
      id = R.id.gift_ll;
      LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.item_des_tv;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.item_exclusive_des;
      TextView exclusiveDescText = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveDescText == null) {
        break missingId;
      }

      id = R.id.item_exclusive_label;
      TextView exclusiveLabel = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveLabel == null) {
        break missingId;
      }

      id = R.id.item_exclusive_ll;
      LinearLayout exclusiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveLayout == null) {
        break missingId;
      }

      id = R.id.item_extra;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.item_img;
      // Fetched as a plain View and only then passed to AnimViewBinding.bind. This null check
      // therefore runs before that nested bind.
      View itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }
      AnimViewBinding binditemImage = AnimViewBinding.bind(itemImage);

      id = R.id.item_integral;
      TextView integralText = ViewBindings.findChildViewById(rootView, id);
      if (integralText == null) {
        break missingId;
      }

      id = R.id.item_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.item_money;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.item_money_type;
      ImageView moneyTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyTypeIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.item_not_send;
      TextView notSendText = ViewBindings.findChildViewById(rootView, id);
      if (notSendText == null) {
        break missingId;
      }

      id = R.id.item_pack_label;
      TextView packLabel = ViewBindings.findChildViewById(rootView, id);
      if (packLabel == null) {
        break missingId;
      }

      id = R.id.item_remain_num;
      TextView remainNumText = ViewBindings.findChildViewById(rootView, id);
      if (remainNumText == null) {
        break missingId;
      }

      id = R.id.item_top_ll;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.item_type_img;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.item_valid_period;
      TextView validPeriodText = ViewBindings.findChildViewById(rootView, id);
      if (validPeriodText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a FrameLayout but has
      // every child still fails, with ClassCastException at this point.
      return new GiftGoodsItemViewBinding((FrameLayout) rootView, giftLayout, descriptionText,
          exclusiveDescText, exclusiveLabel, exclusiveLayout, extraText, binditemImage, integralText,
          lockIcon, moneyText, moneyTypeIcon, nameText, notSendText, packLabel, remainNumText,
          topLayout, typeIcon, validPeriodText);
    }
    // If, say, only item_lock is absent, every lookup before it succeeds, and the message names
    // item_lock's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
