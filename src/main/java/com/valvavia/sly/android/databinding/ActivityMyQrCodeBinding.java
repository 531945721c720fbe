/*
 * Binds the activity_my_qr_code layout under a ConstraintLayout root: an Avatar, text and image
 * views, an included growth-level layout, a card holding a RoundedImageView, four DrawableText
 * views and a FrameLayout. inflate builds the tree from the resource and hands it to bind, which
 * looks up fifteen children by id in field order. The included layout is wrapped by
 * UserGrowthLevelBinding.bind and stored as a nested binding instead of a view. The first missing
 * id stops the search and is reported by its resource name.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

/**
 * 我的二维码
 */
public final class ActivityMyQrCodeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so bind requires the bound tree's root to be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * Filled from the view with id back_img; the field name differs from the id.
   */
  @NonNull
  public final AppCompatImageView navBarLeftBtn;

  @NonNull
  public final FrameLayout navFl;

  @NonNull
  public final TextView nickTv;

  @NonNull
  public final DrawableText pyqTv;

  @NonNull
  public final DrawableText qqTv;

  @NonNull
  public final ConstraintLayout qrCodeCard;

  @NonNull
  public final RoundedImageView qrCodeImg;

  @NonNull
  public final DrawableText saveTv;

  /**
   * Filled from the id scan_add_friend, which lacks the Tv suffix of the field name.
   */
  @NonNull
  public final TextView scanAddFriendTv;

  @NonNull
  public final LinearLayout shareLl;

  @NonNull
  public final ImageView userGender;

  /**
   * This is a nested binding, not a view. UserGrowthLevelBinding.bind builds it from the view with
   * id user_growth_level.
   */
  @NonNull
  public final UserGrowthLevelBinding userGrowthLevel;

  @NonNull
  public final LinearLayout userInfoLl;

  @NonNull
  public final DrawableText wechatTv;

  public ActivityMyQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull AppCompatImageView navBarLeftBtn, @NonNull FrameLayout navFl,
      @NonNull TextView nickTv, @NonNull DrawableText pyqTv, @NonNull DrawableText qqTv,
      @NonNull ConstraintLayout qrCodeCard, @NonNull RoundedImageView qrCodeImg,
      @NonNull DrawableText saveTv, @NonNull TextView scanAddFriendTv,
      @NonNull LinearLayout shareLl, @NonNull ImageView userGender,
      @NonNull UserGrowthLevelBinding userGrowthLevel, @NonNull LinearLayout userInfoLl,
      @NonNull DrawableText wechatTv) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.navBarLeftBtn = navBarLeftBtn;
    this.navFl = navFl;
    this.nickTv = nickTv;
    this.pyqTv = pyqTv;
    this.qqTv = qqTv;
    this.qrCodeCard = qrCodeCard;
    this.qrCodeImg = qrCodeImg;
    this.saveTv = saveTv;
    this.scanAddFriendTv = scanAddFriendTv;
    this.shareLl = shareLl;
    this.userGender = userGender;
    this.userGrowthLevel = userGrowthLevel;
    this.userInfoLl = userInfoLl;
    this.wechatTv = wechatTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params, and the explicit addView below does any attaching. A
    // true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCodeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Order matters only for the message. The lookups run top to bottom, so if avatar and nick_tv
    // are both absent, avatar is reported.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back_img;
      // Searched under back_img, the same id that ActivityMyCollectBinding uses for its back
      // image.
      AppCompatImageView navBarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (navBarLeftBtn == null) {
        break missingId;
      }

      id = R.id.nav_fl;
      FrameLayout navFl = ViewBindings.findChildViewById(rootView, id);
      if (navFl == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickTv = ViewBindings.findChildViewById(rootView, id);
      if (nickTv == null) {
        break missingId;
      }

      id = R.id.pyq_tv;
      DrawableText pyqTv = ViewBindings.findChildViewById(rootView, id);
      if (pyqTv == null) {
        break missingId;
      }

      id = R.id.qq_tv;
      DrawableText qqTv = ViewBindings.findChildViewById(rootView, id);
      if (qqTv == null) {
        break missingId;
      }

      id = R.id.qr_code_card;
      ConstraintLayout qrCodeCard = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeCard == null) {
        break missingId;
      }

      id = R.id.qr_code_img;
      RoundedImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.save_tv;
      DrawableText saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.scan_add_friend;
      TextView scanAddFriendTv = ViewBindings.findChildViewById(rootView, id);
      if (scanAddFriendTv == null) {
        break missingId;
      }

      id = R.id.share_ll;
      LinearLayout shareLl = ViewBindings.findChildViewById(rootView, id);
      if (shareLl == null) {
        break missingId;
      }

      id = R.id.user_gender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      id = R.id.user_growth_level;
      // Kept as a plain View because it is only handed to UserGrowthLevelBinding.bind. The null
      // check comes first so a missing include is reported as user_growth_level.
      View userGrowthLevel = ViewBindings.findChildViewById(rootView, id);
      if (userGrowthLevel == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before user_info_ll and
      // wechat_tv are checked.
      UserGrowthLevelBinding binding_userGrowthLevel = UserGrowthLevelBinding.bind(userGrowthLevel);

      id = R.id.user_info_ll;
      LinearLayout userInfoLl = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLl == null) {
        break missingId;
      }

      id = R.id.wechat_tv;
      DrawableText wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityMyQrCodeBinding((ConstraintLayout) rootView, avatar, navBarLeftBtn, navFl,
          nickTv, pyqTv, qqTv, qrCodeCard, qrCodeImg, saveTv, scanAddFriendTv, shareLl, userGender,
          binding_userGrowthLevel, userInfoLl, wechatTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, so a missing qr_code_img
    // appears with its package and id type prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
