/*
 * Binds the views of the popup_outfit_dark layout to typed, final fields so callers can reach each
 * child without their own findViewById calls. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind looks up every required child by id and wraps each
 * included sub-layout in its own binding type. It then either returns a fully populated instance
 * or throws an exception naming the first id it could not find. The constructor only stores
 * references, and getRoot returns the ConstraintLayout that the lookups started from.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.OutfitIcon;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PopupOutfitDarkBinding implements ViewBinding {
  /**
   * Top view of the layout, which bind casts to ConstraintLayout; every other field refers to a
   * view found beneath it by id, so all fields belong to one inflated tree when built through
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final DrawableText aybLeft;

  @NonNull
  public final ConstraintLayout aybRecharge;

  @NonNull
  public final TextView aybTitle;

  @NonNull
  public final ImageView businessCard;

  @NonNull
  public final FrameLayout businessCardContainer;

  /**
   * Holds a nested AnimViewBinding rather than a raw view: bind finds the included view under
   * R.id.business_card_shortcut and wraps it, and the other AnimViewBinding fields follow the same
   * pattern with their own ids.
   */
  @NonNull
  public final AnimViewBinding businessCardShortcut;

  @NonNull
  public final AnimViewBinding card;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final TextView chatBubble;

  @NonNull
  public final TextView des;

  @NonNull
  public final TextView desContent;

  @NonNull
  public final TextView enterEffect;

  @NonNull
  public final TextView expiredAt;

  @NonNull
  public final BLTextView gameName;

  @NonNull
  public final LinearLayout gameTypeDes;

  /**
   * Filled from the platform id android.R.id.icon1, not from an id in the app's own R class, so
   * the layout must give this view that framework id for bind to find it.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AnimViewBinding mikeWave;

  @NonNull
  public final CircleImageView mikeWaveAvatar;

  @NonNull
  public final FrameLayout mikeWaveContainer;

  @NonNull
  public final TextView outfitAction;

  @NonNull
  public final BLLinearLayout outfitAybBottom;

  @NonNull
  public final ImageView outfitBg;

  @NonNull
  public final AnimViewBinding outfitBg1;

  @NonNull
  public final AnimViewBinding outfitBg2;

  /**
   * Nested binding for the included bottom section; bind finds the view under
   * R.id.outfit_confirm_button and passes it to OutfitPopupBottomBinding.bind instead of storing
   * the raw view.
   */
  @NonNull
  public final OutfitPopupBottomBinding outfitConfirmButton;

  @NonNull
  public final TextView outfitDes;

  @NonNull
  public final OutfitIcon outfitDisplayContainer;

  @NonNull
  public final DrawableText outfitPay;

  @NonNull
  public final DrawableText outfitPay0;

  @NonNull
  public final LinearLayoutCompat outfitPay0Container;

  @NonNull
  public final ImageView outfitPay0Icon;

  @NonNull
  public final LinearLayoutCompat outfitPayContainer;

  @NonNull
  public final ImageView outfitPayIcon;

  @NonNull
  public final DrawableText outfitPrice;

  /**
   * bind sets no adapter on this list, so any adapter or item setup happens in the code that uses
   * the binding.
   */
  @NonNull
  public final RecyclerView outfitPriceList;

  @NonNull
  public final TextView outfitPriceListCard;

  @NonNull
  public final TextView outfitTitle;

  @NonNull
  public final TextView outfitTypeDes;

  @NonNull
  public final ImageView outfitValue;

  @NonNull
  public final AnimViewBinding pageEffect0;

  @NonNull
  public final AnimViewBinding pageEffect1;

  @NonNull
  public final FrameLayout pageEffectContainer;

  @NonNull
  public final AnimViewBinding paint;

  @NonNull
  public final FrameLayout paintContainer;

  @NonNull
  public final AnimViewBinding paintFrame;

  @NonNull
  public final FrameLayout paintFrameContainer;

  @NonNull
  public final TextView pay;

  @NonNull
  public final CardView roundContainer;

  @NonNull
  public final AnimViewBinding timeCardProps;

  @NonNull
  public final FrameLayout timeCardPropsContainer;

  @NonNull
  public final BLTextView typeDes;

  @NonNull
  public final ImageView userBadge;

  @NonNull
  public final DrawableText yunbeiLeft;

  @NonNull
  public final ConstraintLayout yunbeiRecharge;

  /**
   * Stores each argument unchanged and checks nothing itself. The fields agree with getRoot only
   * when every argument comes from the same tree rooted at rootView, which bind ensures.
   */
  public PopupOutfitDarkBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull DrawableText aybLeft, @NonNull ConstraintLayout aybRecharge,
      @NonNull TextView aybTitle, @NonNull ImageView businessCard,
      @NonNull FrameLayout businessCardContainer, @NonNull AnimViewBinding businessCardShortcut,
      @NonNull AnimViewBinding card, @NonNull FrameLayout cardContainer,
      @NonNull TextView chatBubble, @NonNull TextView des, @NonNull TextView desContent,
      @NonNull TextView enterEffect, @NonNull TextView expiredAt, @NonNull BLTextView gameName,
      @NonNull LinearLayout gameTypeDes, @NonNull ImageView icon, @NonNull AnimViewBinding mikeWave,
      @NonNull CircleImageView mikeWaveAvatar, @NonNull FrameLayout mikeWaveContainer,
      @NonNull TextView outfitAction, @NonNull BLLinearLayout outfitAybBottom,
      @NonNull ImageView outfitBg, @NonNull AnimViewBinding outfitBg1,
      @NonNull AnimViewBinding outfitBg2, @NonNull OutfitPopupBottomBinding outfitConfirmButton,
      @NonNull TextView outfitDes, @NonNull OutfitIcon outfitDisplayContainer,
      @NonNull DrawableText outfitPay, @NonNull DrawableText outfitPay0,
      @NonNull LinearLayoutCompat outfitPay0Container, @NonNull ImageView outfitPay0Icon,
      @NonNull LinearLayoutCompat outfitPayContainer, @NonNull ImageView outfitPayIcon,
      @NonNull DrawableText outfitPrice, @NonNull RecyclerView outfitPriceList,
      @NonNull TextView outfitPriceListCard, @NonNull TextView outfitTitle,
      @NonNull TextView outfitTypeDes, @NonNull ImageView outfitValue,
      @NonNull AnimViewBinding pageEffect0, @NonNull AnimViewBinding pageEffect1,
      @NonNull FrameLayout pageEffectContainer, @NonNull AnimViewBinding paint,
      @NonNull FrameLayout paintContainer, @NonNull AnimViewBinding paintFrame,
      @NonNull FrameLayout paintFrameContainer, @NonNull TextView pay,
      @NonNull CardView roundContainer, @NonNull AnimViewBinding timeCardProps,
      @NonNull FrameLayout timeCardPropsContainer, @NonNull BLTextView typeDes,
      @NonNull ImageView userBadge, @NonNull DrawableText yunbeiLeft,
      @NonNull ConstraintLayout yunbeiRecharge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.aybLeft = aybLeft;
    this.aybRecharge = aybRecharge;
    this.aybTitle = aybTitle;
    this.businessCard = businessCard;
    this.businessCardContainer = businessCardContainer;
    this.businessCardShortcut = businessCardShortcut;
    this.card = card;
    this.cardContainer = cardContainer;
    this.chatBubble = chatBubble;
    this.des = des;
    this.desContent = desContent;
    this.enterEffect = enterEffect;
    this.expiredAt = expiredAt;
    this.gameName = gameName;
    this.gameTypeDes = gameTypeDes;
    this.icon = icon;
    this.mikeWave = mikeWave;
    this.mikeWaveAvatar = mikeWaveAvatar;
    this.mikeWaveContainer = mikeWaveContainer;
    this.outfitAction = outfitAction;
    this.outfitAybBottom = outfitAybBottom;
    this.outfitBg = outfitBg;
    this.outfitBg1 = outfitBg1;
    this.outfitBg2 = outfitBg2;
    this.outfitConfirmButton = outfitConfirmButton;
    this.outfitDes = outfitDes;
    this.outfitDisplayContainer = outfitDisplayContainer;
    this.outfitPay = outfitPay;
    this.outfitPay0 = outfitPay0;
    this.outfitPay0Container = outfitPay0Container;
    this.outfitPay0Icon = outfitPay0Icon;
    this.outfitPayContainer = outfitPayContainer;
    this.outfitPayIcon = outfitPayIcon;
    this.outfitPrice = outfitPrice;
    this.outfitPriceList = outfitPriceList;
    this.outfitPriceListCard = outfitPriceListCard;
    this.outfitTitle = outfitTitle;
    this.outfitTypeDes = outfitTypeDes;
    this.outfitValue = outfitValue;
    this.pageEffect0 = pageEffect0;
    this.pageEffect1 = pageEffect1;
    this.pageEffectContainer = pageEffectContainer;
    this.paint = paint;
    this.paintContainer = paintContainer;
    this.paintFrame = paintFrame;
    this.paintFrameContainer = paintFrameContainer;
    this.pay = pay;
    this.roundContainer = roundContainer;
    this.timeCardProps = timeCardProps;
    this.timeCardPropsContainer = timeCardPropsContainer;
    this.typeDes = typeDes;
    this.userBadge = userBadge;
    this.yunbeiLeft = yunbeiLeft;
    this.yunbeiRecharge = yunbeiRecharge;
  }

  /**
   * Meets the ViewBinding contract by returning the same ConstraintLayout on every call; this is
   * the view to place in a window or parent so that all bound fields are on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Because LayoutInflater needs a parent to turn the
   * root's layout_ attributes into LayoutParams, those attributes are not applied, and the caller
   * attaches getRoot itself.
   */
  @NonNull
  public static PopupOutfitDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate with attachToRoot false lets LayoutInflater build LayoutParams for
   * the root from that parent. Attachment is left to the explicit addView below, so one path
   * serves both attached and detached use.
   */
  @NonNull
  public static PopupOutfitDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_outfit_dark, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException. With parent null and attachToParent false, the result matches the
    // one-argument overload.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup are separate steps, so bind can also be called on a tree that was
    // inflated elsewhere from the same layout.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. Lookups run in a fixed order and stop at the
   * first id that is absent, so later ids go unchecked, and a layout missing several views reports
   * only the earliest one. rootView must be a ConstraintLayout, since the constructor call casts
   * it after every lookup succeeds; any other type throws ClassCastException at that point.
   */
  @NonNull
  public static PopupOutfitDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Labeled block: any failed lookup uses break to jump past the return straight to the error
    // path, with id still holding the failing resource. This avoids repeating the throw after each
    // check or nesting every later lookup.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the views beneath rootView for a matching id and returns null
      // when none matches. Assigning the result to the declared type adds a cast, so a view that
      // has the right id but the wrong class throws ClassCastException here rather than reaching
      // the null check.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ayb_left;
      DrawableText aybLeft = ViewBindings.findChildViewById(rootView, id);
      if (aybLeft == null) {
        break missingId;
      }

      id = R.id.ayb_recharge;
      ConstraintLayout aybRecharge = ViewBindings.findChildViewById(rootView, id);
      if (aybRecharge == null) {
        break missingId;
      }

      id = R.id.ayb_title;
      TextView aybTitle = ViewBindings.findChildViewById(rootView, id);
      if (aybTitle == null) {
        break missingId;
      }

      id = R.id.business_card;
      ImageView businessCard = ViewBindings.findChildViewById(rootView, id);
      if (businessCard == null) {
        break missingId;
      }

      id = R.id.business_card_container;
      FrameLayout businessCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessCardContainer == null) {
        break missingId;
      }

      id = R.id.business_card_shortcut;
      // Included layouts are fetched as a plain View. The null check has to run before the nested
      // bind so that a missing include is reported by its own id, R.id.business_card_shortcut,
      // through the same error path.
      View businessCardShortcut = ViewBindings.findChildViewById(rootView, id);
      if (businessCardShortcut == null) {
        break missingId;
      }
      // The wrapped binding, not the raw view, is what goes to the constructor; the raw local is
      // not kept.
      AnimViewBinding businessCardShortcut_binding = AnimViewBinding.bind(businessCardShortcut);

      id = R.id.card;
      View card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      AnimViewBinding card_binding = AnimViewBinding.bind(card);

      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.chat_bubble;
      TextView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.des_content;
      TextView desContent = ViewBindings.findChildViewById(rootView, id);
      if (desContent == null) {
        break missingId;
      }

      id = R.id.enter_effect;
      TextView enterEffect = ViewBindings.findChildViewById(rootView, id);
      if (enterEffect == null) {
        break missingId;
      }

      id = R.id.expired_at;
      TextView expiredAt = ViewBindings.findChildViewById(rootView, id);
      if (expiredAt == null) {
        break missingId;
      }

      id = R.id.game_name;
      BLTextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_type_des;
      LinearLayout gameTypeDes = ViewBindings.findChildViewById(rootView, id);
      if (gameTypeDes == null) {
        break missingId;
      }

      // Unlike every other lookup here, this id comes from android.R, so renaming or removing app
      // ids never affects this entry.
      id = android.R.id.icon1;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mike_wave;
      View mikeWave = ViewBindings.findChildViewById(rootView, id);
      if (mikeWave == null) {
        break missingId;
      }
      // Same two-step pattern as the other includes: find the view, stop if it is null, then wrap
      // it with AnimViewBinding.bind.
      AnimViewBinding mikeWave_binding = AnimViewBinding.bind(mikeWave);

      id = R.id.mike_wave_avatar;
      CircleImageView mikeWaveAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mikeWaveAvatar == null) {
        break missingId;
      }

      id = R.id.mike_wave_container;
      FrameLayout mikeWaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (mikeWaveContainer == null) {
        break missingId;
      }

      id = R.id.outfit_action;
      TextView outfitAction = ViewBindings.findChildViewById(rootView, id);
      if (outfitAction == null) {
        break missingId;
      }

      id = R.id.outfit_ayb_bottom;
      BLLinearLayout outfitAybBottom = ViewBindings.findChildViewById(rootView, id);
      if (outfitAybBottom == null) {
        break missingId;
      }

      id = R.id.outfit_bg;
      ImageView outfitBg = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg == null) {
        break missingId;
      }

      id = R.id.outfit_bg1;
      View outfitBg1 = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg1 == null) {
        break missingId;
      }
      AnimViewBinding outfitBg1_binding = AnimViewBinding.bind(outfitBg1);

      id = R.id.outfit_bg2;
      View outfitBg2 = ViewBindings.findChildViewById(rootView, id);
      if (outfitBg2 == null) {
        break missingId;
      }
      AnimViewBinding outfitBg2_binding = AnimViewBinding.bind(outfitBg2);

      id = R.id.outfit_confirm_button;
      View outfitConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (outfitConfirmButton == null) {
        break missingId;
      }
      // The only include wrapped in a binding type other than AnimViewBinding; its own bind works
      // on the included view as its root.
      OutfitPopupBottomBinding outfitConfirmButton_binding = OutfitPopupBottomBinding.bind(outfitConfirmButton);

      id = R.id.outfit_des;
      TextView outfitDes = ViewBindings.findChildViewById(rootView, id);
      if (outfitDes == null) {
        break missingId;
      }

      id = R.id.outfit_display_container;
      OutfitIcon outfitDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (outfitDisplayContainer == null) {
        break missingId;
      }

      id = R.id.outfit_pay;
      DrawableText outfitPay = ViewBindings.findChildViewById(rootView, id);
      if (outfitPay == null) {
        break missingId;
      }

      // outfit_pay_0 and the two lookups after it are separate ids from outfit_pay and its
      // container and icon, so each of the six must exist for bind to succeed.
      id = R.id.outfit_pay_0;
      DrawableText outfitPay0 = ViewBindings.findChildViewById(rootView, id);
      if (outfitPay0 == null) {
        break missingId;
      }

      id = R.id.outfit_pay_0_container;
      LinearLayoutCompat outfitPay0Container = ViewBindings.findChildViewById(rootView, id);
      if (outfitPay0Container == null) {
        break missingId;
      }

      id = R.id.outfit_pay_0_icon;
      ImageView outfitPay0Icon = ViewBindings.findChildViewById(rootView, id);
      if (outfitPay0Icon == null) {
        break missingId;
      }

      id = R.id.outfit_pay_container;
      LinearLayoutCompat outfitPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (outfitPayContainer == null) {
        break missingId;
      }

      id = R.id.outfit_pay_icon;
      ImageView outfitPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (outfitPayIcon == null) {
        break missingId;
      }

      id = R.id.outfit_price;
      DrawableText outfitPrice = ViewBindings.findChildViewById(rootView, id);
      if (outfitPrice == null) {
        break missingId;
      }

      id = R.id.outfit_price_list;
      RecyclerView outfitPriceList = ViewBindings.findChildViewById(rootView, id);
      if (outfitPriceList == null) {
        break missingId;
      }

      id = R.id.outfit_price_list_card;
      TextView outfitPriceListCard = ViewBindings.findChildViewById(rootView, id);
      if (outfitPriceListCard == null) {
        break missingId;
      }

      id = R.id.outfit_title;
      TextView outfitTitle = ViewBindings.findChildViewById(rootView, id);
      if (outfitTitle == null) {
        break missingId;
      }

      id = R.id.outfit_type_des;
      TextView outfitTypeDes = ViewBindings.findChildViewById(rootView, id);
      if (outfitTypeDes == null) {
        break missingId;
      }

      id = R.id.outfit_value;
      ImageView outfitValue = ViewBindings.findChildViewById(rootView, id);
      if (outfitValue == null) {
        break missingId;
      }

      // page_effect_0 and page_effect_1 are distinct includes, and both are wrapped. A layout that
      // drops either one fails here, naming the missing id.
      id = R.id.page_effect_0;
      View pageEffect0 = ViewBindings.findChildViewById(rootView, id);
      if (pageEffect0 == null) {
        break missingId;
      }
      AnimViewBinding pageEffect0_binding = AnimViewBinding.bind(pageEffect0);

      id = R.id.page_effect_1;
      View pageEffect1 = ViewBindings.findChildViewById(rootView, id);
      if (pageEffect1 == null) {
        break missingId;
      }
      AnimViewBinding pageEffect1_binding = AnimViewBinding.bind(pageEffect1);

      id = R.id.page_effect_container;
      FrameLayout pageEffectContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageEffectContainer == null) {
        break missingId;
      }

      id = R.id.paint;
      View paint = ViewBindings.findChildViewById(rootView, id);
      if (paint == null) {
        break missingId;
      }
      AnimViewBinding paint_binding = AnimViewBinding.bind(paint);

      id = R.id.paint_container;
      FrameLayout paintContainer = ViewBindings.findChildViewById(rootView, id);
      if (paintContainer == null) {
        break missingId;
      }

      id = R.id.paint_frame;
      View paintFrame = ViewBindings.findChildViewById(rootView, id);
      if (paintFrame == null) {
        break missingId;
      }
      AnimViewBinding paintFrame_binding = AnimViewBinding.bind(paintFrame);

      id = R.id.paint_frame_container;
      FrameLayout paintFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (paintFrameContainer == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.round_container;
      CardView roundContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundContainer == null) {
        break missingId;
      }

      id = R.id.time_card_props;
      View timeCardProps = ViewBindings.findChildViewById(rootView, id);
      if (timeCardProps == null) {
        break missingId;
      }
      AnimViewBinding timeCardProps_binding = AnimViewBinding.bind(timeCardProps);

      id = R.id.time_card_props_container;
      FrameLayout timeCardPropsContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeCardPropsContainer == null) {
        break missingId;
      }

      id = R.id.type_des;
      BLTextView typeDes = ViewBindings.findChildViewById(rootView, id);
      if (typeDes == null) {
        break missingId;
      }

      id = R.id.user_badge;
      ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
      if (userBadge == null) {
        break missingId;
      }

      id = R.id.yunbei_left;
      DrawableText yunbeiLeft = ViewBindings.findChildViewById(rootView, id);
      if (yunbeiLeft == null) {
        break missingId;
      }

      // Last lookup; once it passes, every id checked above is known to be present and of the
      // expected type.
      id = R.id.yunbei_recharge;
      ConstraintLayout yunbeiRecharge = ViewBindings.findChildViewById(rootView, id);
      if (yunbeiRecharge == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, and the cast of rootView happens here, after all
      // children are known. The arguments must follow the constructor's parameter order exactly,
      // because many share a type. For example, swapping des and desContent, both TextView, would
      // still compile but would put each view in the other's field.
      return new PopupOutfitDarkBinding((ConstraintLayout) rootView, avatar, aybLeft, aybRecharge,
          aybTitle, businessCard, businessCardContainer, businessCardShortcut_binding, card_binding,
          cardContainer, chatBubble, des, desContent, enterEffect, expiredAt, gameName, gameTypeDes,
          icon, mikeWave_binding, mikeWaveAvatar, mikeWaveContainer, outfitAction, outfitAybBottom,
          outfitBg, outfitBg1_binding, outfitBg2_binding, outfitConfirmButton_binding, outfitDes,
          outfitDisplayContainer, outfitPay, outfitPay0, outfitPay0Container, outfitPay0Icon,
          outfitPayContainer, outfitPayIcon, outfitPrice, outfitPriceList, outfitPriceListCard,
          outfitTitle, outfitTypeDes, outfitValue, pageEffect0_binding, pageEffect1_binding,
          pageEffectContainer, paint_binding, paintContainer, paintFrame_binding,
          paintFrameContainer, pay, roundContainer, timeCardProps_binding, timeCardPropsContainer,
          typeDes, userBadge, yunbeiLeft, yunbeiRecharge);
    }
    // getResourceName gives the full name, such as "com.valvavia.sly.android:id/avatar", so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id holds the first missing view's resource. For example, if
    // R.id.des is absent, the lookups for avatar through expired_at that come before and after it
    // behave as follows: those before it have passed, and none after it have run. The String local
    // may share the name missingId with the label because Java keeps labels in a separate
    // namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
