/*
 * Holds the radio group tabs, the title text and the recycler view of an inflated game_list_view
 * layout. inflate builds the tree and bind resolves tab_group, title_text and recycler_view in
 * that order, constructing the binding only when all three are found. The first absent id ends the
 * lookup with a NullPointerException. After construction the final fields only hand out these
 * references.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for game_list_view.
 */
public final class GameListViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  public GameListViewBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup tabGroup, @NonNull TextView titleText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tabGroup = tabGroup;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only on request. A null parent with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.game_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameListViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break keeps the failing id. For example, if
    // title_text is missing, tab_group has already been found, recycler_view is never searched,
    // and the message names title_text.
    missingId: {
      id = R.id.tab_group;
      RadioGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for a root of any other type.
      return new GameListViewBinding((LinearLayout) rootView, tabGroup, titleText, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
