/*
 * Binds the post_detail_float_view layout: a LinearLayout root with a close text, a drag handle
 * container, a RichEditor from this app's view package and a title text. inflate creates the tree
 * and defers to bind, which finds the four children and builds the binding only if all of them are
 * present. The binding keeps no state beyond these final references, so one instance stays tied to
 * one inflated tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.RichEditor;

public final class PostDetailFloatViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final LinearLayout dragLayout;

  @NonNull
  public final RichEditor richEditor;

  @NonNull
  public final TextView titleText;

  public PostDetailFloatViewBinding(@NonNull LinearLayout rootView, @NonNull TextView closeText,
      @NonNull LinearLayout dragLayout, @NonNull RichEditor richEditor,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.dragLayout = dragLayout;
    this.richEditor = richEditor;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the root's layout params come only from the layout file
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_detail_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailFloatViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close_tv;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.drag_ll;
      LinearLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.rich_editor;
      // RichEditor is a custom view; the layout element for rich_editor must be that class or a
      // subclass, or the assignment throws ClassCastException.
      RichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      // The title is looked up last, so a layout missing both the editor and the title reports
      // rich_editor.
      id = R.id.tv_post_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PostDetailFloatViewBinding((LinearLayout) rootView, closeText, dragLayout,
          richEditor, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
