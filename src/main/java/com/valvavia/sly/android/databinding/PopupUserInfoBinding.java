/*
 * Gives callers typed, non-null references to the views of the popup_user_info layout so they can
 * reach them without repeated id lookups. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up each required descendant in a fixed sequence and hands them all to
 * the constructor, which only stores them. Two sub-trees are wrapped in their own binding objects
 * instead of being kept as plain views. If a required view is absent, binding stops with an
 * exception that names it, so a returned binding never has a null field.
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

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

/**
 * Every field is final and is set once, so a binding stays tied to the single view tree it was
 * bound to; inflating the layout again needs a new binding.
 */
public final class PopupUserInfoBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind passes this same object as badgeFrame, so both
   * fields refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final BLLinearLayout bubbleLayout;

  @NonNull
  public final LinearLayout baseInfoLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout avatarBaseView;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final View avatarDivider;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout detailLayout;

  /**
   * Not found by id. bind casts the root itself into this field, so badgeFrame == rootView always
   * holds for a binding built by bind.
   */
  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final BLLinearLayout badgeLayout;

  /**
   * Holds the nested binding built from the view with id relation_0, not that view itself; its
   * inner views are reached through this object.
   */
  @NonNull
  public final IntimateIconBinding intimateIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView badgeText;

  /**
   * Holds the nested binding created from the secondLine view found in bind, not the raw View that
   * was looked up.
   */
  @NonNull
  public final SecondLine2Binding secondLine;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final View noteDivider;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View actionDivider;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final BLTextView actionButton;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final View buttonDivider;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final ImageView priceIcon;

  /**
   * The parameter order differs from the order in which the fields are declared. bind passes its
   * arguments by position in this parameter order, so adding or moving a view means editing both
   * lists together. A mismatch between neighbouring TextView parameters would compile and silently
   * swap the fields.
   */
  public PopupUserInfoBinding(@NonNull FrameLayout rootView, @NonNull Avatar avatar,
      @NonNull BLLinearLayout bubbleLayout, @NonNull BLLinearLayout badgeLayout,
      @NonNull IntimateIconBinding intimateIcon, @NonNull TextView nameText,
      @NonNull TextView subtitleText, @NonNull LinearLayout baseInfoLayout,
      @NonNull LinearLayout infoLayout, @NonNull FrameLayout avatarBaseView,
      @NonNull LinearLayout avatarLayout, @NonNull View avatarDivider,
      @NonNull ImageView avatarIcon, @NonNull TextView levelText,
      @NonNull FrameLayout contentFrame, @NonNull TextView titleText,
      @NonNull LinearLayout detailLayout, @NonNull TextView valueText, @NonNull TextView labelText,
      @NonNull FrameLayout badgeFrame, @NonNull ImageView badgeImage, @NonNull TextView badgeText,
      @NonNull SecondLine2Binding secondLine, @NonNull TextView countText,
      @NonNull TextView timeText, @NonNull TextView dateText, @NonNull TextView noteText,
      @NonNull View noteDivider, @NonNull TextView actionText, @NonNull View actionDivider,
      @NonNull TextView hintText, @NonNull TextView footerText, @NonNull TextView statusText,
      @NonNull BLTextView actionButton, @NonNull TextView buttonText, @NonNull View buttonDivider,
      @NonNull TextView priceText, @NonNull TextView priceLabel, @NonNull TextView priceUnit,
      @NonNull ImageView priceIcon, @NonNull LinearLayout footerLayout,
      @NonNull View footerDivider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bubbleLayout = bubbleLayout;
    this.baseInfoLayout = baseInfoLayout;
    this.infoLayout = infoLayout;
    this.avatarBaseView = avatarBaseView;
    this.avatarLayout = avatarLayout;
    this.avatarDivider = avatarDivider;
    this.avatarIcon = avatarIcon;
    this.levelText = levelText;
    this.contentFrame = contentFrame;
    this.detailLayout = detailLayout;
    this.badgeFrame = badgeFrame;
    this.badgeImage = badgeImage;
    this.footerLayout = footerLayout;
    this.footerDivider = footerDivider;
    this.badgeLayout = badgeLayout;
    this.intimateIcon = intimateIcon;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.badgeText = badgeText;
    this.secondLine = secondLine;
    this.countText = countText;
    this.timeText = timeText;
    this.dateText = dateText;
    this.noteText = noteText;
    this.noteDivider = noteDivider;
    this.actionText = actionText;
    this.actionDivider = actionDivider;
    this.hintText = hintText;
    this.footerText = footerText;
    this.statusText = statusText;
    this.actionButton = actionButton;
    this.buttonText = buttonText;
    this.buttonDivider = buttonDivider;
    this.priceText = priceText;
    this.priceLabel = priceLabel;
    this.priceUnit = priceUnit;
    this.priceIcon = priceIcon;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers can use the root as a
   * layout without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so layout_ attributes on the root are not resolved against any container,
   * and the view starts detached.
   */
  @NonNull
  public static PopupUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed with attachToRoot false, so LayoutInflater builds layout params suited to
   * the parent but returns the inflated root rather than the parent. The view is then added by
   * hand only on request. Passing true requires a non-null parent, because addView is called on
   * it.
   */
  @NonNull
  public static PopupUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The rootView passed in must be a FrameLayout, because it is cast twice below. Each step writes
   * its id into id before the lookup, so the code after the block knows which view was not found.
   * Reaching the return means every lookup succeeded.
   */
  @NonNull
  public static PopupUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the return straight to the throw at the end, and id still holds the value
    // from the lookup that failed.
    missingId: {
      id = 2131362053;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the variable's type, so a view of another class under this id fails with
      // ClassCastException rather than with the missing-view message.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363042;
      BLLinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = 2131365309;
      BLLinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      // The wrapper view is checked for null here, before being given to IntimateIconBinding.bind
      // as that binding's root.
      id = R.id.relation_0;
      View relation_0 = ViewBindings.findChildViewById(rootView, id);
      if (relation_0 == null) {
        break missingId;
      }
      IntimateIconBinding intimateIcon = IntimateIconBinding.bind(relation_0);

      id = 2131365732;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365734;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365735;
      LinearLayout baseInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoLayout == null) {
        break missingId;
      }

      id = R.id.room_avatar_base_info;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.room_avatar_base_view;
      FrameLayout avatarBaseView = ViewBindings.findChildViewById(rootView, id);
      if (avatarBaseView == null) {
        break missingId;
      }

      id = 2131365739;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = 2131365740;
      View avatarDivider = ViewBindings.findChildViewById(rootView, id);
      if (avatarDivider == null) {
        break missingId;
      }

      id = 2131365741;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = 2131365742;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.room_avatar_content_view;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = 2131365744;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131365746;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131365747;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131365748;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // Uses the root directly instead of a lookup, because findChildViewById would never match
      // the root itself. If the layout's root is not a FrameLayout, this cast throws
      // ClassCastException.
      FrameLayout badgeFrame = (FrameLayout) rootView;

      id = 2131365802;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131365803;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131366069;
      // Only the container view is checked here; SecondLine2Binding.bind then receives it as its
      // root.
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }
      SecondLine2Binding binding_secondLine = SecondLine2Binding.bind(secondLine);

      id = 2131366827;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131366828;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131366842;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = 2131366894;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = 2131366895;
      View noteDivider = ViewBindings.findChildViewById(rootView, id);
      if (noteDivider == null) {
        break missingId;
      }

      id = 2131366896;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131366897;
      View actionDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionDivider == null) {
        break missingId;
      }

      id = 2131366950;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131366951;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131367030;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131367095;
      BLTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131367142;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = 2131367143;
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = 2131367148;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131367178;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = 2131367304;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = 2131367369;
      ImageView priceIcon = ViewBindings.findChildViewById(rootView, id);
      if (priceIcon == null) {
        break missingId;
      }

      id = 2131367370;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131367371;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the field declaration order.
      // badgeFrame, which is also the root, appears a second time further along.
      return new PopupUserInfoBinding((FrameLayout) rootView, avatar, bubbleLayout, badgeLayout,
          intimateIcon, nameText, subtitleText, baseInfoLayout, infoLayout, avatarBaseView,
          avatarLayout, avatarDivider, avatarIcon, levelText, contentFrame, titleText, detailLayout,
          valueText, labelText, badgeFrame, badgeImage, badgeText, binding_secondLine, countText,
          timeText, dateText, noteText, noteDivider, actionText, actionDivider, hintText, footerText,
          statusText, actionButton, buttonText, buttonDivider, priceText, priceLabel, priceUnit,
          priceIcon, footerLayout, footerDivider);
    }
    // Reached only through a break. id holds the first required id that was not found, in lookup
    // order. For example, if both nameText and priceIcon are absent, only nameText's name is
    // reported. getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time with the resource name attached, rather than later as a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
