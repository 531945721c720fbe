/*
 * Gives an activity typed access to the views of the society honor layout, including a refresh
 * layout, a title bar, a scroll view and three recycler lists. Either inflate overload ends in
 * bind, which can also be called on an already inflated root. bind looks up twenty-nine child
 * views by ID in a fixed order. Four of them are includes, and each is wrapped in its own nested
 * binding before the constructor receives it. The first ID that cannot be found aborts the lookup
 * with an exception, and every field is final once the binding exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_honor.
 */
public final class ActivitySocietyHonorBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given root to LinearLayout, so the layout must keep a
   * LinearLayout as its top element.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  /**
   * Held with its refresh library type, so refresh-specific methods can be called without a cast.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed only as View. Like societyRanking, the medal wall and explain views and activeDes, it
   * needs a cast before any subclass-specific call.
   */
  @NonNull
  public final View shareSearch;

  @NonNull
  public final TextView societyLevelTitle;

  /**
   * A nested binding for an included nameplate layout, not a view. Its fields reach the views
   * inside the include.
   */
  @NonNull
  public final SocietyNameplateBinding societyNameTitle;

  @NonNull
  public final View societyRanking;

  @NonNull
  public final View societyMedalWall;

  @NonNull
  public final View societyMedalWallExplain;

  @NonNull
  public final View societyMatchExplain;

  @NonNull
  public final View activeDes;

  /**
   * Held with the title bar library's own type, so its methods need no cast.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView societyName;

  @NonNull
  public final ImageView societyLevelIcon;

  @NonNull
  public final ImageView societyHead;

  @NonNull
  public final TextView currentActiveVal;

  @NonNull
  public final TextView totalActiveVal;

  @NonNull
  public final ImageView societyLeader;

  @NonNull
  public final TextView societyLeaderNickName;

  /**
   * One of three SocietyHonorLevelBinding fields. Each wraps a separate include, so the three sets
   * of views inside are distinct objects.
   */
  @NonNull
  public final SocietyHonorLevelBinding societyHeaderLevel;

  @NonNull
  public final ImageView firstAssistant;

  @NonNull
  public final TextView firstAssistantNickName;

  /**
   * Bound from the society_first_vp_level include, independent of the leader's level binding
   * above.
   */
  @NonNull
  public final SocietyHonorLevelBinding societyFirstVpLevel;

  @NonNull
  public final ImageView secondAssistant;

  @NonNull
  public final TextView secondAssistantNickName;

  @NonNull
  public final SocietyHonorLevelBinding societySecondVpLevel;

  @NonNull
  public final RecyclerView societyMedalList;

  @NonNull
  public final RecyclerView societyMatchList;

  @NonNull
  public final RecyclerView societyInteractList;

  /**
   * Only stores what it is given and checks nothing. Code that calls it directly rather than
   * through bind must supply the views and nested bindings of this layout itself.
   */
  public ActivitySocietyHonorBinding(@NonNull LinearLayout rootView, @NonNull TextView backBtn, @NonNull SmartRefreshLayout refreshLayout, @NonNull View shareSearch, @NonNull TextView societyLevelTitle, @NonNull SocietyNameplateBinding societyNameTitle, @NonNull View societyRanking, @NonNull View societyMedalWall, @NonNull View societyMedalWallExplain, @NonNull View societyMatchExplain, @NonNull View activeDes, @NonNull TitleBar titleBar, @NonNull NestedScrollView scrollView, @NonNull TextView societyName, @NonNull ImageView societyLevelIcon, @NonNull ImageView societyHead, @NonNull TextView currentActiveVal, @NonNull TextView totalActiveVal, @NonNull ImageView societyLeader, @NonNull TextView societyLeaderNickName, @NonNull SocietyHonorLevelBinding societyHeaderLevel, @NonNull ImageView firstAssistant, @NonNull TextView firstAssistantNickName, @NonNull SocietyHonorLevelBinding societyFirstVpLevel, @NonNull ImageView secondAssistant, @NonNull TextView secondAssistantNickName, @NonNull SocietyHonorLevelBinding societySecondVpLevel, @NonNull RecyclerView societyMedalList, @NonNull RecyclerView societyMatchList, @NonNull RecyclerView societyInteractList) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.refreshLayout = refreshLayout;
    this.shareSearch = shareSearch;
    this.societyLevelTitle = societyLevelTitle;
    this.societyNameTitle = societyNameTitle;
    this.societyRanking = societyRanking;
    this.societyMedalWall = societyMedalWall;
    this.societyMedalWallExplain = societyMedalWallExplain;
    this.societyMatchExplain = societyMatchExplain;
    this.activeDes = activeDes;
    this.titleBar = titleBar;
    this.scrollView = scrollView;
    this.societyName = societyName;
    this.societyLevelIcon = societyLevelIcon;
    this.societyHead = societyHead;
    this.currentActiveVal = currentActiveVal;
    this.totalActiveVal = totalActiveVal;
    this.societyLeader = societyLeader;
    this.societyLeaderNickName = societyLeaderNickName;
    this.societyHeaderLevel = societyHeaderLevel;
    this.firstAssistant = firstAssistant;
    this.firstAssistantNickName = firstAssistantNickName;
    this.societyFirstVpLevel = societyFirstVpLevel;
    this.secondAssistant = secondAssistant;
    this.secondAssistantNickName = secondAssistantNickName;
    this.societySecondVpLevel = societySecondVpLevel;
    this.societyMedalList = societyMedalList;
    this.societyMatchList = societyMatchList;
    this.societyInteractList = societyInteractList;
  }

  /**
   * Returns the LinearLayout the binding was built with, the view suitable to pass to
   * setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySocietyHonorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyHonorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which bind needs. Parent, if given, only
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_society_honor, parent, false);
    // Attaching is done separately after inflation. Parent must be non-null when attachToParent is
    // true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw, so no inflated view is returned in that case.
    return bind(root);
  }

  /**
   * Requires rootView to be the inflated root of this layout. It resolves every required child and
   * returns a new binding, or throws naming the first absent ID.
   */
  @NonNull
  public static ActivitySocietyHonorBinding bind(@NonNull View rootView) {
    // Always holds the ID being looked up, so once a lookup breaks out it still names the view
    // that was missing.
    int id;
    // The labelled block gives one exit for failures. A null result breaks to the error code
    // below, while the return inside is reached only with all twenty-nine views found.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the ID. The result type is inferred from the local, so a view of another class
      // throws ClassCastException.
      id = R.id.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.share_search;
      View shareSearch = ViewBindings.findChildViewById(rootView, id);
      if (shareSearch == null) {
        break missingId;
      }

      id = R.id.society_level_title;
      TextView societyLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (societyLevelTitle == null) {
        break missingId;
      }

      // The include's root is first found as a plain View and then wrapped below.
      id = R.id.society_name_title;
      View societyNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (societyNameTitle == null) {
        break missingId;
      }
      // Hands the include's root to the nameplate binding, which resolves the views inside it
      // before the remaining IDs here are checked.
      SocietyNameplateBinding binding_societyNameTitle = SocietyNameplateBinding.bind(societyNameTitle);

      id = R.id.society_ranking;
      View societyRanking = ViewBindings.findChildViewById(rootView, id);
      if (societyRanking == null) {
        break missingId;
      }

      id = R.id.society_medal_wall;
      View societyMedalWall = ViewBindings.findChildViewById(rootView, id);
      if (societyMedalWall == null) {
        break missingId;
      }

      id = R.id.society_medal_wall_explain;
      View societyMedalWallExplain = ViewBindings.findChildViewById(rootView, id);
      if (societyMedalWallExplain == null) {
        break missingId;
      }

      id = R.id.society_match_explain;
      View societyMatchExplain = ViewBindings.findChildViewById(rootView, id);
      if (societyMatchExplain == null) {
        break missingId;
      }

      id = R.id.active_des;
      View activeDes = ViewBindings.findChildViewById(rootView, id);
      if (activeDes == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.society_name;
      TextView societyName = ViewBindings.findChildViewById(rootView, id);
      if (societyName == null) {
        break missingId;
      }

      id = R.id.society_level_icon;
      ImageView societyLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (societyLevelIcon == null) {
        break missingId;
      }

      id = R.id.society_head;
      ImageView societyHead = ViewBindings.findChildViewById(rootView, id);
      if (societyHead == null) {
        break missingId;
      }

      id = R.id.current_active_val;
      TextView currentActiveVal = ViewBindings.findChildViewById(rootView, id);
      if (currentActiveVal == null) {
        break missingId;
      }

      id = R.id.total_active_val;
      TextView totalActiveVal = ViewBindings.findChildViewById(rootView, id);
      if (totalActiveVal == null) {
        break missingId;
      }

      id = R.id.society_leader;
      ImageView societyLeader = ViewBindings.findChildViewById(rootView, id);
      if (societyLeader == null) {
        break missingId;
      }

      id = R.id.society_leader_nick_name;
      TextView societyLeaderNickName = ViewBindings.findChildViewById(rootView, id);
      if (societyLeaderNickName == null) {
        break missingId;
      }

      id = R.id.society_header_level;
      View societyHeaderLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyHeaderLevel == null) {
        break missingId;
      }
      // Wraps the leader's level include. The same wrapping follows for both assistant includes,
      // each with its own ID.
      SocietyHonorLevelBinding binding_societyHeaderLevel = SocietyHonorLevelBinding.bind(societyHeaderLevel);

      id = R.id.first_assistant;
      ImageView firstAssistant = ViewBindings.findChildViewById(rootView, id);
      if (firstAssistant == null) {
        break missingId;
      }

      id = R.id.first_assistant_nick_name;
      TextView firstAssistantNickName = ViewBindings.findChildViewById(rootView, id);
      if (firstAssistantNickName == null) {
        break missingId;
      }

      id = R.id.society_first_vp_level;
      View societyFirstVpLevel = ViewBindings.findChildViewById(rootView, id);
      if (societyFirstVpLevel == null) {
        break missingId;
      }
      SocietyHonorLevelBinding binding_societyFirstVpLevel = SocietyHonorLevelBinding.bind(societyFirstVpLevel);

      id = R.id.second_assistant;
      ImageView secondAssistant = ViewBindings.findChildViewById(rootView, id);
      if (secondAssistant == null) {
        break missingId;
      }

      id = R.id.second_assistant_nick_name;
      TextView secondAssistantNickName = ViewBindings.findChildViewById(rootView, id);
      if (secondAssistantNickName == null) {
        break missingId;
      }

      id = R.id.society_second_vp_level;
      View societySecondVpLevel = ViewBindings.findChildViewById(rootView, id);
      if (societySecondVpLevel == null) {
        break missingId;
      }
      SocietyHonorLevelBinding binding_societySecondVpLevel = SocietyHonorLevelBinding.bind(societySecondVpLevel);

      id = R.id.society_medal_list;
      RecyclerView societyMedalList = ViewBindings.findChildViewById(rootView, id);
      if (societyMedalList == null) {
        break missingId;
      }

      id = R.id.society_match_list;
      RecyclerView societyMatchList = ViewBindings.findChildViewById(rootView, id);
      if (societyMatchList == null) {
        break missingId;
      }

      id = R.id.society_interact_list;
      RecyclerView societyInteractList = ViewBindings.findChildViewById(rootView, id);
      if (societyInteractList == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast to LinearLayout throws
      // ClassCastException if the layout's root is another class. The argument order must match
      // the constructor's parameter order, and many neighbouring parameters share a type, so a
      // swap would still compile.
      return new ActivitySocietyHonorBinding((LinearLayout) rootView, backBtn, refreshLayout, shareSearch, societyLevelTitle, binding_societyNameTitle, societyRanking, societyMedalWall, societyMedalWallExplain, societyMatchExplain, activeDes, titleBar, scrollView, societyName, societyLevelIcon, societyHead, currentActiveVal, totalActiveVal, societyLeader, societyLeaderNickName, binding_societyHeaderLevel, firstAssistant, firstAssistantNickName, binding_societyFirstVpLevel, secondAssistant, secondAssistantNickName, binding_societySecondVpLevel, societyMedalList, societyMatchList, societyInteractList);
    }
    // Converts the numeric ID to its full resource name, of the form package:id/entry. The message
    // then names the view, for example back_btn when that is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, since no later lookup runs after a break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
