/*
 * Binds the views of the activity_game_detail_v3 layout to typed public fields, so callers reach
 * each view without their own findViewById calls. A caller either inflates the layout through one
 * of the two inflate methods, which both end in bind, or passes an already-inflated root straight
 * to bind. bind looks up each required id in a fixed order under the root and stops at the first
 * one that is absent. Otherwise it hands every found view to the constructor, which only stores
 * them. After construction the fields never change, and getRoot returns the same root FrameLayout
 * that bind received.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.widget.TabLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so generic code can call getRoot. The root is typed as FrameLayout
 * because bind casts the passed-in view to that class, so the layout's top element must be a
 * FrameLayout or a subclass of it.
 */
public final class ActivityGameDetailV3Binding implements ViewBinding {
  /**
   * Top-level view of the layout. It is the very object bind received, not a child found by id,
   * and getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared first here but looked up last in bind, and taken as the constructor's final
   * parameter, so field order in this class says nothing about parameter or lookup order.
   */
  @NonNull
  public final LinearLayout versionsFastInLayout;

  @NonNull
  public final TextView tvStartGameTip;

  @NonNull
  public final TextView tvExclusiveTime;

  /**
   * Typed as plain View, so the layout may put any view class under R.id.toolbar without the
   * assignment in bind failing.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final LinearLayout llExclusiveTime;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final FrameLayout flTopBar;

  @NonNull
  public final FrameLayout flModContainer;

  @NonNull
  public final LinearLayout fastInLayout;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final Button btnBottom;

  @NonNull
  public final LinearLayout bottomBarLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView headerImage;

  /**
   * Filled from R.id.background, not from an id matching the field name. Renaming this field
   * leaves the layout untouched, but renaming that id in the XML breaks bind.
   */
  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final ImageView coverImage;

  /**
   * Found beneath the root FrameLayout rather than being the root itself; getRoot returns the
   * FrameLayout, not this CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Filled from R.id.detail_ll.
   */
  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final ImageView emptyBackImage;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final FrameLayout scoreAreaLayout;

  @NonNull
  public final TextView commentCountText;

  @NonNull
  public final LinearLayout commentHeaderLayout;

  @NonNull
  public final ImageView commentMoreImage;

  @NonNull
  public final LinearLayout commentViewLayout;

  @NonNull
  public final FrameLayout gameDetailEmptyLayout;

  @NonNull
  public final Button exitGameButton;

  @NonNull
  public final LinearLayout introLayout;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final Button returnGameButton;

  /**
   * Comes from R.id.iv_avatar and must be a RoundedImageView or a subclass in the XML, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView marketRoundImage;

  @NonNull
  public final ImageView marketTitleImage;

  @NonNull
  public final FrameLayout leContentLayout;

  @NonNull
  public final TextView leCountText;

  @NonNull
  public final ImageView leExplanationImage;

  @NonNull
  public final ImageView leMoreImage;

  @NonNull
  public final LinearLayoutCompat leTitleLayout;

  @NonNull
  public final LinearLayoutCompat leWanLayout;

  @NonNull
  public final LinearLayout changelogLayout;

  @NonNull
  public final LinearLayout changelogHeaderLayout;

  @NonNull
  public final RecyclerView commentRecyclerView;

  /**
   * Uses the app's HorizontalRecyclerView type, so a plain RecyclerView under
   * R.id.recycler_view_detail would fail the cast in bind. The other three recycler fields accept
   * any RecyclerView.
   */
  @NonNull
  public final HorizontalRecyclerView detailRecyclerView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final RecyclerView tagRecyclerView;

  /**
   * Bound from R.id.riv_market_ad; the view under that id must be a Banner or a subclass.
   */
  @NonNull
  public final Banner marketAdBanner;

  /**
   * Bound from R.id.rl_game_account_bind. The class that matters is the field's type, TextView,
   * and not anything the id suggests, so a RelativeLayout under that id would fail the cast in
   * bind.
   */
  @NonNull
  public final TextView gameAccountBindText;

