/*
 * Holds typed references to the views of the activity_paper_plane_detail layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each required child by id and stops at the first absent one, throwing a
 * NullPointerException that names it; when all are found it constructs the binding. The root must
 * be a LinearLayout, and every field is final and set once by the constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.bar.TitleBar;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.splay.android.view.PlaneItemView;

public final class ActivityPaperPlaneDetailBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView commentRecyclerView;

  @NonNull
  public final DrawableText commentNumText;

  @NonNull
  public final DrawableText hugeNumText;

  @NonNull
  public final DrawableText starNumText;

  @NonNull
  public final ImageView groupBackImage;

  @NonNull
  public final AppCompatImageView groupHeaderBgImage;

  @NonNull
  public final LinearLayout groupHeaderContent;

  @NonNull
  public final TextView groupNameCollapsedText;

  /**
   * Looked up as a plain View, so a view of any class carrying the group_name_collapsed_space id
   * passes the check.
   */
  @NonNull
  public final View groupNameCollapsedSpace;

  @NonNull
  public final PlaneItemView planeItemView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView saySomethingText;

  /**
   * Stores each view as given, with no checks; bind is the path that makes sure all fifteen
   * arguments are non-null, while direct callers rely only on the NonNull annotations.
   */
  public ActivityPaperPlaneDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView commentRecyclerView, @NonNull DrawableText commentNumText,
      @NonNull DrawableText hugeNumText, @NonNull DrawableText starNumText,
      @NonNull ImageView groupBackImage, @NonNull AppCompatImageView groupHeaderBgImage,
      @NonNull LinearLayout groupHeaderContent, @NonNull TextView groupNameCollapsedText,
      @NonNull View groupNameCollapsedSpace, @NonNull PlaneItemView planeItemView,
      @NonNull TitleBar titleBar, @NonNull TextView saySomethingText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.commentRecyclerView = commentRecyclerView;
    this.commentNumText = commentNumText;
    this.hugeNumText = hugeNumText;
    this.starNumText = starNumText;
    this.groupBackImage = groupBackImage;
    this.groupHeaderBgImage = groupHeaderBgImage;
    this.groupHeaderContent = groupHeaderContent;
    this.groupNameCollapsedText = groupNameCollapsedText;
    this.groupNameCollapsedSpace = groupNameCollapsedSpace;
    this.planeItemView = planeItemView;
    this.titleBar = titleBar;
    this.saySomethingText = saySomethingText;
  }

  /**
   * Returns the LinearLayout stored at construction, narrowing the return type declared by
   * ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout params come from no container and the view stays
   * detached.
   */
  @NonNull
  public static ActivityPaperPlaneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaperPlaneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, while a non-null
    // parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_paper_plane_detail, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaperPlaneDetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id of the first view
    // that was not found.
    int id;
    // Every lookup breaks out of this labeled block on null, and reaching its end means all views
    // were found; because the order is fixed, if both comment_rv and title_bar are absent, only
    // comment_rv is reported.
    missingId: {
      id = R.id.appBarLayout;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException instead of yielding null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.comment_rv;
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      id = R.id.dt_comment_num;
      DrawableText commentNumText = ViewBindings.findChildViewById(rootView, id);
      if (commentNumText == null) {
        break missingId;
      }

      id = R.id.dt_huge_num;
      DrawableText hugeNumText = ViewBindings.findChildViewById(rootView, id);
      if (hugeNumText == null) {
        break missingId;
      }

      id = R.id.dt_star_num;
      DrawableText starNumText = ViewBindings.findChildViewById(rootView, id);
      if (starNumText == null) {
        break missingId;
      }

      id = R.id.group_back;
      ImageView groupBackImage = ViewBindings.findChildViewById(rootView, id);
      if (groupBackImage == null) {
        break missingId;
      }

      id = R.id.group_header_bg;
      AppCompatImageView groupHeaderBgImage = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderBgImage == null) {
        break missingId;
      }

      id = R.id.group_header_content;
      LinearLayout groupHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderContent == null) {
        break missingId;
      }

      id = R.id.group_name_collapsed;
      TextView groupNameCollapsedText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCollapsedText == null) {
        break missingId;
      }

      id = R.id.group_name_collapsed_space;
      View groupNameCollapsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCollapsedSpace == null) {
        break missingId;
      }

      id = R.id.plane_item_view;
      PlaneItemView planeItemView = ViewBindings.findChildViewById(rootView, id);
      if (planeItemView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_say_something;
      TextView saySomethingText = ViewBindings.findChildViewById(rootView, id);
      if (saySomethingText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all fourteen children are found, so a root of
      // another type fails here with ClassCastException.
      return new ActivityPaperPlaneDetailBinding((LinearLayout) rootView, appBarLayout,
          collapsingToolbar, commentRecyclerView, commentNumText, hugeNumText, starNumText,
          groupBackImage, groupHeaderBgImage, groupHeaderContent, groupNameCollapsedText,
          groupNameCollapsedSpace, planeItemView, titleBar, saySomethingText);
    }
    // Reached only through a break; getResourceName turns the saved int id back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
