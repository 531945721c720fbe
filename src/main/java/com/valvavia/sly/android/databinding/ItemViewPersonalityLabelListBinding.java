/*
 * Binds the item_view_personality_label_list layout: a LinearLayout root holding a
 * PersonalityLabelListView and a DrawableText title. inflate creates the view tree and hands its
 * root to bind, which looks up both children by id beneath the root and throws if either is
 * absent. Callers then reach the list and title through the final fields instead of repeated
 * lookups.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.splay.android.view.PersonalityLabelListView;

public final class ItemViewPersonalityLabelListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PersonalityLabelListView personalityLabelList;

  @NonNull
  public final DrawableText personalityLabelListTitle;

  public ItemViewPersonalityLabelListBinding(@NonNull LinearLayout rootView,
      @NonNull PersonalityLabelListView personalityLabelList,
      @NonNull DrawableText personalityLabelListTitle) {
    this.rootView = rootView;
    this.personalityLabelList = personalityLabelList;
    this.personalityLabelListTitle = personalityLabelListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPersonalityLabelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPersonalityLabelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_personality_label_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPersonalityLabelListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves the id of the first
    // child not found; the list is checked before the title, so with both missing only
    // personality_label_list is reported.
    missingId: {
      id = R.id.personality_label_list;
      PersonalityLabelListView personalityLabelList = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelList == null) {
        break missingId;
      }

      id = R.id.personality_label_list_title;
      DrawableText personalityLabelListTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelListTitle == null) {
        break missingId;
      }

      return new ItemViewPersonalityLabelListBinding((LinearLayout) rootView, personalityLabelList,
          personalityLabelListTitle);
    }
    // getResourceName turns the numeric id into its full name, so the message reads like Missing
    // required view with ID: followed by a name ending in id/personality_label_list_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
