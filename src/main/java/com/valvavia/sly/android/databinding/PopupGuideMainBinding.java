/*
 * Wraps the views of the popup_guide_main layout, whose root is a FrameLayout. Inflation passes
 * that root to bind. bind treats the root as frameLayout and then looks up a ConstraintLayout, a
 * LinearLayout and five ImageViews by id. If all are present it returns the holder; otherwise it
 * throws, naming the first id missing. The field names do not all match their ids: contentFrame is
 * filled from the tip id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupGuideMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the root itself in bind, so it is always the same object as rootView.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Bound to the tip id, not to an id named after the field.
   */
  @NonNull
  public final ConstraintLayout contentFrame;

  @NonNull
  public final LinearLayout tipAction;

  @NonNull
  public final ImageView tipContent;

  @NonNull
  public final ImageView tipContent1;

  @NonNull
  public final ImageView tipContent2;

  @NonNull
  public final ImageView tipNext;

  @NonNull
  public final ImageView tipSkip;

  public PopupGuideMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull ConstraintLayout contentFrame, @NonNull LinearLayout tipAction,
      @NonNull ImageView tipContent, @NonNull ImageView tipContent1, @NonNull ImageView tipContent2,
      @NonNull ImageView tipNext, @NonNull ImageView tipSkip) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.contentFrame = contentFrame;
    this.tipAction = tipAction;
    this.tipContent = tipContent;
    this.tipContent1 = tipContent1;
    this.tipContent2 = tipContent2;
    this.tipNext = tipNext;
    this.tipSkip = tipSkip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGuideMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, with no parent's layout parameters applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGuideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it always returns this layout's root, which bind
    // casts to FrameLayout.
    View root = inflater.inflate(R.layout.popup_guide_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGuideMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before any missing-view check runs.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // From here on, each lookup sets id first, so a break reports the view that was absent;
      // frameLayout above needs no id.
      id = R.id.tip;
      ConstraintLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.tip_action;
      LinearLayout tipAction = ViewBindings.findChildViewById(rootView, id);
      if (tipAction == null) {
        break missingId;
      }

      id = R.id.tip_content;
      ImageView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tip_content1;
      ImageView tipContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tipContent1 == null) {
        break missingId;
      }

      id = R.id.tip_content2;
      ImageView tipContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tipContent2 == null) {
        break missingId;
      }

      id = R.id.tip_next;
      ImageView tipNext = ViewBindings.findChildViewById(rootView, id);
      if (tipNext == null) {
        break missingId;
      }

      id = R.id.tip_skip;
      ImageView tipSkip = ViewBindings.findChildViewById(rootView, id);
      if (tipSkip == null) {
        break missingId;
      }

      // All seven lookups succeeded. rootView and frameLayout are passed as the same object cast
      // twice.
      return new PopupGuideMainBinding((FrameLayout) rootView, frameLayout, contentFrame, tipAction,
          tipContent, tipContent1, tipContent2, tipNext, tipSkip);
    }
    // Reached only through a break; turns the last id tried into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
