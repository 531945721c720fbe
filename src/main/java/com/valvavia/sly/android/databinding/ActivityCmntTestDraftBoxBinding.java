/*
 * Gives typed access to the views of the activity_cmnt_test_draft_box layout, whose root is a
 * NestedScrollView. Both inflate overloads inflate that layout and hand its root to bind. bind
 * looks up each required child in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. When all eight lookups succeed, bind passes the root and the children to the
 * constructor, which stores them in final fields, so a binding never changes after it is built.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityCmntTestDraftBoxBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView currentGameList;

  @NonNull
  public final RecyclerView otherGameList;

  @NonNull
  public final TextView currentGameTitle;

  @NonNull
  public final TextView otherGameTitle;

  /**
   * Stores views that bind has already found and checks nothing itself, so a binding built
   * directly exposes exactly the views passed in.
   */
  public ActivityCmntTestDraftBoxBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull LinearLayoutCompat contentContainer, @NonNull ImageView image,
      @NonNull TextView textLabel, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView currentGameList, @NonNull RecyclerView otherGameList,
      @NonNull TextView currentGameTitle, @NonNull TextView otherGameTitle) {
    this.rootScrollView = rootScrollView;
    this.contentContainer = contentContainer;
    this.image = image;
    this.textLabel = textLabel;
    this.linearLayout = linearLayout;
    this.currentGameList = currentGameList;
    this.otherGameList = otherGameList;
    this.currentGameTitle = currentGameTitle;
    this.otherGameTitle = otherGameTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static ActivityCmntTestDraftBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater resolves no layout params for the root, and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmntTestDraftBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent.
    // parent still supplies the root's layout params, and the attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_cmnt_test_draft_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmntTestDraftBoxBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error report. The block cannot fall
    // through because its last statement returns.
    missingId: {
      id = R.id.content_container;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This lookup uses a literal id rather than a named R.id constant, so it succeeds only while
      // a view in this layout carries that exact value.
      id = 2131362683;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362685;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = 2131362689;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_current_game;
      RecyclerView currentGameList = ViewBindings.findChildViewById(rootView, id);
      if (currentGameList == null) {
        break missingId;
      }

      id = R.id.recycler_view_other_game;
      RecyclerView otherGameList = ViewBindings.findChildViewById(rootView, id);
      if (otherGameList == null) {
        break missingId;
      }

      id = R.id.tv_current_game;
      TextView currentGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (currentGameTitle == null) {
        break missingId;
      }

      id = R.id.tv_other_game;
      TextView otherGameTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherGameTitle == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a NestedScrollView. Another root type fails here
      // with ClassCastException even after every child was found.
      return new ActivityCmntTestDraftBoxBinding((NestedScrollView) rootView, contentContainer,
          image, textLabel, linearLayout, currentGameList, otherGameList, currentGameTitle,
          otherGameTitle);
    }
    // Reached only through a break, with id holding the first lookup that returned null.
    // getResourceName renders it as package:type/name, so a missing content_container gives a
    // message ending in id/content_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
