/*
 * Binds the activity_publish_dynamic layout to typed references for its ConstraintLayout root and
 * fourteen children. These include a GifEditText input field, a ChatFacePanelView, a RecyclerView
 * and three HorizontalRecyclerView instances alongside image and text views. Both inflate
 * overloads hand the inflated root to bind, which resolves every child by id, throws on the first
 * missing one and only then runs the constructor. Field names mostly follow the ids, but
 * selectTopicRv is read from selected_topic_rv.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.ChatFacePanelView;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.gifview.GifEditText;

/**
 * Each instance refers to views of one inflated tree; the final fields never change after
 * construction.
 */
public final class ActivityPublishDynamicBinding implements ViewBinding {
  /**
   * Not looked up by id: bind receives this view and casts it to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addTopicTv;

  @NonNull
  public final ImageView atImg;

  @NonNull
  public final ImageView choiceImg;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView expressImg;

  @NonNull
  public final ChatFacePanelView faceSelectLayout;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final GifEditText inputEt;

  @NonNull
  public final TextView pdImg;

  @NonNull
  public final ImageView photoImg;

  @NonNull
  public final HorizontalRecyclerView recommendTopicRv;

  @NonNull
  public final HorizontalRecyclerView selectTopicRv;

  @NonNull
  public final LinearLayout topLl;

  @NonNull
  public final HorizontalRecyclerView typeListType;

  /**
   * No argument is checked; bind is what ensures each view exists before they are stored.
   */
  public ActivityPublishDynamicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addTopicTv, @NonNull ImageView atImg, @NonNull ImageView choiceImg,
      @NonNull TextView countTv, @NonNull ImageView expressImg,
      @NonNull ChatFacePanelView faceSelectLayout, @NonNull RecyclerView imageRv,
      @NonNull GifEditText inputEt, @NonNull TextView pdImg, @NonNull ImageView photoImg,
      @NonNull HorizontalRecyclerView recommendTopicRv,
      @NonNull HorizontalRecyclerView selectTopicRv, @NonNull LinearLayout topLl,
      @NonNull HorizontalRecyclerView typeListType) {
    this.rootView = rootView;
    this.addTopicTv = addTopicTv;
    this.atImg = atImg;
    this.choiceImg = choiceImg;
    this.countTv = countTv;
    this.expressImg = expressImg;
    this.faceSelectLayout = faceSelectLayout;
    this.imageRv = imageRv;
    this.inputEt = inputEt;
    this.pdImg = pdImg;
    this.photoImg = photoImg;
    this.recommendTopicRv = recommendTopicRv;
    this.selectTopicRv = selectTopicRv;
    this.topLl = topLl;
    this.typeListType = typeListType;
  }

  /**
   * Returns the root typed as ConstraintLayout rather than plain View, so no cast is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root starts detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityPublishDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not the parent, which
    // is the view bind must search; any parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_publish_dynamic, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishDynamicBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was missing.
    int id;
    missingId: {
      id = R.id.add_topic_tv;
      ImageView addTopicTv = ViewBindings.findChildViewById(rootView, id);
      if (addTopicTv == null) {
        break missingId;
      }

      id = R.id.at_img;
      ImageView atImg = ViewBindings.findChildViewById(rootView, id);
      if (atImg == null) {
        break missingId;
      }

      id = R.id.choice_img;
      ImageView choiceImg = ViewBindings.findChildViewById(rootView, id);
      if (choiceImg == null) {
        break missingId;
      }

      id = R.id.count_tv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.express_img;
      ImageView expressImg = ViewBindings.findChildViewById(rootView, id);
      if (expressImg == null) {
        break missingId;
      }

      id = R.id.face_select_layout;
      // The custom view types are enforced by the cast on assignment; a face_select_layout of
      // another class throws ClassCastException rather than breaking out.
      ChatFacePanelView faceSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (faceSelectLayout == null) {
        break missingId;
      }

      id = R.id.image_rv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.input_et;
      GifEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.pd_img;
      TextView pdImg = ViewBindings.findChildViewById(rootView, id);
      if (pdImg == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImg = ViewBindings.findChildViewById(rootView, id);
      if (photoImg == null) {
        break missingId;
      }

      id = R.id.recommend_topic_rv;
      HorizontalRecyclerView recommendTopicRv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTopicRv == null) {
        break missingId;
      }

      // The id here is selected_topic_rv although the field is named selectTopicRv; renaming the
      // id in the layout means updating this lookup, not the field.
      id = R.id.selected_topic_rv;
      HorizontalRecyclerView selectTopicRv = ViewBindings.findChildViewById(rootView, id);
      if (selectTopicRv == null) {
        break missingId;
      }

      id = R.id.top_ll;
      LinearLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.type_list_type;
      HorizontalRecyclerView typeListType = ViewBindings.findChildViewById(rootView, id);
      if (typeListType == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the root cast fails with
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityPublishDynamicBinding((ConstraintLayout) rootView, addTopicTv, atImg,
          choiceImg, countTv, expressImg, faceSelectLayout, imageRv, inputEt, pdImg, photoImg,
          recommendTopicRv, selectTopicRv, topLl, typeListType);
    }
    // Turns the id into package:id/name form; for example, a missing count_tv gives a message
    // ending in id/count_tv. Since lookups run in field order, only the first missing view is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
