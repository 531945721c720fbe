/*
 * Binds the views of the activity_invite_intimacy layout to typed final fields, so callers can
 * reach them without doing their own lookups. A caller either calls inflate, which builds the
 * layout from the resource and passes its root to bind, or calls bind directly on a view tree it
 * has already inflated. bind looks up each required child by resource id in a fixed order and
 * stops at the first one that is absent, throwing with that id's resource name. Only when every
 * lookup succeeds does it call the constructor, so a returned binding has every field set.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityInviteIntimacyBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the view it is given to
   * NestedScrollView, so a layout whose root is another class fails with ClassCastException there.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Declared and assigned first, yet passed as the constructor's last argument and looked up last
   * in bind, so a missing tv_user_name is reported only once every other required view has been
   * found.
   */
  @NonNull
  public final TextView tvUserName;

  /**
   * The six tvFaceValue fields map one to one onto ids tv_face_value1 to tv_face_value6; bind
   * looks them up in ascending order, so if several are absent the lowest-numbered one is named in
   * the exception.
   */
  @NonNull
  public final TextView tvFaceValue6;

  @NonNull
  public final TextView tvFaceValue5;

  @NonNull
  public final TextView tvFaceValue4;

  @NonNull
  public final TextView tvFaceValue3;

  @NonNull
  public final TextView tvFaceValue2;

  @NonNull
  public final TextView tvFaceValue1;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView aybTv;

  @NonNull
  public final LinearLayoutCompat btnInvite;

  @NonNull
  public final FrameLayout item01;

  @NonNull
  public final LinearLayout item02;

  @NonNull
  public final ImageView ivExtra;

  @NonNull
  public final ImageView ivGift;

  /**
   * Typed as CircleImageView, so the view with id iv_head must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivHead;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivSelectedIntimacyIcon;

  @NonNull
  public final LinearLayout llChoosePeople;

  @NonNull
  public final LinearLayoutCompat llSelectedIntimacyContainer;

  @NonNull
  public final TextView qmdTv;

  @NonNull
  public final TextView remainNumTv;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvHeadDesc;

  @NonNull
  public final TextView tvIntimacyCp;

  @NonNull
  public final TextView tvIntimacyGm;

  @NonNull
  public final TextView tvIntimacyHy;

  @NonNull
  public final TextView tvIntimacySt;

  @NonNull
  public final TextView tvIntimacyValue;

  @NonNull
  public final TextView tvIntimacyVocation1;

  @NonNull
  public final TextView tvIntimacyVocation2;

  @NonNull
  public final TextView tvIntimacyXd;

  @NonNull
  public final TextView tvIntimacyZj;

  @NonNull
  public final TextView tvSelectedIntimacyValue;

  @NonNull
  public final TextView tvTitle;

  public ActivityInviteIntimacyBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView aybTv, @NonNull LinearLayoutCompat btnInvite,
      @NonNull FrameLayout item01, @NonNull LinearLayout item02, @NonNull ImageView ivExtra,
      @NonNull ImageView ivGift, @NonNull CircleImageView ivHead, @NonNull ImageView ivQuestion,
      @NonNull ImageView ivSelectedIntimacyIcon, @NonNull LinearLayout llChoosePeople,
      @NonNull LinearLayoutCompat llSelectedIntimacyContainer, @NonNull TextView qmdTv,
      @NonNull TextView remainNumTv, @NonNull TextView tvGiftName, @NonNull TextView tvHeadDesc,
      @NonNull TextView tvIntimacyCp, @NonNull TextView tvIntimacyGm,
      @NonNull TextView tvIntimacyHy, @NonNull TextView tvIntimacySt,
      @NonNull TextView tvIntimacyValue, @NonNull TextView tvIntimacyVocation1,
      @NonNull TextView tvIntimacyVocation2, @NonNull TextView tvIntimacyXd,
      @NonNull TextView tvIntimacyZj, @NonNull TextView tvSelectedIntimacyValue,
      @NonNull TextView tvTitle, @NonNull ImageView ivBack, @NonNull TextView tvFaceValue1, @NonNull TextView tvFaceValue2, @NonNull TextView tvFaceValue3, @NonNull TextView tvFaceValue4, @NonNull TextView tvFaceValue5, @NonNull TextView tvFaceValue6, @NonNull TextView tvUserName) {
    // The order of assignments does not matter because each final field is set exactly once from
    // its own parameter, and Java requires all of them to be set before the constructor returns.
    this.tvUserName = tvUserName;
    this.tvFaceValue6 = tvFaceValue6;
    this.tvFaceValue5 = tvFaceValue5;
    this.tvFaceValue4 = tvFaceValue4;
    this.tvFaceValue3 = tvFaceValue3;
    this.tvFaceValue2 = tvFaceValue2;
    this.tvFaceValue1 = tvFaceValue1;
    this.ivBack = ivBack;
    this.rootView = rootView;
    this.aybTv = aybTv;
    this.btnInvite = btnInvite;
    this.item01 = item01;
    this.item02 = item02;
    this.ivExtra = ivExtra;
    this.ivGift = ivGift;
    this.ivHead = ivHead;
    this.ivQuestion = ivQuestion;
    this.ivSelectedIntimacyIcon = ivSelectedIntimacyIcon;
    this.llChoosePeople = llChoosePeople;
    this.llSelectedIntimacyContainer = llSelectedIntimacyContainer;
    this.qmdTv = qmdTv;
    this.remainNumTv = remainNumTv;
    this.tvGiftName = tvGiftName;
    this.tvHeadDesc = tvHeadDesc;
    this.tvIntimacyCp = tvIntimacyCp;
    this.tvIntimacyGm = tvIntimacyGm;
    this.tvIntimacyHy = tvIntimacyHy;
    this.tvIntimacySt = tvIntimacySt;
    this.tvIntimacyValue = tvIntimacyValue;
    this.tvIntimacyVocation1 = tvIntimacyVocation1;
    this.tvIntimacyVocation2 = tvIntimacyVocation2;
    this.tvIntimacyXd = tvIntimacyXd;
    this.tvIntimacyZj = tvIntimacyZj;
    this.tvSelectedIntimacyValue = tvSelectedIntimacyValue;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the narrowed NestedScrollView type rather than View, which a covariant return allows
   * while still meeting the ViewBinding contract.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root receives no layout params derived from
   * a parent; use the three-argument form when a parent is known.
   */
  @NonNull
  public static ActivityInviteIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the layout and then binds it. With attachToParent true, parent must be non-null,
   * because the only check is the parent.addView call, which throws NullPointerException on null.
   */
  @NonNull
  public static ActivityInviteIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given: LayoutInflater then uses parent
    // only to create matching layout params for root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_invite_intimacy, parent, false);
    // Attaching happens before bind, so if bind then throws, the new root stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required view is absent from the inflated tree, so inflate either returns
    // a fully populated binding or throws.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a NestedScrollView and that contains all the required
   * ids, not only on one produced by inflate.
   */
  @NonNull
  public static ActivityInviteIntimacyBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block. That skips the constructor call and
    // falls through to the throw below, with id still holding the view that was not found.
    missingId: {
      id = R.id.ayb_tv;
      // findChildViewById searches the descendants of rootView and returns null if none has the
      // id. Its generic return type is inferred from the local variable, so a view of a different
      // class under this id makes the assignment throw ClassCastException.
      TextView aybTv = ViewBindings.findChildViewById(rootView, id);
      if (aybTv == null) {
        break missingId;
      }

      id = R.id.btn_invite;
      LinearLayoutCompat btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.item_01;
      FrameLayout item01 = ViewBindings.findChildViewById(rootView, id);
      if (item01 == null) {
        break missingId;
      }

      id = R.id.item_02;
      LinearLayout item02 = ViewBindings.findChildViewById(rootView, id);
      if (item02 == null) {
        break missingId;
      }

      id = R.id.iv_extra;
      ImageView ivExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivExtra == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // The inferred target type here is CircleImageView, so an ordinary ImageView under iv_head
      // would fail at this assignment rather than being bound.
      id = R.id.iv_head;
      CircleImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.iv_selected_intimacy_icon;
      ImageView ivSelectedIntimacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedIntimacyIcon == null) {
        break missingId;
      }

      id = R.id.ll_choose_people;
      LinearLayout llChoosePeople = ViewBindings.findChildViewById(rootView, id);
      if (llChoosePeople == null) {
        break missingId;
      }

      id = R.id.ll_selected_intimacy_container;
      LinearLayoutCompat llSelectedIntimacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSelectedIntimacyContainer == null) {
        break missingId;
      }

      id = R.id.qmd_tv;
      TextView qmdTv = ViewBindings.findChildViewById(rootView, id);
      if (qmdTv == null) {
        break missingId;
      }

      id = R.id.remain_num_tv;
      TextView remainNumTv = ViewBindings.findChildViewById(rootView, id);
      if (remainNumTv == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_head_desc;
      TextView tvHeadDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadDesc == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_cp;
      TextView tvIntimacyCp = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyCp == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_gm;
      TextView tvIntimacyGm = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyGm == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_hy;
      TextView tvIntimacyHy = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyHy == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_st;
      TextView tvIntimacySt = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacySt == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_value;
      TextView tvIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyValue == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_vocation1;
      TextView tvIntimacyVocation1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyVocation1 == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_vocation2;
      TextView tvIntimacyVocation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyVocation2 == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_xd;
      TextView tvIntimacyXd = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyXd == null) {
        break missingId;
      }

      id = R.id.tv_intimacy_zj;
      TextView tvIntimacyZj = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyZj == null) {
        break missingId;
      }

      id = R.id.tv_selected_intimacy_value;
      TextView tvSelectedIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedIntimacyValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // ivBack is looked up after tv_title and before the face-value views, which decides which id
      // is reported when more than one is missing.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_face_value1;
      TextView tvFaceValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue1 == null) {
        break missingId;
      }

      id = R.id.tv_face_value2;
      TextView tvFaceValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue2 == null) {
        break missingId;
      }

      id = R.id.tv_face_value3;
      TextView tvFaceValue3 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue3 == null) {
        break missingId;
      }

      id = R.id.tv_face_value4;
      TextView tvFaceValue4 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue4 == null) {
        break missingId;
      }

      id = R.id.tv_face_value5;
      TextView tvFaceValue5 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue5 == null) {
        break missingId;
      }

      id = R.id.tv_face_value6;
      TextView tvFaceValue6 = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceValue6 == null) {
        break missingId;
      }

      // Last lookup. For example, if tv_face_value3 and tv_user_name are both absent, the
      // exception names only tv_face_value3, because the block is left at the first miss.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all 34 child lookups have succeeded. The cast of rootView to
      // NestedScrollView happens only here, after the lookups, so a root of the wrong class is
      // detected last.
      return new ActivityInviteIntimacyBinding((NestedScrollView) rootView, aybTv, btnInvite,
          item01, item02, ivExtra, ivGift, ivHead, ivQuestion, ivSelectedIntimacyIcon,
          llChoosePeople, llSelectedIntimacyContainer, qmdTv, remainNumTv, tvGiftName, tvHeadDesc,
          tvIntimacyCp, tvIntimacyGm, tvIntimacyHy, tvIntimacySt, tvIntimacyValue,
          tvIntimacyVocation1, tvIntimacyVocation2, tvIntimacyXd, tvIntimacyZj,
          tvSelectedIntimacyValue, tvTitle, ivBack, tvFaceValue1, tvFaceValue2, tvFaceValue3, tvFaceValue4, tvFaceValue5, tvFaceValue6, tvUserName);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view; bind never returns null, and a caller gets
    // either a full binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
