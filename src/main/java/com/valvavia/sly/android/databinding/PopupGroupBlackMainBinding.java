/*
 * Wraps the views of the popup_group_black_main layout in one holder object. Both inflate methods
 * build the view tree from that layout and pass its root to bind. bind looks up five required
 * descendants by id and stores them with the root in final fields. Code that already has an
 * inflated tree can call bind directly. Either way, a layout that lacks any of the ids fails
 * inside bind in the same manner.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class PopupGroupBlackMainBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object, so it is what
   * a popup or parent should display.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewOne;

  @NonNull
  public final ImageView imageViewTwo;

  @NonNull
  public final DrawableText layoutFail;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  public PopupGroupBlackMainBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewOne, @NonNull ImageView imageViewTwo,
      @NonNull DrawableText layoutFail, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageViewOne = imageViewOne;
    this.imageViewTwo = imageViewTwo;
    this.layoutFail = layoutFail;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGroupBlackMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes from the XML are dropped until the view is added somewhere with its own
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGroupBlackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent only supplies layout parameters. Attaching
    // is done below, which keeps bind receiving the layout's own root rather than the parent the
    // inflater would otherwise return.
    View root = inflater.inflate(com.valvavia.sly.android.R.layout.popup_group_black_main, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because parent is used directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGroupBlackMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id it searched
    // for. Only the first missing view is reported, and later views are not searched.
    missingId: {
      id = 2131364032;
      ImageView imageViewOne = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOne == null) {
        break missingId;
      }

      id = 2131364195;
      ImageView imageViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTwo == null) {
        break missingId;
      }

      id = 2131364820;
      DrawableText layoutFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFail == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws
      // ClassCastException here, after all five lookups have passed.
      return new PopupGroupBlackMainBinding((LinearLayout) rootView, imageViewOne, imageViewTwo,
          layoutFail, recyclerView, title);
    }
    // getResourceName turns the numeric id back into its package:type/entry name so the message
    // names the view; the exception type is NullPointerException even though nothing null was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
