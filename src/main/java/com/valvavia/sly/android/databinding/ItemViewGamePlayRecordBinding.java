/*
 * Binds the item_view_game_play_record layout: a LinearLayout root holding a free icon, a cost
 * label, nine numbered value labels and a game time container. inflate produces the root view, and
 * bind resolves twelve required children in a fixed order. bind throws a NullPointerException
 * naming the first id it cannot find. The constructor takes gameTimeContainer last, while the
 * fields declare it third, so callers must follow the parameter list, not the field order.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ItemViewGamePlayRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView freeIcon;

  @NonNull
  public final TextView gameCost;

  @NonNull
  public final LinearLayout gameTimeContainer;

  @NonNull
  public final TextView value01;

  @NonNull
  public final TextView value02;

  @NonNull
  public final TextView value03;

  @NonNull
  public final TextView value04;

  @NonNull
  public final TextView value05;

  @NonNull
  public final TextView value06;

  @NonNull
  public final TextView value07;

  @NonNull
  public final TextView value08;

  @NonNull
  public final TextView value09;

  /**
   * Parameter order matches the lookup order in bind, which passes its locals by position.
   * Swapping two of the TextView parameters would still compile but would bind the wrong labels.
   */
  public ItemViewGamePlayRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView freeIcon,
      @NonNull TextView gameCost, @NonNull TextView value01,
      @NonNull TextView value02, @NonNull TextView value03, @NonNull TextView value04,
      @NonNull TextView value05, @NonNull TextView value06, @NonNull TextView value07,
      @NonNull TextView value08, @NonNull TextView value09, @NonNull LinearLayout gameTimeContainer) {
    this.rootView = rootView;
    this.freeIcon = freeIcon;
    this.gameCost = gameCost;
    this.gameTimeContainer = gameTimeContainer;
    this.value01 = value01;
    this.value02 = value02;
    this.value03 = value03;
    this.value04 = value04;
    this.value05 = value05;
    this.value06 = value06;
    this.value07 = value07;
    this.value08 = value08;
    this.value09 = value09;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGamePlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the view detached, with no container to resolve its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGamePlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so the returned root is the layout's own
    // LinearLayout even when a parent is given. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_view_game_play_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGamePlayRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // The labeled block is the single exit for failures. If item_value_05 is absent after the
    // first six lookups succeed, the break leaves id at R.id.item_value_05 and the remaining
    // lookups never run.
    missingId: {
      id = R.id.item_free_icon;
      ImageView freeIcon = ViewBindings.findChildViewById(rootView, R.id.item_free_icon);
      if (freeIcon == null) {
        break missingId;
      }

      id = R.id.item_game_cost;
      TextView gameCost = ViewBindings.findChildViewById(rootView, R.id.item_game_cost);
      if (gameCost == null) {
        break missingId;
      }

      id = R.id.item_value_01;
      TextView value01 = ViewBindings.findChildViewById(rootView, R.id.item_value_01);
      if (value01 == null) {
        break missingId;
      }

      id = R.id.item_value_02;
      TextView value02 = ViewBindings.findChildViewById(rootView, R.id.item_value_02);
      if (value02 == null) {
        break missingId;
      }

      id = R.id.item_value_03;
      TextView value03 = ViewBindings.findChildViewById(rootView, R.id.item_value_03);
      if (value03 == null) {
        break missingId;
      }

      id = R.id.item_value_04;
      TextView value04 = ViewBindings.findChildViewById(rootView, R.id.item_value_04);
      if (value04 == null) {
        break missingId;
      }

      id = R.id.item_value_05;
      TextView value05 = ViewBindings.findChildViewById(rootView, R.id.item_value_05);
      if (value05 == null) {
        break missingId;
      }

      id = R.id.item_value_06;
      TextView value06 = ViewBindings.findChildViewById(rootView, R.id.item_value_06);
      if (value06 == null) {
        break missingId;
      }

      id = R.id.item_value_07;
      TextView value07 = ViewBindings.findChildViewById(rootView, R.id.item_value_07);
      if (value07 == null) {
        break missingId;
      }

      id = R.id.item_value_08;
      TextView value08 = ViewBindings.findChildViewById(rootView, R.id.item_value_08);
      if (value08 == null) {
        break missingId;
      }

      id = R.id.item_value_09;
      TextView value09 = ViewBindings.findChildViewById(rootView, R.id.item_value_09);
      if (value09 == null) {
        break missingId;
      }

      id = R.id.item_value_game_time;
      // The result is assigned to a LinearLayout. If a layout gives this id to another view type,
      // the assignment fails with ClassCastException rather than reaching the null check.
      LinearLayout gameTimeContainer = ViewBindings.findChildViewById(rootView,
          R.id.item_value_game_time);
      if (gameTimeContainer == null) {
        break missingId;
      }

      // Arguments go in lookup order, which is the constructor's parameter order.
      return new ItemViewGamePlayRecordBinding((LinearLayout) rootView, freeIcon, gameCost,
          value01, value02, value03, value04, value05, value06, value07, value08,
          value09, gameTimeContainer);
    }
    // The message reports the resource name of the id left by the break, so it identifies the
    // missing view by its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
