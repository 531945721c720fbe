/*
 * Binds the view_user_card_game_data layout. It has a LinearLayout root holding a close button, a
 * header view, an operate view, a data section and a nested bottom button bar. The data section
 * has three item layouts, each with a title and a data text view, plus two separator views and two
 * constraint groups. bind resolves every view by id in a fixed order and builds the binding in one
 * step. It hands the bar's view to ViewUserCardButtonBinding.bind, so the bar's four children are
 * checked as well. The two inflate overloads differ only in whether a parent is given, and both
 * finish in bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.UserCardHeaderInfoView;
import com.valvavia.splay.android.view.UserCardOperateView;

public final class ViewUserCardGameDataBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout. getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding, not a view. Its root is the view with id bottom_button, and its own fields
   * reach the four views inside that bar.
   */
  @NonNull
  public final ViewUserCardButtonBinding bottomButtons;

  /**
   * ConstraintLayout Group helpers. Setting visibility on either group applies it to each view
   * that group references.
   */
  @NonNull
  public final Group dataGroup2;

  @NonNull
  public final Group dataGroup3;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ConstraintLayout dataLayout;

  /**
   * The two separators are typed as plain View, so any view class at line_1 and line_2 is
   * accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout item1Layout;

  @NonNull
  public final LinearLayout item2Layout;

  @NonNull
  public final LinearLayout item3Layout;

  @NonNull
  public final TextView dataTitle;

  @NonNull
  public final TextView item1Data;

  @NonNull
  public final TextView item1Title;

  @NonNull
  public final TextView item2Data;

  @NonNull
  public final TextView item2Title;

  @NonNull
  public final TextView item3Data;

  @NonNull
  public final TextView item3Title;

  @NonNull
  public final UserCardHeaderInfoView userInfoView;

  @NonNull
  public final UserCardOperateView userOperateView;

  public ViewUserCardGameDataBinding(@NonNull LinearLayout rootView,
      @NonNull ViewUserCardButtonBinding bottomButtons, @NonNull Group dataGroup2,
      @NonNull Group dataGroup3, @NonNull AppCompatImageView closeButton,
      @NonNull ConstraintLayout dataLayout, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout item1Layout, @NonNull LinearLayout item2Layout,
      @NonNull LinearLayout item3Layout, @NonNull TextView dataTitle,
      @NonNull TextView item1Data, @NonNull TextView item1Title, @NonNull TextView item2Data,
      @NonNull TextView item2Title, @NonNull TextView item3Data, @NonNull TextView item3Title,
      @NonNull UserCardHeaderInfoView userInfoView,
      @NonNull UserCardOperateView userOperateView) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.dataGroup2 = dataGroup2;
    this.dataGroup3 = dataGroup3;
    this.closeButton = closeButton;
    this.dataLayout = dataLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.item1Layout = item1Layout;
    this.item2Layout = item2Layout;
    this.item3Layout = item3Layout;
    this.dataTitle = dataTitle;
    this.item1Data = item1Data;
    this.item1Title = item1Title;
    this.item2Data = item2Data;
    this.item2Title = item2Title;
    this.item3Data = item3Data;
    this.item3Title = item3Title;
    this.userInfoView = userInfoView;
    this.userOperateView = userOperateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserCardGameDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserCardGameDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens through addView,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_user_card_game_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserCardGameDataBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking it up, so a break leaves id naming the first absent
    // view. With 19 lookups, that order decides what the message reports.
    missingId: {
      id = R.id.bottom_button;
      // Fetched as a plain View because only its children matter; the nested bind below does the
      // typed work.
      View bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }
      // A missing child inside the bar makes ViewUserCardButtonBinding.bind throw with that
      // child's id, before any later lookup here runs. The bar's view must also be a LinearLayout,
      // or the cast in that method fails.
      ViewUserCardButtonBinding bottomButtons = ViewUserCardButtonBinding.bind(bottomButton);

      id = R.id.group_data_2;
      Group dataGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (dataGroup2 == null) {
        break missingId;
      }

      id = R.id.group_data_3;
      Group dataGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (dataGroup3 == null) {
        break missingId;
      }

      id = R.id.iv_popup_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_data;
      ConstraintLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_item_1;
      LinearLayout item1Layout = ViewBindings.findChildViewById(rootView, id);
      if (item1Layout == null) {
        break missingId;
      }

      id = R.id.ll_item_2;
      LinearLayout item2Layout = ViewBindings.findChildViewById(rootView, id);
      if (item2Layout == null) {
        break missingId;
      }

      id = R.id.ll_item_3;
      LinearLayout item3Layout = ViewBindings.findChildViewById(rootView, id);
      if (item3Layout == null) {
        break missingId;
      }

      id = R.id.tv_data_title;
      TextView dataTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_1_data;
      TextView item1Data = ViewBindings.findChildViewById(rootView, id);
      if (item1Data == null) {
        break missingId;
      }

      id = R.id.tv_item_1_title;
      TextView item1Title = ViewBindings.findChildViewById(rootView, id);
      if (item1Title == null) {
        break missingId;
      }

      id = R.id.tv_item_2_data;
      TextView item2Data = ViewBindings.findChildViewById(rootView, id);
      if (item2Data == null) {
        break missingId;
      }

      id = R.id.tv_item_2_title;
      TextView item2Title = ViewBindings.findChildViewById(rootView, id);
      if (item2Title == null) {
        break missingId;
      }

      id = R.id.tv_item_3_data;
      TextView item3Data = ViewBindings.findChildViewById(rootView, id);
      if (item3Data == null) {
        break missingId;
      }

      id = R.id.tv_item_3_title;
      TextView item3Title = ViewBindings.findChildViewById(rootView, id);
      if (item3Title == null) {
        break missingId;
      }

      id = R.id.view_user_info;
      // The assignment casts the found view to the custom type, so a different class at this id
      // throws ClassCastException rather than reaching the missing-id path.
      UserCardHeaderInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      id = R.id.view_user_operate;
      UserCardOperateView userOperateView = ViewBindings.findChildViewById(rootView, id);
      if (userOperateView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new ViewUserCardGameDataBinding((LinearLayout) rootView, bottomButtons, dataGroup2,
          dataGroup3, closeButton, dataLayout, line1, line2, item1Layout, item2Layout, item3Layout,
          dataTitle, item1Data, item1Title, item2Data, item2Title, item3Data, item3Title,
          userInfoView, userOperateView);
    }
    // Reached only through a break. If only tv_item_2_title were absent, the message would end
    // with that resource's full name, because every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
