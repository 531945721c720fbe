/*
 * Wraps the h5_recommend_view layout: a LinearLayout root holding a cover image, logo, name and
 * info texts, a tag list, a play button and a detail section. inflate builds the view tree and
 * hands it to bind. bind looks up the seven children in a fixed order and either returns a fully
 * populated binding or throws naming the first absent ID. All fields are final and set once, so
 * one binding belongs to one inflated root.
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

/**
 * Binding for h5_recommend_view.
 */
public final class H5RecommendViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final LinearLayout detailLayout;

  /**
   * Arguments are positional, and three of them are TextViews while two are ImageViews. Passing
   * same-typed views in the wrong order compiles but silently swaps fields, so bind must match
   * this order exactly.
   */
  public H5RecommendViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull TextView infoText, @NonNull ImageView logoImage, @NonNull TextView nameText, @NonNull RecyclerView tagRecyclerView, @NonNull TextView playButton, @NonNull LinearLayout detailLayout) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.infoText = infoText;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.tagRecyclerView = tagRecyclerView;
    this.playButton = playButton;
    this.detailLayout = detailLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static H5RecommendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static H5RecommendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attachment happens afterwards only on request. A null parent
    // is therefore fine unless attachToParent is true, in which case addView throws.
    View root = inflater.inflate(R.layout.h5_recommend_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H5RecommendViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup. When a view is missing, the break exits with id
    // naming that view, and no later lookups run. For example, if info_text is absent, id is
    // R.id.info_text and logo_image and the views after it are not searched.
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tag_recycler_view;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.play_button;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      // detailLayout is a LinearLayout nested under the root LinearLayout. It is checked last, so
      // it is reported only when all six earlier views exist.
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      return new H5RecommendViewBinding((LinearLayout) rootView, coverImage, infoText, logoImage, nameText, tagRecyclerView, playButton, detailLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the exception text
    // names the layout ID instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