  @NonNull
  public final TextView gameAccountBindShortText;

  @NonNull
  public final RelativeLayout gameAccountHelpLayout;

  @NonNull
  public final RelativeLayout gameAccountHelpShortLayout;

  @NonNull
  public final RelativeLayout gameVersionsLayout;

  @NonNull
  public final LinearLayout gameVersionsAccountLayout;

  @NonNull
  public final RelativeLayout gameVersionsShortLayout;

  @NonNull
  public final TextView maintainGameText;

  @NonNull
  public final TextView reserveGameText;

  @NonNull
  public final RelativeLayout startGameLayout;

  @NonNull
  public final LinearLayout startGameAfterLayout;

  @NonNull
  public final TextView userGameTimeText;

  @NonNull
  public final LinearLayout userGameTimeLayout;

  @NonNull
  public final ImageView shortcutImage;

  /**
   * Comes from R.id.shortcut, while shortcutImage above comes from R.id.shortcutImage. The two are
   * distinct ids, and both must exist for bind to succeed.
   */
  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final LinearLayout showTitleLayout;

  @NonNull
  public final TextView sourceTextOne;

  @NonNull
  public final TextView sourceTextTwo;

  @NonNull
  public final LinearLayout sourceLayout;

  @NonNull
  public final TextView gameDescriptionText;

  @NonNull
  public final TabLayout detailTabLayout;

  @NonNull
  public final FrameLayout detailTabContainer;

  @NonNull
  public final FrameLayout detailTabContainerTwo;

  @NonNull
  public final TabLayout detailTabTwo;

  @NonNull
  public final TextView titleDesText;

  /**
   * Filled from R.id.title_start_game and typed as Button, so that view must be a Button or a
   * subclass.
   */
  @NonNull
  public final Button startGameTitleButton;

  @NonNull
  public final TextView changelogText;

  @NonNull
  public final TextView changelogDateText;

  @NonNull
  public final TextView gameDesText;

  @NonNull
  public final LinearLayout gameNameContentLayout;

  @NonNull
  public final TextView gameNameContentText;

  @NonNull
  public final TextView gameNameEnText;

  @NonNull
  public final TextView gameSupportText;

  @NonNull
  public final ImageView gameVipImage;

  @NonNull
  public final TextView gameLabelText;

  @NonNull
  public final TextView gameTagText;

  @NonNull
  public final TextView startGameText;

  /**
   * Bound from R.id.upload_img; the view there must be a CircleImageView.
   */
  @NonNull
  public final CircleImageView uploadAvatar;

  /**
   * Only stored here, with no adapter or page callback set by this class, so the pager shows no
   * pages until the caller attaches an adapter.
   */
  @NonNull
  public final ViewPager2 pager;

