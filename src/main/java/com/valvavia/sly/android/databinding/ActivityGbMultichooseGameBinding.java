/*
 * Binds the activity_gb_multichoose_game layout: a LinearLayout root holding a button, five
 * RoundedImageViews, an inner LinearLayout, two RecyclerViews and a hint TextView. inflate builds
 * the tree and hands its root to bind. bind resolves the nine ids one after another and stops at
 * the first one that is absent. The exception then names that id, so a layout missing several
 * views reports only the earliest in lookup order. Every field is final and non-null once bind
 * returns.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ActivityGbMultichooseGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnChoose;

  /**
   * chooseImg0 through chooseImg4 come from ids iv_game_0 through iv_game_4 in the same index
   * order.
   */
  @NonNull
  public final RoundedImageView chooseImg0;

  @NonNull
  public final RoundedImageView chooseImg1;

  @NonNull
  public final RoundedImageView chooseImg2;

  @NonNull
  public final RoundedImageView chooseImg3;

  @NonNull
  public final RoundedImageView chooseImg4;

  @NonNull
  public final LinearLayout chooseGame;

  /**
   * recyclerView and secondRecyclerView have the same type and differ only in the id each is
   * looked up by.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView chooseHint;

  /**
   * Keeps the arguments in this order; bind passes them positionally, so reordering the parameters
   * would swap fields of the same type without a compile error.
   */
  public ActivityGbMultichooseGameBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChoose, @NonNull RoundedImageView chooseImg0,
      @NonNull RoundedImageView chooseImg1, @NonNull RoundedImageView chooseImg2,
      @NonNull RoundedImageView chooseImg3, @NonNull RoundedImageView chooseImg4,
      @NonNull LinearLayout chooseGame, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull TextView chooseHint) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.chooseImg0 = chooseImg0;
    this.chooseImg1 = chooseImg1;
    this.chooseImg2 = chooseImg2;
    this.chooseImg3 = chooseImg3;
    this.chooseImg4 = chooseImg4;
    this.chooseGame = chooseGame;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.chooseHint = chooseHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGbMultichooseGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGbMultichooseGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent, which bind
    // relies on.
    View root = inflater.inflate(R.layout.activity_gb_multichoose_game, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGbMultichooseGameBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before calling findChildViewById, which returns null for an id not found
    // under rootView; that null leads to the break.
    missingId: {
      id = 2131362196;
      Button btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      // The five image lookups run in index order, so a missing iv_game_2 is reported even if
      // iv_game_3 is also absent.
      id = R.id.iv_game_0;
      RoundedImageView chooseImg0 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImg0 == null) {
        break missingId;
      }

      id = R.id.iv_game_1;
      RoundedImageView chooseImg1 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImg1 == null) {
        break missingId;
      }

      id = R.id.iv_game_2;
      RoundedImageView chooseImg2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImg2 == null) {
        break missingId;
      }

      id = R.id.iv_game_3;
      RoundedImageView chooseImg3 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImg3 == null) {
        break missingId;
      }

      id = R.id.iv_game_4;
      RoundedImageView chooseImg4 = ViewBindings.findChildViewById(rootView, id);
      if (chooseImg4 == null) {
        break missingId;
      }

      id = R.id.ll_choose_game_show;
      LinearLayout chooseGame = ViewBindings.findChildViewById(rootView, id);
      if (chooseGame == null) {
        break missingId;
      }

      // The fully qualified R names the same class as the imported one.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131366050;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_choose_hint;
      TextView chooseHint = ViewBindings.findChildViewById(rootView, id);
      if (chooseHint == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the layout root has another type.
      return new ActivityGbMultichooseGameBinding((LinearLayout) rootView, btnChoose, chooseImg0,
          chooseImg1, chooseImg2, chooseImg3, chooseImg4, chooseGame, recyclerView,
          secondRecyclerView, chooseHint);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
