/*
 * Binds the fragment_outfit layout, whose root is itself a SmartRefreshLayout holding a
 * RecyclerView and a RadioGroup with four RadioButtons. inflate creates the tree and passes the
 * root to bind. bind finds the RecyclerView, reuses the root as the refresh layout, then finds the
 * group and each button by id. A missing child stops bind with a NullPointerException naming its
 * id, so a returned binding always has every field set.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOutfitBinding implements ViewBinding {
  /**
   * When the binding comes from bind, this is the same object as refreshLayout, because bind
   * passes the root for both.
   */
  @NonNull
  public final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This view is not looked up by id; bind fills it with the root view cast to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RadioGroup shopSubTypeGroup;

  @NonNull
  public final RadioButton shopSubType0Button;

  @NonNull
  public final RadioButton shopSubType1Button;

  @NonNull
  public final RadioButton shopSubType2Button;

  @NonNull
  public final RadioButton shopSubType3Button;

  /**
   * Nothing here checks that rootView and refreshLayout are the same object, so a caller other
   * than bind may pass two different views.
   */
  public FragmentOutfitBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RadioGroup shopSubTypeGroup, @NonNull RadioButton shopSubType0Button,
      @NonNull RadioButton shopSubType1Button, @NonNull RadioButton shopSubType2Button,
      @NonNull RadioButton shopSubType3Button) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.shopSubTypeGroup = shopSubTypeGroup;
    this.shopSubType0Button = shopSubType0Button;
    this.shopSubType1Button = shopSubType1Button;
    this.shopSubType2Button = shopSubType2Button;
    this.shopSubType3Button = shopSubType3Button;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutfitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root. A parent only lends layout
    // parameters until the addView below attaches the root.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.fragment_outfit, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutfitBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw, leaving id set to the view that was
    // not found.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast runs before the radio lookups. A root that is not a SmartRefreshLayout therefore
      // fails with a ClassCastException instead of the missing-view exception, and no radio id is
      // checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The radio group and its buttons use com.valvavia.sly.android.R ids. Each button is found
      // separately, so every one must exist under the root.
      id = com.valvavia.sly.android.R.id.shop_sub_type;
      RadioGroup shopSubTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (shopSubTypeGroup == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.shop_sub_type_0;
      RadioButton shopSubType0Button = ViewBindings.findChildViewById(rootView, id);
      if (shopSubType0Button == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.shop_sub_type_1;
      RadioButton shopSubType1Button = ViewBindings.findChildViewById(rootView, id);
      if (shopSubType1Button == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.shop_sub_type_2;
      RadioButton shopSubType2Button = ViewBindings.findChildViewById(rootView, id);
      if (shopSubType2Button == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.shop_sub_type_3;
      RadioButton shopSubType3Button = ViewBindings.findChildViewById(rootView, id);
      if (shopSubType3Button == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already assigned to refreshLayout.
      return new FragmentOutfitBinding((SmartRefreshLayout) rootView, recyclerView, refreshLayout,
          shopSubTypeGroup, shopSubType0Button, shopSubType1Button, shopSubType2Button,
          shopSubType3Button);
    }
    // For example, if shop_sub_type_2 is absent, the group and buttons 0 and 1 were already found,
    // id holds the shop_sub_type_2 id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
