/*
 * Inflates or wraps the popup_screen_shot_share layout and holds its FrameLayout root with a
 * LinearLayout, two ImageViews and a RecyclerView. The one-argument inflate passes a null parent
 * and no attaching to the three-argument form, which inflates and hands the view to bind. bind
 * walks the four ids in order and builds the binding only when each one resolves. Otherwise it
 * throws a NullPointerException naming the id that failed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class PopupScreenShotShareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout feedbackView;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final RecyclerView recyclerView;

  public PopupScreenShotShareBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout feedbackView, @NonNull ImageView icClose, @NonNull ImageView preview,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.feedbackView = feedbackView;
    this.icClose = icClose;
    this.preview = preview;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupScreenShotShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupScreenShotShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still lets the root receive
    // layout parameters; the addView below attaches when requested.
    View root = inflater.inflate(R.layout.popup_screen_shot_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupScreenShotShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that view's id. For example, a layout
    // lacking preview throws after feedback_view and ic_close were found, and recycler_view is
    // never searched.
    missingId: {
      id = R.id.feedback_view;
      LinearLayout feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new PopupScreenShotShareBinding((FrameLayout) rootView, feedbackView, icClose, preview,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
