/*
 * Gives typed access to the views of the fragment_mine layout, whose root is a SmartRefreshLayout.
 * inflate builds the tree and calls bind. bind looks up each child by id, reuses the root itself
 * as the refresh view, and binds the included user_growth_level subtree through
 * UserGrowthLevelBinding. The first absent child stops binding with a NullPointerException that
 * names its id, so a returned instance has every field filled.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Refers to the same object as smartRefresh, because bind hands the root over for both.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final Avatar avatar;

  /**
   * Looked up by the framework id android.R.id.icon, not by an id of this app.
   */
  @NonNull
  public final TextView icon;

  /**
   * Filled from the id mine_edit.
   */
  @NonNull
  public final ImageView editButton;

  @NonNull
  public final RecyclerView functionsList;

  @NonNull
  public final RecyclerView othersList;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView uid;

  @NonNull
  public final LinearLayoutCompat uidContainer;

  /**
   * Filled from the id user_growth, despite its generic name.
   */
  @NonNull
  public final TextView textView;

  /**
   * Holds a nested binding rather than a View; the included view itself is reached through its
   * getRoot.
   */
  @NonNull
  public final UserGrowthLevelBinding userGrowthLevel;

  @NonNull
  public final ImageView userPage;

  @NonNull
  public final LinearLayout ybContainer;

  @NonNull
  public final DrawableText yunbeiLeft;

  @NonNull
  public final DrawableText yunbeiLeftDes;

  @NonNull
  public final LinearLayout zsContainer;

  @NonNull
  public final DrawableText zsLeft;

  /**
   * rootView and smartRefresh are separate parameters, but bind passes the same SmartRefreshLayout
   * for both.
   */
  public FragmentMineBinding(@NonNull SmartRefreshLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView icon, @NonNull ImageView editButton, @NonNull RecyclerView functionsList,
      @NonNull RecyclerView othersList, @NonNull ImageView qrCode,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView uid,
      @NonNull LinearLayoutCompat uidContainer, @NonNull TextView textView,
      @NonNull UserGrowthLevelBinding userGrowthLevel, @NonNull ImageView userPage,
      @NonNull LinearLayout ybContainer, @NonNull DrawableText yunbeiLeft,
      @NonNull DrawableText yunbeiLeftDes, @NonNull LinearLayout zsContainer,
      @NonNull DrawableText zsLeft) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.editButton = editButton;
    this.functionsList = functionsList;
    this.othersList = othersList;
    this.qrCode = qrCode;
    this.smartRefresh = smartRefresh;
    this.uid = uid;
    this.uidContainer = uidContainer;
    this.textView = textView;
    this.userGrowthLevel = userGrowthLevel;
    this.userPage = userPage;
    this.ybContainer = ybContainer;
    this.yunbeiLeft = yunbeiLeft;
    this.yunbeiLeftDes = yunbeiLeftDes;
    this.zsContainer = zsContainer;
    this.zsLeft = zsLeft;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params.
    // The view is then added manually, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Because this is a framework id, a failure here is reported under the android package, for
      // example android:id/icon.
      id = android.R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mine_edit;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.mine_functions;
      RecyclerView functionsList = ViewBindings.findChildViewById(rootView, id);
      if (functionsList == null) {
        break missingId;
      }

      id = R.id.mine_others;
      RecyclerView othersList = ViewBindings.findChildViewById(rootView, id);
      if (othersList == null) {
        break missingId;
      }

      id = R.id.mine_qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast instead of being looked up among the
      // children. A root of another type throws ClassCastException here, before any later lookup
      // runs.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.uid_container;
      LinearLayoutCompat uidContainer = ViewBindings.findChildViewById(rootView, id);
      if (uidContainer == null) {
        break missingId;
      }

      id = R.id.user_growth;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.user_growth_level;
      // The included layout is fetched as a plain View so that its own binding class can resolve
      // the views inside it.
      View userGrowthLevel = ViewBindings.findChildViewById(rootView, id);
      if (userGrowthLevel == null) {
        break missingId;
      }
      // Anything UserGrowthLevelBinding.bind throws is not caught here and goes straight to the
      // caller, bypassing the missing-id message below.
      UserGrowthLevelBinding binding_userGrowthLevel = UserGrowthLevelBinding.bind(userGrowthLevel);

      id = R.id.user_page;
      ImageView userPage = ViewBindings.findChildViewById(rootView, id);
      if (userPage == null) {
        break missingId;
      }

      id = R.id.yb_container;
      LinearLayout ybContainer = ViewBindings.findChildViewById(rootView, id);
      if (ybContainer == null) {
        break missingId;
      }

      id = R.id.yunbei_left;
      DrawableText yunbeiLeft = ViewBindings.findChildViewById(rootView, id);
      if (yunbeiLeft == null) {
        break missingId;
      }

      id = R.id.yunbei_left_des;
      DrawableText yunbeiLeftDes = ViewBindings.findChildViewById(rootView, id);
      if (yunbeiLeftDes == null) {
        break missingId;
      }

      id = R.id.zs_container;
      LinearLayout zsContainer = ViewBindings.findChildViewById(rootView, id);
      if (zsContainer == null) {
        break missingId;
      }

      id = R.id.zs_left;
      DrawableText zsLeft = ViewBindings.findChildViewById(rootView, id);
      if (zsLeft == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object already held as smartRefresh.
      return new FragmentMineBinding((SmartRefreshLayout) rootView, avatar, icon, editButton,
          functionsList, othersList, qrCode, smartRefresh, uid, uidContainer, textView,
          binding_userGrowthLevel, userPage, ybContainer, yunbeiLeft, yunbeiLeftDes, zsContainer,
          zsLeft);
    }
    // id holds the lookup that failed, so a missing uid_container produces a message ending in
    // com.valvavia.sly.android:id/uid_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