  public ActivityGameDetailV3Binding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView headerImage,
      @NonNull FrameLayout backgroundLayout, @NonNull ImageView coverImage,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout detailLayout,
      @NonNull ImageView emptyBackImage, @NonNull FloatingActionButton fabButton,
      @NonNull FrameLayout scoreAreaLayout, @NonNull TextView commentCountText,
      @NonNull LinearLayout commentHeaderLayout, @NonNull ImageView commentMoreImage,
      @NonNull LinearLayout commentViewLayout, @NonNull FrameLayout gameDetailEmptyLayout,
      @NonNull Button exitGameButton, @NonNull LinearLayout introLayout,
      @NonNull LinearLayout recommendLayout, @NonNull Button returnGameButton,
      @NonNull RoundedImageView marketRoundImage, @NonNull ImageView marketTitleImage,
      @NonNull FrameLayout leContentLayout, @NonNull TextView leCountText,
      @NonNull ImageView leExplanationImage, @NonNull ImageView leMoreImage,
      @NonNull LinearLayoutCompat leTitleLayout, @NonNull LinearLayoutCompat leWanLayout,
      @NonNull LinearLayout changelogLayout, @NonNull LinearLayout changelogHeaderLayout,
      @NonNull RecyclerView commentRecyclerView,
      @NonNull HorizontalRecyclerView detailRecyclerView,
      @NonNull RecyclerView recommendRecyclerView, @NonNull RecyclerView tagRecyclerView,
      @NonNull Banner marketAdBanner, @NonNull TextView gameAccountBindText,
      @NonNull TextView gameAccountBindShortText, @NonNull RelativeLayout gameAccountHelpLayout,
      @NonNull RelativeLayout gameAccountHelpShortLayout,
      @NonNull RelativeLayout gameVersionsLayout,
      @NonNull LinearLayout gameVersionsAccountLayout,
      @NonNull RelativeLayout gameVersionsShortLayout, @NonNull TextView maintainGameText,
      @NonNull TextView reserveGameText, @NonNull RelativeLayout startGameLayout,
      @NonNull LinearLayout startGameAfterLayout, @NonNull TextView userGameTimeText,
      @NonNull LinearLayout userGameTimeLayout, @NonNull ImageView shortcutImage,
      @NonNull ImageView shortcutIcon, @NonNull LinearLayout showTitleLayout,
      @NonNull TextView sourceTextOne, @NonNull TextView sourceTextTwo,
      @NonNull LinearLayout sourceLayout, @NonNull TextView gameDescriptionText,
      @NonNull TabLayout detailTabLayout, @NonNull FrameLayout detailTabContainer,
      @NonNull FrameLayout detailTabContainerTwo, @NonNull TabLayout detailTabTwo,
      @NonNull TextView titleDesText, @NonNull Button startGameTitleButton,
      @NonNull TextView changelogText, @NonNull TextView changelogDateText,
      @NonNull TextView gameDesText, @NonNull LinearLayout gameNameContentLayout,
      @NonNull TextView gameNameContentText, @NonNull TextView gameNameEnText,
      @NonNull TextView gameSupportText, @NonNull ImageView gameVipImage,
      @NonNull TextView gameLabelText, @NonNull TextView gameTagText,
      @NonNull TextView startGameText, @NonNull CircleImageView uploadAvatar,
      @NonNull ViewPager2 pager, @NonNull LinearLayout bottomBarLayout, @NonNull Button btnBottom, @NonNull ImageView collect, @NonNull FrameLayout contentContainer, @NonNull LinearLayout contentLayout, @NonNull LinearLayout expandLayout, @NonNull LinearLayout fastInLayout, @NonNull FrameLayout flModContainer, @NonNull FrameLayout flTopBar, @NonNull FrameLayout headerLayout, @NonNull LinearLayout infoLayout, @NonNull LinearLayout llExclusiveTime, @NonNull View toolbar, @NonNull TextView tvExclusiveTime, @NonNull TextView tvStartGameTip, @NonNull LinearLayout versionsFastInLayout) {
    // Assignment order has no effect, since each line writes a different final field. Java
    // requires every final field to be assigned exactly once in the constructor, so adding a field
    // means adding both a parameter and an assignment.
    this.versionsFastInLayout = versionsFastInLayout;
    this.tvStartGameTip = tvStartGameTip;
    this.tvExclusiveTime = tvExclusiveTime;
    this.toolbar = toolbar;
    this.llExclusiveTime = llExclusiveTime;
    this.infoLayout = infoLayout;
    this.headerLayout = headerLayout;
    this.flTopBar = flTopBar;
    this.flModContainer = flModContainer;
    this.fastInLayout = fastInLayout;
    this.expandLayout = expandLayout;
    this.contentLayout = contentLayout;
    this.contentContainer = contentContainer;
    this.collect = collect;
    this.btnBottom = btnBottom;
    this.bottomBarLayout = bottomBarLayout;
    // rootView is assigned here among the others, and the order still does not matter; only the
    // parameter position has to match the first argument bind passes.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerImage = headerImage;
    this.backgroundLayout = backgroundLayout;
    this.coverImage = coverImage;
    this.coordinatorLayout = coordinatorLayout;
    this.detailLayout = detailLayout;
    this.emptyBackImage = emptyBackImage;
    this.fabButton = fabButton;
    this.scoreAreaLayout = scoreAreaLayout;
    this.commentCountText = commentCountText;
    this.commentHeaderLayout = commentHeaderLayout;
    this.commentMoreImage = commentMoreImage;
    this.commentViewLayout = commentViewLayout;
    this.gameDetailEmptyLayout = gameDetailEmptyLayout;
    this.exitGameButton = exitGameButton;
    this.introLayout = introLayout;
    this.recommendLayout = recommendLayout;
    this.returnGameButton = returnGameButton;
    this.marketRoundImage = marketRoundImage;
    this.marketTitleImage = marketTitleImage;
    this.leContentLayout = leContentLayout;
    this.leCountText = leCountText;
    this.leExplanationImage = leExplanationImage;
    this.leMoreImage = leMoreImage;
    this.leTitleLayout = leTitleLayout;
    this.leWanLayout = leWanLayout;
    this.changelogLayout = changelogLayout;
    this.changelogHeaderLayout = changelogHeaderLayout;
    this.commentRecyclerView = commentRecyclerView;
    this.detailRecyclerView = detailRecyclerView;
    this.recommendRecyclerView = recommendRecyclerView;
    this.tagRecyclerView = tagRecyclerView;
    this.marketAdBanner = marketAdBanner;
    this.gameAccountBindText = gameAccountBindText;
    this.gameAccountBindShortText = gameAccountBindShortText;
    this.gameAccountHelpLayout = gameAccountHelpLayout;
    this.gameAccountHelpShortLayout = gameAccountHelpShortLayout;
    this.gameVersionsLayout = gameVersionsLayout;
    this.gameVersionsAccountLayout = gameVersionsAccountLayout;
    this.gameVersionsShortLayout = gameVersionsShortLayout;
    this.maintainGameText = maintainGameText;
    this.reserveGameText = reserveGameText;
    this.startGameLayout = startGameLayout;
    this.startGameAfterLayout = startGameAfterLayout;
    this.userGameTimeText = userGameTimeText;
    this.userGameTimeLayout = userGameTimeLayout;
    this.shortcutImage = shortcutImage;
    this.shortcutIcon = shortcutIcon;
    this.showTitleLayout = showTitleLayout;
    this.sourceTextOne = sourceTextOne;
    this.sourceTextTwo = sourceTextTwo;
    this.sourceLayout = sourceLayout;
    this.gameDescriptionText = gameDescriptionText;
    this.detailTabLayout = detailTabLayout;
    this.detailTabContainer = detailTabContainer;
    this.detailTabContainerTwo = detailTabContainerTwo;
    this.detailTabTwo = detailTabTwo;
    this.titleDesText = titleDesText;
    this.startGameTitleButton = startGameTitleButton;
    this.changelogText = changelogText;
    this.changelogDateText = changelogDateText;
    this.gameDesText = gameDesText;
    this.gameNameContentLayout = gameNameContentLayout;
    this.gameNameContentText = gameNameContentText;
    this.gameNameEnText = gameNameEnText;
    this.gameSupportText = gameSupportText;
    this.gameVipImage = gameVipImage;
    this.gameLabelText = gameLabelText;
    this.gameTagText = gameTagText;
    this.startGameText = startGameText;
    this.uploadAvatar = uploadAvatar;
    this.pager = pager;
  }

  /**
   * Returns the field set at construction, so repeated calls give the same FrameLayout. When the
   * binding came from inflate, it is the freshly inflated layout root, not the parent it may have
   * been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a root with no parent: it passes null and false. With no parent, the inflater turns
   * none of the root's layout_ attributes into LayoutParams, and the view is not added anywhere.
   */
  @NonNull
  public static ActivityGameDetailV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. attachToParent is never forwarded to the inflater,
   * which always gets false; the attach happens afterwards. As a result, the returned binding's
   * root is the layout root rather than the parent that an attaching inflate would return. When
   * attachToParent is true, parent must be non-null, because it is dereferenced.
   */
  @NonNull
  public static ActivityGameDetailV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false still lets the inflater build LayoutParams of the
    // parent's type from the root's layout_ attributes. addView below then keeps those params.
    View root = inflater.inflate(R.layout.activity_game_detail_v3, parent, false);
    // Adds the root as the last child of parent. This runs before bind, so if bind then throws for
    // a missing view, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, not parent, so lookups stay inside this layout even
    // when parent holds other views.
    return bind(root);
  }

  /**
   * Builds a binding from a view that already holds this layout, without inflating anything.
   * rootView must contain every id below among its descendants and must be a FrameLayout, or this
   * throws. It works for a root inflated elsewhere as long as the same ids and view classes are
   * present.
   */
  @NonNull
  public static ActivityGameDetailV3Binding bind(@NonNull View rootView) {
    // Every child view is required; the id of the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out of it to the throw below, and the only normal
    // exit is the return at its end. The label and the String missingId after the block share a
    // name without conflict, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // id is assigned before each lookup so that, when a check breaks out, it still holds the id
      // that failed. The lookups run in this fixed order, so when two ids are missing, the earlier
      // one in the sequence is reported. For example, if both R.id.fab_btn and R.id.pager are
      // absent, only fab_btn appears in the message.
      id = R.id.appBarLayout;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns the first match in child order. The result is cast to the declared
      // local type, so a view of the wrong class throws ClassCastException here instead of
      // yielding null. If rootView is not a ViewGroup, the lookup returns null and this first
      // check fails.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // The id is R.id.background, while the local variable and the field are named
      // backgroundLayout; only the id has to match the XML.
      id = R.id.background;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.detail_ll;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.empty_back_img;
      ImageView emptyBackImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyBackImage == null) {
        break missingId;
      }

      id = R.id.fab_btn;
      FloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.fl_score_area;
      FrameLayout scoreAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreAreaLayout == null) {
        break missingId;
      }

      id = R.id.game_detail_comment_count;
      TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentCountText == null) {
        break missingId;
      }

      id = R.id.game_detail_comment_header;
      LinearLayout commentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentHeaderLayout == null) {
        break missingId;
      }

      id = R.id.game_detail_comment_more;
      ImageView commentMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreImage == null) {
        break missingId;
      }

      id = R.id.game_detail_comment_view;
      LinearLayout commentViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentViewLayout == null) {
        break missingId;
      }

      id = R.id.game_detail_empty;
      FrameLayout gameDetailEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameDetailEmptyLayout == null) {
        break missingId;
      }

      id = R.id.game_detail_exit_game;
      Button exitGameButton = ViewBindings.findChildViewById(rootView, id);
      if (exitGameButton == null) {
        break missingId;
      }

      id = R.id.game_detail_intro;
      LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.game_detail_recommend;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.game_detail_return_game;
      Button returnGameButton = ViewBindings.findChildViewById(rootView, id);
      if (returnGameButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView marketRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (marketRoundImage == null) {
        break missingId;
      }

      id = R.id.iv_market_title;
      ImageView marketTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (marketTitleImage == null) {
        break missingId;
      }

      id = R.id.le_content;
      FrameLayout leContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (leContentLayout == null) {
        break missingId;
      }

      id = R.id.le_count;
      TextView leCountText = ViewBindings.findChildViewById(rootView, id);
      if (leCountText == null) {
        break missingId;
      }

      id = R.id.le_explanation;
      ImageView leExplanationImage = ViewBindings.findChildViewById(rootView, id);
      if (leExplanationImage == null) {
        break missingId;
      }

      id = R.id.le_more;
      ImageView leMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (leMoreImage == null) {
        break missingId;
      }

      id = R.id.le_title;
      LinearLayoutCompat leTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (leTitleLayout == null) {
        break missingId;
      }

      id = R.id.le_wan;
      LinearLayoutCompat leWanLayout = ViewBindings.findChildViewById(rootView, id);
      if (leWanLayout == null) {
        break missingId;
      }

      id = R.id.ll_changelog;
      LinearLayout changelogLayout = ViewBindings.findChildViewById(rootView, id);
      if (changelogLayout == null) {
        break missingId;
      }

      id = R.id.ll_changelog_header;
      LinearLayout changelogHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (changelogHeaderLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_comment;
      RecyclerView commentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentRecyclerView == null) {
        break missingId;
      }

      // Declared as HorizontalRecyclerView, so this assignment is where a plain RecyclerView under
      // R.id.recycler_view_detail throws ClassCastException.
      id = R.id.recycler_view_detail;
      HorizontalRecyclerView detailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (detailRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_tag;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.riv_market_ad;
      Banner marketAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (marketAdBanner == null) {
        break missingId;
      }

      // Although the variable is a TextView, a Button under this id would also pass, since Button
      // extends TextView.
      id = R.id.rl_game_account_bind;
      TextView gameAccountBindText = ViewBindings.findChildViewById(rootView, id);
      if (gameAccountBindText == null) {
        break missingId;
      }

      id = R.id.rl_game_account_bind_short;
      TextView gameAccountBindShortText = ViewBindings.findChildViewById(rootView, id);
      if (gameAccountBindShortText == null) {
        break missingId;
      }

      id = R.id.rl_game_account_help;
      RelativeLayout gameAccountHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameAccountHelpLayout == null) {
        break missingId;
      }

      id = R.id.rl_game_account_help_short;
      RelativeLayout gameAccountHelpShortLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameAccountHelpShortLayout == null) {
        break missingId;
      }

      id = R.id.rl_game_versions;
      RelativeLayout gameVersionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameVersionsLayout == null) {
        break missingId;
      }

      id = R.id.rl_game_versions_account;
      LinearLayout gameVersionsAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameVersionsAccountLayout == null) {
        break missingId;
      }

      id = R.id.rl_game_versions_short;
      RelativeLayout gameVersionsShortLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameVersionsShortLayout == null) {
        break missingId;
      }

      id = R.id.rl_maintain_game;
      TextView maintainGameText = ViewBindings.findChildViewById(rootView, id);
      if (maintainGameText == null) {
        break missingId;
      }

      id = R.id.rl_reserve_game;
      TextView reserveGameText = ViewBindings.findChildViewById(rootView, id);
      if (reserveGameText == null) {
        break missingId;
      }

      id = R.id.rl_start_game;
      RelativeLayout startGameLayout = ViewBindings.findChildViewById(rootView, id);
      if (startGameLayout == null) {
        break missingId;
      }

      id = R.id.rl_start_game_after;
      LinearLayout startGameAfterLayout = ViewBindings.findChildViewById(rootView, id);
      if (startGameAfterLayout == null) {
        break missingId;
      }

      id = R.id.rl_user_game_time_text;
      TextView userGameTimeText = ViewBindings.findChildViewById(rootView, id);
      if (userGameTimeText == null) {
        break missingId;
      }

      id = R.id.rl_user_game_time_view;
      LinearLayout userGameTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (userGameTimeLayout == null) {
        break missingId;
      }

      id = R.id.shortcutImage;
      ImageView shortcutImage = ViewBindings.findChildViewById(rootView, id);
      if (shortcutImage == null) {
        break missingId;
      }

      id = R.id.shortcut;
      ImageView shortcutIcon = ViewBindings.findChildViewById(rootView, id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.show_title_ll;
      LinearLayout showTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (showTitleLayout == null) {
        break missingId;
      }

      id = R.id.source_tv_one;
      TextView sourceTextOne = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextOne == null) {
        break missingId;
      }

      id = R.id.source_tv_two;
      TextView sourceTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextTwo == null) {
        break missingId;
      }

      id = R.id.source_tv_view;
      LinearLayout sourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceLayout == null) {
        break missingId;
      }

      id = R.id.st_game_description;
      TextView gameDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (gameDescriptionText == null) {
        break missingId;
      }

      // TabLayout here is com.valvavia.sly.android.view.widget.TabLayout, the app's own class. The
      // XML must use that class; a Material TabLayout under this id fails the cast.
      id = R.id.tab_detail;
      TabLayout detailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTabLayout == null) {
        break missingId;
      }

      // Each tab strip has its own container id. bind does not check that a tab sits inside its
      // container; it checks only that all four ids exist somewhere under the root.
      id = R.id.tab_detail_container;
      FrameLayout detailTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailTabContainer == null) {
        break missingId;
      }

      id = R.id.tab_detail_container_two;
      FrameLayout detailTabContainerTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTabContainerTwo == null) {
        break missingId;
      }

      id = R.id.tab_detail_two;
      TabLayout detailTabTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTabTwo == null) {
        break missingId;
      }

      id = R.id.title_des;
      TextView titleDesText = ViewBindings.findChildViewById(rootView, id);
      if (titleDesText == null) {
        break missingId;
      }

      id = R.id.title_start_game;
      Button startGameTitleButton = ViewBindings.findChildViewById(rootView, id);
      if (startGameTitleButton == null) {
        break missingId;
      }

      id = R.id.tv_changelog;
      TextView changelogText = ViewBindings.findChildViewById(rootView, id);
      if (changelogText == null) {
        break missingId;
      }

      id = R.id.tv_changelog_date;
      TextView changelogDateText = ViewBindings.findChildViewById(rootView, id);
      if (changelogDateText == null) {
        break missingId;
      }

      id = R.id.tv_game_des;
      TextView gameDesText = ViewBindings.findChildViewById(rootView, id);
      if (gameDesText == null) {
        break missingId;
      }

      id = R.id.ll_game_name_content;
      LinearLayout gameNameContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameNameContentLayout == null) {
        break missingId;
      }

      id = R.id.tv_game_name_content;
      TextView gameNameContentText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameContentText == null) {
        break missingId;
      }

      id = R.id.tv_game_name_en;
      TextView gameNameEnText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameEnText == null) {
        break missingId;
      }

      id = R.id.tv_game_support;
      TextView gameSupportText = ViewBindings.findChildViewById(rootView, id);
      if (gameSupportText == null) {
        break missingId;
      }

      id = R.id.tv_game_vip_image;
      ImageView gameVipImage = ViewBindings.findChildViewById(rootView, id);
      if (gameVipImage == null) {
        break missingId;
      }

      id = R.id.tv_game_label;
      TextView gameLabelText = ViewBindings.findChildViewById(rootView, id);
      if (gameLabelText == null) {
        break missingId;
      }

      id = R.id.tv_game_tag;
      TextView gameTagText = ViewBindings.findChildViewById(rootView, id);
      if (gameTagText == null) {
        break missingId;
      }

      id = R.id.tv_start_game;
      TextView startGameText = ViewBindings.findChildViewById(rootView, id);
      if (startGameText == null) {
        break missingId;
      }

      id = R.id.upload_img;
      CircleImageView uploadAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uploadAvatar == null) {
        break missingId;
      }

      // ViewPager2 is a final class, so the view under R.id.pager must be exactly a ViewPager2; no
      // subclass can stand in for it.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // From here to the end, the lookups follow the order of the trailing constructor parameters.
      // They still run only after every earlier id has been found.
      id = R.id.bottom_bar_layout;
      LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_bottom;
      Button btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expand_layout;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      id = R.id.fast_in_layout;
      LinearLayout fastInLayout = ViewBindings.findChildViewById(rootView, id);
      if (fastInLayout == null) {
        break missingId;
      }

      id = R.id.fl_mod_container;
      FrameLayout flModContainer = ViewBindings.findChildViewById(rootView, id);
      if (flModContainer == null) {
        break missingId;
      }

      id = R.id.fl_top_bar;
      FrameLayout flTopBar = ViewBindings.findChildViewById(rootView, id);
      if (flTopBar == null) {
        break missingId;
      }

      id = R.id.header_layout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.ll_exclusive_time;
      LinearLayout llExclusiveTime = ViewBindings.findChildViewById(rootView, id);
      if (llExclusiveTime == null) {
        break missingId;
      }

      // Looked up as a plain View, so this check tests only whether the id is present, never which
      // class the view has.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_exclusive_time;
      TextView tvExclusiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExclusiveTime == null) {
        break missingId;
      }

      id = R.id.tv_start_game_tip;
      TextView tvStartGameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStartGameTip == null) {
        break missingId;
      }

      // Last required id. Reaching the return below means every lookup above succeeded.
      id = R.id.versions_fast_in_layout;
      LinearLayout versionsFastInLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionsFastInLayout == null) {
        break missingId;
      }

      // The cast runs only after all lookups. A root that is a ViewGroup but not a FrameLayout
      // therefore passes every check and then throws ClassCastException here, rather than the
      // NullPointerException below. The arguments must stay in the constructor's parameter order,
      // which differs from the lookup order only in where rootView and the early fields sit.
      return new ActivityGameDetailV3Binding((FrameLayout) rootView, appBarLayout, headerImage,
          backgroundLayout, coverImage, coordinatorLayout, detailLayout, emptyBackImage, fabButton,
          scoreAreaLayout, commentCountText, commentHeaderLayout, commentMoreImage,
          commentViewLayout, gameDetailEmptyLayout, exitGameButton, introLayout, recommendLayout,
          returnGameButton, marketRoundImage, marketTitleImage, leContentLayout, leCountText,
          leExplanationImage, leMoreImage, leTitleLayout, leWanLayout, changelogLayout,
          changelogHeaderLayout, commentRecyclerView, detailRecyclerView, recommendRecyclerView,
          tagRecyclerView, marketAdBanner, gameAccountBindText, gameAccountBindShortText,
          gameAccountHelpLayout, gameAccountHelpShortLayout, gameVersionsLayout,
          gameVersionsAccountLayout, gameVersionsShortLayout, maintainGameText, reserveGameText,
          startGameLayout, startGameAfterLayout, userGameTimeText, userGameTimeLayout,
          shortcutImage, shortcutIcon, showTitleLayout, sourceTextOne, sourceTextTwo, sourceLayout,
          gameDescriptionText, detailTabLayout, detailTabContainer, detailTabContainerTwo,
          detailTabTwo, titleDesText, startGameTitleButton, changelogText, changelogDateText,
          gameDesText, gameNameContentLayout, gameNameContentText, gameNameEnText, gameSupportText,
          gameVipImage, gameLabelText, gameTagText, startGameText, uploadAvatar, pager, bottomBarLayout, btnBottom, collect, contentContainer, contentLayout, expandLayout, fastInLayout, flModContainer, flTopBar, headerLayout, infoLayout, llExclusiveTime, toolbar, tvExclusiveTime, tvStartGameTip, versionsFastInLayout);
    }
    // getResourceName gives "package:type/entry". For example, a failed pager lookup reports
    // "com.valvavia.sly.android:id/pager".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break from the labeled block, so id always holds a value assigned
    // inside it. The failure surfaces as a NullPointerException whose message ends with the
    // resource name, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
