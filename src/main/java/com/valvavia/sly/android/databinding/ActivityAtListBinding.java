/*
 * Binds the at-list layout, a RelativeLayout root with title bar views, a search input and two
 * RecyclerViews, into ten final child fields. bind looks up the children one at a time in a fixed
 * order, and the first that is absent ends the lookup and is reported by name in a
 * NullPointerException. inflate only builds the view tree and hands its root to bind. Several
 * fields are read from ids whose names differ from the field, so the ids in bind, not the field
 * names, are what the layout must provide.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityAtListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView leadingImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView trailingImage;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout searchInputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewSelect;

  public ActivityAtListBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull LinearLayout contentLayout, @NonNull ImageView leadingImage,
      @NonNull TextView titleText, @NonNull EditText searchEditText,
      @NonNull ImageView trailingImage, @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout searchInputLayout, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView recyclerViewSelect) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.leadingImage = leadingImage;
    this.titleText = titleText;
    this.searchEditText = searchEditText;
    this.trailingImage = trailingImage;
    this.actionLayout = actionLayout;
    this.searchInputLayout = searchInputLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewSelect = recyclerViewSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; parent still supplies
    // layout params, and attaching by hand below needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_at_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception
    int id;
    // Each null lookup breaks out here with id on the missing view; the constructor below is
    // reached only when all ten views are found.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // contentLayout is bound to the empty_view id and typed as LinearLayout, so the view under
      // that id must be a LinearLayout or the assignment throws ClassCastException.
      id = R.id.empty_view;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.leading_img;
      ImageView leadingImage = ViewBindings.findChildViewById(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_input_et;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.trailing_img;
      ImageView trailingImage = ViewBindings.findChildViewById(rootView, id);
      if (trailingImage == null) {
        break missingId;
      }

      // actionLayout is read from the titlebar_right_custom_view id, which must be a LinearLayout.
      id = R.id.titlebar_right_custom_view;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are absent; ll_search_input is
      // checked only after all title bar views were found.
      id = R.id.ll_search_input;
      LinearLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // recyclerViewSelect is a second, separate RecyclerView; both ids must exist for the binding
      // to be built.
      id = R.id.recycler_view_select;
      RecyclerView recyclerViewSelect = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSelect == null) {
        break missingId;
      }

      // Needs a RelativeLayout root; another root type throws ClassCastException.
      return new ActivityAtListBinding((RelativeLayout) rootView, button, contentLayout,
          leadingImage, titleText, searchEditText, trailingImage, actionLayout, searchInputLayout,
          recyclerView, recyclerViewSelect);
    }
    // getResourceName turns the int id into the view's resource name, so the message names, for
    // example, recycler_view_select rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
