/*
 * Wraps the comment-input screen's view tree in one object that holds typed references to its root
 * and to every child view the code requires. Callers get an instance in one of two ways: inflate
 * builds the tree from R.layout.activity_comment_input and passes it to bind, or they call bind on
 * a tree they already have. bind looks up each child by id and throws as soon as one is absent. A
 * binding that bind returns therefore has every field set.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.ChatFacePanelView;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.gifview.GifEditText;

/**
 * Every field is final and is assigned once by the constructor, and the tree is never searched
 * again, so a child that is later swapped out of the hierarchy leaves a stale reference here.
 */
public final class ActivityCommentInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final ImageView faceButton;

  @NonNull
  public final ChatFacePanelView facePanel;

  @NonNull
  public final GifEditText editText;

  @NonNull
  public final ImageView attachButton;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout replyLayout;

  @NonNull
  public final View touchOutside;

  @NonNull
  public final TextView countText;

  @NonNull
  public final HorizontalRecyclerView faceRecycler;

  @NonNull
  public final View bottomSpace;

  /**
   * Stores the references exactly as given with no null checks; the NonNull annotations are not
   * enforced at runtime, so only instances built by bind are guaranteed to have every view
   * present.
   */
  public ActivityCommentInputBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout inputContainer, @NonNull ImageView faceButton,
      @NonNull ChatFacePanelView facePanel, @NonNull GifEditText editText,
      @NonNull ImageView attachButton, @NonNull ImageView cameraButton,
      @NonNull ImageView albumButton, @NonNull RoundedImageView avatar,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout replyLayout,
      @NonNull View touchOutside, @NonNull TextView countText,
      @NonNull HorizontalRecyclerView faceRecycler, @NonNull View bottomSpace) {
    this.rootView = rootView;
    this.button = button;
    this.inputContainer = inputContainer;
    this.faceButton = faceButton;
    this.facePanel = facePanel;
    this.editText = editText;
    this.attachButton = attachButton;
    this.cameraButton = cameraButton;
    this.albumButton = albumButton;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.replyLayout = replyLayout;
    this.touchOutside = touchOutside;
    this.countText = countText;
    this.faceRecycler = faceRecycler;
    this.bottomSpace = bottomSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout, narrowing ViewBinding's View return type, so callers can use the
    // root's LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so that the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_comment_input, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation; passing attachToParent true with a null parent
      // throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way, so after a break it still names the view that was not
    // found.
    int id;
    // Labelled block: any failed lookup breaks out past the return and reaches the throw below, so
    // the constructor runs only when all lookups succeed.
    missingId: {
      id = 2131362212;
      // The lookup is generic and casts to the variable's type on assignment, so a view with this
      // id but another class throws ClassCastException here instead of taking the missing-view
      // path.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362459;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = 2131362786;
      ImageView faceButton = ViewBindings.findChildViewById(rootView, id);
      if (faceButton == null) {
        break missingId;
      }

      id = 2131362787;
      ChatFacePanelView facePanel = ViewBindings.findChildViewById(rootView, id);
      if (facePanel == null) {
        break missingId;
      }

      id = 2131363641;
      GifEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131363931;
      ImageView attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = 2131364055;
      ImageView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = 2131364057;
      ImageView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = 2131364163;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131365675;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131365677;
      RelativeLayout replyLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyLayout == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      // Typed as plain View, like bottomSpace, so any widget class passes and only a missing id
      // fails.
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = 2131366981;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131367389;
      HorizontalRecyclerView faceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (faceRecycler == null) {
        break missingId;
      }

      id = 2131367441;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException even after every child was found.
      return new ActivityCommentInputBinding((LinearLayout) rootView, button, inputContainer,
          faceButton, facePanel, editText, attachButton, cameraButton, albumButton, avatar,
          contentLayout, replyLayout, touchOutside, countText, faceRecycler, bottomSpace);
    }
    // Turns the saved numeric id back into a resource name of the form package:type/entry; this
    // call itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked and no partial binding is returned, so callers never see a
    // half-filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
