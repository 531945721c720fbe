/*
 * Wraps the community group screen's view tree in one object that holds typed references to its
 * FrameLayout root and to every required child. These children include the app bar and collapsing
 * toolbar, the header, two RecyclerViews, the post-filter radio controls, the two sub-top rows,
 * the refresh layout and the title bar. Callers get an instance in one of two ways: inflate builds
 * the tree from R.layout.activity_community_group and passes it to bind, or they call bind on a
 * tree they already have. bind resolves each id in a fixed order and throws on the first one that
 * is missing. A returned binding therefore has all forty-five fields non-null, and nothing in it
 * changes after construction.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.bar.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

/**
 * All fields are public and final and are assigned once in the constructor; the tree is never
 * queried again, so a view replaced later in the hierarchy leaves a stale reference here.
 */
public final class ActivityCommunityGroupBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; bind's lookups search below it and
   * are not matched against the root itself.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout detailEmpty;

  @NonNull
  public final DrawableText dtTopAll;

  @NonNull
  public final ImageView emptyBackImg;

  @NonNull
  public final TextView groupAction;

  @NonNull
  public final TextView groupActionCollapsed;

  @NonNull
  public final RoundedImageView groupAvatar;

  @NonNull
  public final ImageView groupBack;

  @NonNull
  public final LinearLayout groupChildContainer;

  @NonNull
  public final TextView groupChildFrom;

  @NonNull
  public final RecyclerView groupContainer;

  @NonNull
  public final FloatingActionButton groupFloat;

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

  @NonNull
  public final FrameLayout groupParentContainer;

  @NonNull
  public final RadioButton groupPostAll;

  @NonNull
  public final RecyclerView groupPostContainer;

  @NonNull
  public final TextView groupPostCount;

  @NonNull
  public final TextView groupPostCountCollapsed;

  @NonNull
  public final RadioGroup groupPostRg;

  @NonNull
  public final DrawableText groupPostSort;

  @NonNull
  public final TextView groupPostTitle;

  @NonNull
  public final RadioButton groupPostVb;

  @NonNull
  public final FrameLayout groupSubContainer;

  @NonNull
  public final CardView ivCheckGame;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llSubTop1;

  @NonNull
  public final LinearLayout llSubTop2;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llTopTitle;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvSubTop1Tag;

  @NonNull
  public final TextView tvSubTop1Time;

  @NonNull
  public final TextView tvSubTop1Title;

  @NonNull
  public final TextView tvSubTop2Tag;

  @NonNull
  public final TextView tvSubTop2Time;

  @NonNull
  public final TextView tvSubTop2Title;

  /**
   * Parameter order must match the argument list in bind's return. Many neighbouring parameters
   * share a type, such as the six TextViews that close the list, so swapping two would still
   * compile and silently bind the wrong views.
   */
  public ActivityCommunityGroupBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout detailEmpty, @NonNull DrawableText dtTopAll,
      @NonNull ImageView emptyBackImg, @NonNull TextView groupAction,
      @NonNull TextView groupActionCollapsed, @NonNull RoundedImageView groupAvatar,
      @NonNull ImageView groupBack, @NonNull LinearLayout groupChildContainer,
      @NonNull TextView groupChildFrom, @NonNull RecyclerView groupContainer,
      @NonNull FloatingActionButton groupFloat, @NonNull TextView groupFollows,
      @NonNull AppCompatImageView groupHeaderBg, @NonNull ConstraintLayout groupHeaderContent,
      @NonNull View groupHeaderContentBg, @NonNull TextView groupName,
      @NonNull TextView groupNameCollapsed, @NonNull View groupNameCollapsedSpace,
      @NonNull FrameLayout groupParentContainer, @NonNull RadioButton groupPostAll,
      @NonNull RecyclerView groupPostContainer, @NonNull TextView groupPostCount,
      @NonNull TextView groupPostCountCollapsed, @NonNull RadioGroup groupPostRg,
      @NonNull DrawableText groupPostSort, @NonNull TextView groupPostTitle,
      @NonNull RadioButton groupPostVb, @NonNull FrameLayout groupSubContainer,
      @NonNull CardView ivCheckGame, @NonNull ImageView ivShare, @NonNull LinearLayout llSubTop1,
      @NonNull LinearLayout llSubTop2, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llTopTitle, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvSubTop1Tag, @NonNull TextView tvSubTop1Time,
      @NonNull TextView tvSubTop1Title, @NonNull TextView tvSubTop2Tag,
      @NonNull TextView tvSubTop2Time, @NonNull TextView tvSubTop2Title) {
    // References are stored as given and nothing checks for null; only instances built through
    // bind carry the guarantee that every view exists.
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.detailEmpty = detailEmpty;
    this.dtTopAll = dtTopAll;
    this.emptyBackImg = emptyBackImg;
    this.groupAction = groupAction;
    this.groupActionCollapsed = groupActionCollapsed;
    this.groupAvatar = groupAvatar;
    this.groupBack = groupBack;
    this.groupChildContainer = groupChildContainer;
    this.groupChildFrom = groupChildFrom;
    this.groupContainer = groupContainer;
    this.groupFloat = groupFloat;
    this.groupFollows = groupFollows;
    this.groupHeaderBg = groupHeaderBg;
    this.groupHeaderContent = groupHeaderContent;
    this.groupHeaderContentBg = groupHeaderContentBg;
    this.groupName = groupName;
    this.groupNameCollapsed = groupNameCollapsed;
    this.groupNameCollapsedSpace = groupNameCollapsedSpace;
    this.groupParentContainer = groupParentContainer;
    this.groupPostAll = groupPostAll;
    this.groupPostContainer = groupPostContainer;
    this.groupPostCount = groupPostCount;
    this.groupPostCountCollapsed = groupPostCountCollapsed;
    this.groupPostRg = groupPostRg;
    this.groupPostSort = groupPostSort;
    this.groupPostTitle = groupPostTitle;
    this.groupPostVb = groupPostVb;
    this.groupSubContainer = groupSubContainer;
    this.ivCheckGame = ivCheckGame;
    this.ivShare = ivShare;
    this.llSubTop1 = llSubTop1;
    this.llSubTop2 = llSubTop2;
    this.llTop = llTop;
    this.llTopTitle = llTopTitle;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvSubTop1Tag = tvSubTop1Tag;
    this.tvSubTop1Time = tvSubTop1Time;
    this.tvSubTop1Title = tvSubTop1Title;
    this.tvSubTop2Tag = tvSubTop2Tag;
    this.tvSubTop2Time = tvSubTop2Time;
    this.tvSubTop2Title = tvSubTop2Title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Declared as FrameLayout, narrowing ViewBinding's View return type, so callers can use the
    // root's FrameLayout methods without casting.
    return rootView;
  }

  @NonNull
  public static ActivityCommunityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // is false so that the call returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_community_group, parent, false);
    if (attachToParent) {
      // Attaching happens separately after inflation; passing attachToParent true with a null
      // parent throws NullPointerException on this call.
      parent.addView(root);
    }
    // bind checks even a freshly inflated tree, so a layout resource that lacks any required id
    // fails here, at inflate time.
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityGroupBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup under way, so the throw after the block can name exactly
    // the view that was absent.
    int id;
    // Labelled block: each failed lookup breaks to the statement after the block and skips the
    // constructor call; control reaches the return only when every lookup has found a view.
    missingId: {
      // Lookups run in alphabetical order of the id names, and the first absent one ends the
      // search. For example, if both group_float and title_bar are missing, only group_float is
      // reported and title_bar is never checked.
      id = R.id.app_bar;
      // The lookup searches the views below the root at any depth and is generic, so the cast to
      // AppBarLayout happens on this assignment. A view with this id but another class throws
      // ClassCastException here rather than following the missing-view path.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.detail_empty;
      FrameLayout detailEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailEmpty == null) {
        break missingId;
      }

      id = R.id.dt_top_all;
      // This lookup and the one for group_post_sort both require DrawableText; a view of another
      // class throws ClassCastException rather than the missing-id exception.
      DrawableText dtTopAll = ViewBindings.findChildViewById(rootView, id);
      if (dtTopAll == null) {
        break missingId;
      }

      id = R.id.empty_back_img;
      ImageView emptyBackImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBackImg == null) {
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
      RoundedImageView groupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatar == null) {
        break missingId;
      }

      id = R.id.group_back;
      ImageView groupBack = ViewBindings.findChildViewById(rootView, id);
      if (groupBack == null) {
        break missingId;
      }

      id = R.id.group_child_container;
      LinearLayout groupChildContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupChildContainer == null) {
        break missingId;
      }

      id = R.id.group_child_from;
      TextView groupChildFrom = ViewBindings.findChildViewById(rootView, id);
      if (groupChildFrom == null) {
        break missingId;
      }

      id = R.id.group_container;
      // If two descendants share an id, the search returns the first match in child order, so the
      // binding holds that one and the other is unreachable through this object.
      RecyclerView groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = R.id.group_float;
      FloatingActionButton groupFloat = ViewBindings.findChildViewById(rootView, id);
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
      // Typed as plain View, so any widget class with this id passes and only a missing id fails.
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
      // Like group_header_content_bg, typed as View, so only the presence of the id is checked.
      View groupNameCollapsedSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupNameCollapsedSpace == null) {
        break missingId;
      }

      id = R.id.group_parent_container;
      FrameLayout groupParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupParentContainer == null) {
        break missingId;
      }

      id = R.id.group_post_all;
      // This RadioButton and group_post_vb are looked up on their own, apart from group_post_rg.
      // Each id must exist, but nothing here checks which group either button belongs to.
      RadioButton groupPostAll = ViewBindings.findChildViewById(rootView, id);
      if (groupPostAll == null) {
        break missingId;
      }

      id = R.id.group_post_container;
      RecyclerView groupPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupPostContainer == null) {
        break missingId;
      }

      id = R.id.group_post_count;
      TextView groupPostCount = ViewBindings.findChildViewById(rootView, id);
      if (groupPostCount == null) {
        break missingId;
      }

      id = R.id.group_post_count_collapsed;
      TextView groupPostCountCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (groupPostCountCollapsed == null) {
        break missingId;
      }

      id = R.id.group_post_rg;
      RadioGroup groupPostRg = ViewBindings.findChildViewById(rootView, id);
      if (groupPostRg == null) {
        break missingId;
      }

      id = R.id.group_post_sort;
      DrawableText groupPostSort = ViewBindings.findChildViewById(rootView, id);
      if (groupPostSort == null) {
        break missingId;
      }

      id = R.id.group_post_title;
      TextView groupPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupPostTitle == null) {
        break missingId;
      }

      id = R.id.group_post_vb;
      RadioButton groupPostVb = ViewBindings.findChildViewById(rootView, id);
      if (groupPostVb == null) {
        break missingId;
      }

      id = R.id.group_sub_container;
      FrameLayout groupSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupSubContainer == null) {
        break missingId;
      }

      id = R.id.iv_check_game;
      // Declared as CardView, so this id must belong to a CardView or a subclass, while iv_share
      // resolves to an ImageView.
      CardView ivCheckGame = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckGame == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_sub_top1;
      LinearLayout llSubTop1 = ViewBindings.findChildViewById(rootView, id);
      if (llSubTop1 == null) {
        break missingId;
      }

      id = R.id.ll_sub_top2;
      LinearLayout llSubTop2 = ViewBindings.findChildViewById(rootView, id);
      if (llSubTop2 == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_top_title;
      LinearLayout llTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitle == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The library types SmartRefreshLayout and, below, TitleBar are cast on assignment, so the
      // layout must use those classes or their subclasses for these ids.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sub_top1_tag;
      // The six sub-top text lookups follow the same alphabetical order, so every top1 id is
      // checked before any top2 id.
      TextView tvSubTop1Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTop1Tag == null) {
        break missingId;
      }

      id = R.id.tv_sub_top1_time;
      TextView tvSubTop1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTop1Time == null) {
        break missingId;
      }

      id = R.id.tv_sub_top1_title;
      TextView tvSubTop1Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTop1Title == null) {
        break missingId;
      }

      id = R.id.tv_sub_top2_tag;
      TextView tvSubTop2Tag = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTop2Tag == null) {
        break missingId;
      }

      id = R.id.tv_sub_top2_time;
      TextView tvSubTop2Time = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTop2Time == null) {
        break missingId;
      }

      id = R.id.tv_sub_top2_title;
      TextView tvSubTop2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTop2Title == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order, and the cast requires the layout
      // root to be a FrameLayout. Another root class throws ClassCastException even after all
      // forty-four children were found.
      return new ActivityCommunityGroupBinding((FrameLayout) rootView, appBar, collapsingToolbar,
          detailEmpty, dtTopAll, emptyBackImg, groupAction, groupActionCollapsed, groupAvatar,
          groupBack, groupChildContainer, groupChildFrom, groupContainer, groupFloat, groupFollows,
          groupHeaderBg, groupHeaderContent, groupHeaderContentBg, groupName, groupNameCollapsed,
          groupNameCollapsedSpace, groupParentContainer, groupPostAll, groupPostContainer,
          groupPostCount, groupPostCountCollapsed, groupPostRg, groupPostSort, groupPostTitle,
          groupPostVb, groupSubContainer, ivCheckGame, ivShare, llSubTop1, llSubTop2, llTop,
          llTopTitle, refreshLayout, titleBar, tvSubTop1Tag, tvSubTop1Time, tvSubTop1Title,
          tvSubTop2Tag, tvSubTop2Time, tvSubTop2Title);
    }
    // Converts the saved numeric id back into a resource name of the form package:type/entry; this
    // call itself throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and no partial binding is returned, so a caller either gets a
    // complete instance or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
