/*
 * Gives typed references to a FrameLayout root holding a title bar, an input with a counter, image
 * views, a face panel, an image RecyclerView and an included sub-layout. inflate builds
 * R.layout.activity_paper_airplane_edit and passes the root to bind. bind finds the children in a
 * fixed order. For airplane_float it wraps the found view in a ViewPaperAirplaneBinding, so this
 * class exposes a nested binding rather than the raw view. The first missing id stops binding with
 * a NullPointerException naming it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.valvavia.splay.android.view.DashUnderlineEditText;

public final class ActivityPaperAirplaneEditBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Built by ViewPaperAirplaneBinding.bind from the view with id airplane_float. Reach that
   * sub-layout's views through this object.
   */
  @NonNull
  public final ViewPaperAirplaneBinding airplaneBinding;

  /**
   * Several field names differ from their ids: countText is count_tv, expressImage is express_img,
   * chatFacePanel is face_panel, imageRecycler is image_rv, dashEditText is new_et, photoImage is
   * photo_img and titleContainer is tl_container. Search the layout by the id.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView expressImage;

  @NonNull
  public final ChatFacePanelView chatFacePanel;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final DashUnderlineEditText dashEditText;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  public ActivityPaperAirplaneEditBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearContainer, @NonNull ViewPaperAirplaneBinding airplaneBinding,
      @NonNull TextView countText, @NonNull ImageView expressImage,
      @NonNull ChatFacePanelView chatFacePanel, @NonNull RecyclerView imageRecycler,
      @NonNull DashUnderlineEditText dashEditText, @NonNull ImageView photoImage,
      @NonNull ConstraintLayout titleContainer, @NonNull ImageView toolbarBack,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.airplaneBinding = airplaneBinding;
    this.countText = countText;
    this.expressImage = expressImage;
    this.chatFacePanel = chatFacePanel;
    this.imageRecycler = imageRecycler;
    this.dashEditText = dashEditText;
    this.photoImage = photoImage;
    this.titleContainer = titleContainer;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaperAirplaneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperAirplaneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the inflated view itself. The
    // addView below does any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_paper_airplane_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This runs after any addView, so a failed bind leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPaperAirplaneEditBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.airplane_float;
      // Fetched as a plain View because here it only needs to exist; its own type is left to the
      // nested bind.
      View airplaneFloat = ViewBindings.findChildViewById(rootView, id);
      if (airplaneFloat == null) {
        break missingId;
      }
      // This runs before count_tv and the later ids are checked. If this call throws, that
      // exception propagates unchanged and views missing further down go unreported.
      ViewPaperAirplaneBinding airplaneBinding = ViewPaperAirplaneBinding.bind(airplaneFloat);

      id = R.id.count_tv;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.express_img;
      ImageView expressImage = ViewBindings.findChildViewById(rootView, id);
      if (expressImage == null) {
        break missingId;
      }

      id = R.id.face_panel;
      ChatFacePanelView chatFacePanel = ViewBindings.findChildViewById(rootView, id);
      if (chatFacePanel == null) {
        break missingId;
      }

      id = R.id.image_rv;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.new_et;
      DashUnderlineEditText dashEditText = ViewBindings.findChildViewById(rootView, id);
      if (dashEditText == null) {
        break missingId;
      }

      id = R.id.photo_img;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.tl_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested bind have succeeded. The cast still throws
      // ClassCastException if the root is not a FrameLayout.
      return new ActivityPaperAirplaneEditBinding((FrameLayout) rootView, linearContainer,
          airplaneBinding, countText, expressImage, chatFacePanel, imageRecycler, dashEditText,
          photoImage, titleContainer, toolbarBack, toolbarTitle);
    }
    // id holds whichever lookup broke out, for example R.id.toolbar_title if only the title text
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
