/*
 * Holds references to thirty descendants of a FrameLayout root: an app bar with a collapsing
 * toolbar, header images and texts, a RecyclerView of posts, a refresh layout, a TitleBar, and two
 * groups of background, container and label. Either inflate overload builds the
 * activity_topic_group tree and calls bind. bind looks up every child by ID in a fixed order and
 * constructs the binding only if all thirty are found. The binding sets no listeners and changes
 * no view state; it only exposes the views to its caller.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.bar.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class ActivityTopicGroupBinding implements ViewBinding {
  /**
   * This is the root as cast in bind. getRoot returns it with its FrameLayout type, so callers
   * need no cast.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as plain View, so any view class in the layout with this ID is accepted. The same holds
   * for groupHeaderContentBg and groupNameCollapsedSpace.
   */
  @NonNull
  public final View coverView;

  /**
   * groupAction and groupActionCollapsed, like groupName and groupNameCollapsed, are separate
   * views with separate IDs. The binding fills both and does nothing to choose which one shows.
   */
  @NonNull
  public final TextView groupAction;

  @NonNull
  public final TextView groupActionCollapsed;

  @NonNull
  public final RoundedImageView groupAvatar;

  @NonNull
  public final ImageView groupBack;

  @NonNull
  public final TextView groupDiscussNumCollapsed;

  @NonNull
  public final TextView groupFloat;

  @NonNull
  public final TextView groupFollows;

  @NonNull
  public final AppCompatImageView groupHeaderBg;

  @NonNull
  public final ConstraintLayout groupHeaderContent;

  @NonNull
  public final View groupHeaderContentBg;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupNameCollapsed;

  @NonNull
  public final View groupNameCollapsedSpace;

  /**
   * A RecyclerView looked up by group_post_container; the binding sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView groupPostContainer;

  @NonNull
  public final AppCompatImageView ivJh;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final ImageView ivTag;

  /**
   * latestHotBg, latestHotLay and latestHotTv come from three separate IDs, so each must exist on
   * its own. The latestNew trio below is checked the same way.
   */
  @NonNull
  public final ImageView latestHotBg;

  @NonNull
  public final FrameLayout latestHotLay;

  @NonNull
  public final TextView latestHotTv;

  @NonNull
  public final ImageView latestNewBg;

  @NonNull
  public final FrameLayout latestNewLay;

  @NonNull
  public final TextView latestNewTv;

  @NonNull
  public final LinearLayout llTopicHeader;

  /**
   * Found by the camel-case ID R.id.refreshLayout, unlike the snake-case IDs around it, so the
   * layout must keep that exact spelling.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTopicDesc;

  /**
   * Takes the root plus thirty views in the same order as the fields and stores them without
   * checks. The argument order must match the call at the end of bind. Many neighbouring
   * parameters share a type, so a swap would still compile and would silently bind the wrong view.
   */
  public ActivityTopicGroupBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View coverView,
      @NonNull TextView groupAction, @NonNull TextView groupActionCollapsed,
      @NonNull RoundedImageView groupAvatar, @NonNull ImageView groupBack,
      @NonNull TextView groupDiscussNumCollapsed, @NonNull TextView groupFloat,
      @NonNull TextView groupFollows, @NonNull AppCompatImageView groupHeaderBg,
      @NonNull ConstraintLayout groupHeaderContent, @NonNull View groupHeaderContentBg,
      @NonNull TextView groupName, @NonNull TextView groupNameCollapsed,
      @NonNull View groupNameCollapsedSpace, @NonNull RecyclerView groupPostContainer,
      @NonNull AppCompatImageView ivJh, @NonNull AppCompatImageView ivShare,
      @NonNull ImageView ivTag, @NonNull ImageView latestHotBg,
      @NonNull FrameLayout latestHotLay, @NonNull TextView latestHotTv,
      @NonNull ImageView latestNewBg, @NonNull FrameLayout latestNewLay,
      @NonNull TextView latestNewTv, @NonNull LinearLayout llTopicHeader,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvTopicDesc) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coverView = coverView;
    this.groupAction = groupAction;
    this.groupActionCollapsed = groupActionCollapsed;
    this.groupAvatar = groupAvatar;
    this.groupBack = groupBack;
    this.groupDiscussNumCollapsed = groupDiscussNumCollapsed;
    this.groupFloat = groupFloat;
    this.groupFollows = groupFollows;
    this.groupHeaderBg = groupHeaderBg;
    this.groupHeaderContent = groupHeaderContent;
    this.groupHeaderContentBg = groupHeaderContentBg;
    this.groupName = groupName;
    this.groupNameCollapsed = groupNameCollapsed;
    this.groupNameCollapsedSpace = groupNameCollapsedSpace;
    this.groupPostContainer = groupPostContainer;
    this.ivJh = ivJh;
    this.ivShare = ivShare;
    this.ivTag = ivTag;
    this.latestHotBg = latestHotBg;
    this.latestHotLay = latestHotLay;
    this.latestHotTv = latestHotTv;
    this.latestNewBg = latestNewBg;
    this.latestNewLay = latestNewLay;
    this.latestNewTv = latestNewTv;
    this.llTopicHeader = llTopicHeader;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvTopicDesc = tvTopicDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's own layout attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. The inflater is told false and the root is added
    // afterwards, so parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_topic_group, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it.
      parent.addView(root);
    }
    // bind runs after any attach. It searches from root, so attaching does not change which views
    // it finds.
    return bind(root);
  }

  @NonNull
  public static ActivityTopicGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labeled block lets each failed lookup jump past the return straight to the error path.
    // Because id is reassigned before every lookup, it names the one that failed.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a root
      // carrying app_bar would not count.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.group_action;
      TextView groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.group_action_collapsed;
      TextView groupActionCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (groupActionCollapsed == null) {
        break missingId;
      }

      id = R.id.group_avatar;
      // If the view with this ID is of a class other than RoundedImageView, this assignment causes
      // ClassCastException instead of the missing-view error.
      RoundedImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_back;
      ImageView groupBack = ViewBindings.findChildViewById(rootView, id);
      if (groupBack == null) {
        break missingId;
      }

      id = R.id.group_discuss_num_collapsed;
      TextView groupDiscussNumCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscussNumCollapsed == null) {
        break missingId;
      }

      id = R.id.group_float;
      TextView groupFloat = ViewBindings.findChildViewById(rootView, id);
      if (groupFloat == null) {
        break missingId;
      }

      id = R.id.group_follows;
      TextView groupFollows = ViewBindings.findChildViewById(rootView, id);
      if (groupFollows == null) {
        break missingId;
      }

      id = R.id.group_header_bg;
      AppCompatImageView groupHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderBg == null) {
        break missingId;
      }

      id = R.id.group_header_content;
      ConstraintLayout groupHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderContent == null) {
        break missingId;
      }

      id = R.id.group_header_content_bg;
      View groupHeaderContentBg = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderContentBg == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_name_collapsed;
      TextView groupNameCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCollapsed == null) {
        break missingId;
      }

      id = R.id.group_name_collapsed_space;
      View groupNameCollapsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCollapsedSpace == null) {
        break missingId;
      }

      id = R.id.group_post_container;
      RecyclerView groupPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupPostContainer == null) {
        break missingId;
      }

      id = R.id.iv_jh;
      // ivJh and ivShare are typed as AppCompatImageView, while ivTag and the two bg views are
      // plain ImageView. The classes in the layout for these IDs must be assignable to those
      // types.
      AppCompatImageView ivJh = ViewBindings.findChildViewById(rootView, id);
      if (ivJh == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.latest_hot_bg;
      ImageView latestHotBg = ViewBindings.findChildViewById(rootView, id);
      if (latestHotBg == null) {
        break missingId;
      }

      id = R.id.latest_hot_lay;
      FrameLayout latestHotLay = ViewBindings.findChildViewById(rootView, id);
      if (latestHotLay == null) {
        break missingId;
      }

      id = R.id.latest_hot_tv;
      TextView latestHotTv = ViewBindings.findChildViewById(rootView, id);
      if (latestHotTv == null) {
        break missingId;
      }

      id = R.id.latest_new_bg;
      ImageView latestNewBg = ViewBindings.findChildViewById(rootView, id);
      if (latestNewBg == null) {
        break missingId;
      }

      id = R.id.latest_new_lay;
      FrameLayout latestNewLay = ViewBindings.findChildViewById(rootView, id);
      if (latestNewLay == null) {
        break missingId;
      }

      id = R.id.latest_new_tv;
      TextView latestNewTv = ViewBindings.findChildViewById(rootView, id);
      if (latestNewTv == null) {
        break missingId;
      }

      id = R.id.ll_topic_header;
      LinearLayout llTopicHeader = ViewBindings.findChildViewById(rootView, id);
      if (llTopicHeader == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_topic_desc;
      // This is the last check. Only when it and the twenty-nine before it are found does the
      // return below run.
      TextView tvTopicDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDesc == null) {
        break missingId;
      }

      // The cast needs the view passed to bind to be a FrameLayout; otherwise ClassCastException
      // is thrown after all thirty lookups have passed.
      return new ActivityTopicGroupBinding((FrameLayout) rootView, appBar, collapsingToolbar,
          coverView, groupAction, groupActionCollapsed, groupAvatar, groupBack,
          groupDiscussNumCollapsed, groupFloat, groupFollows, groupHeaderBg, groupHeaderContent,
          groupHeaderContentBg, groupName, groupNameCollapsed, groupNameCollapsedSpace,
          groupPostContainer, ivJh, ivShare, ivTag, latestHotBg, latestHotLay, latestHotTv,
          latestNewBg, latestNewLay, latestNewTv, llTopicHeader, refreshLayout, titleBar,
          tvTopicDesc);
    }
    // For example, if the layout lacks both iv_share and latest_hot_tv, id holds R.id.iv_share
    // because that check comes first, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as an unchecked NullPointerException carrying the resource name, so
    // callers need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
