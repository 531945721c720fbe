/*
 * Holds typed references to the views of the fragment_search_all_result layout so callers avoid
 * repeated ID lookups. Either inflate overload loads the layout and hands the resulting tree to
 * bind. bind looks up all twenty-one required children by ID and passes them, with the root, to
 * the constructor, which sets each final field once. Callers that already have an inflated tree
 * call bind directly. bind stops at the first child it cannot find and throws, so a binding it
 * returns never holds a null child.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_search_all_result.
 */
public final class FragmentSearchAllResultBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout gameLayout;

  @NonNull
  public final RecyclerView gameList;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final RecyclerView societyList;

  @NonNull
  public final RecyclerView userList;

  @NonNull
  public final RecyclerView groupList;

  /**
   * Typed as a plain View, unlike its sibling containers, so only View methods are available
   * without a cast; recommendLayout2 is the same.
   */
  @NonNull
  public final View recommendLayout1;

  @NonNull
  public final RecyclerView recommendList2;

  @NonNull
  public final View recommendLayout2;

  @NonNull
  public final LinearLayout gameTitleLayout;

  @NonNull
  public final LinearLayout roomLayout;

  @NonNull
  public final LinearLayout societyLayout;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView recommendTitle1;

  @NonNull
  public final RecyclerView recommendList1;

  @NonNull
  public final TextView recommendTitle2;

  @NonNull
  public final LinearLayout roomTitleLayout;

  @NonNull
  public final LinearLayout societyTitleLayout;

  @NonNull
  public final LinearLayout userTitleLayout;

  @NonNull
  public final LinearLayout groupTitleLayout;

  /**
   * Takes the root and all child views in the same order bind resolves them. It stores them
   * without checking, so callers who skip bind must supply non-null views themselves.
   */
  public FragmentSearchAllResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gameLayout, @NonNull RecyclerView gameList, @NonNull RecyclerView roomList, @NonNull RecyclerView societyList, @NonNull RecyclerView userList, @NonNull RecyclerView groupList, @NonNull View recommendLayout1, @NonNull RecyclerView recommendList2, @NonNull View recommendLayout2, @NonNull LinearLayout gameTitleLayout, @NonNull LinearLayout roomLayout, @NonNull LinearLayout societyLayout, @NonNull LinearLayout userLayout, @NonNull LinearLayout groupLayout, @NonNull TextView recommendTitle1, @NonNull RecyclerView recommendList1, @NonNull TextView recommendTitle2, @NonNull LinearLayout roomTitleLayout, @NonNull LinearLayout societyTitleLayout, @NonNull LinearLayout userTitleLayout, @NonNull LinearLayout groupTitleLayout) {
    this.rootView = rootView;
    this.gameLayout = gameLayout;
    this.gameList = gameList;
    this.roomList = roomList;
    this.societyList = societyList;
    this.userList = userList;
    this.groupList = groupList;
    this.recommendLayout1 = recommendLayout1;
    this.recommendList2 = recommendList2;
    this.recommendLayout2 = recommendLayout2;
    this.gameTitleLayout = gameTitleLayout;
    this.roomLayout = roomLayout;
    this.societyLayout = societyLayout;
    this.userLayout = userLayout;
    this.groupLayout = groupLayout;
    this.recommendTitle1 = recommendTitle1;
    this.recommendList1 = recommendList1;
    this.recommendTitle2 = recommendTitle2;
    this.roomTitleLayout = roomTitleLayout;
    this.societyTitleLayout = societyTitleLayout;
    this.userTitleLayout = userTitleLayout;
    this.groupTitleLayout = groupTitleLayout;
  }

  /**
   * Returns the root stored at construction, the view a fragment would hand back as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentSearchAllResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, reaches the inflater only so the root's layout params are built for
   * it; attaching is done separately below. With attachToParent true the parent must be non-null,
   * since addView is called on it directly.
   */
  @NonNull
  public static FragmentSearchAllResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned view is the layout root
    // itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_search_all_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing child throws only after the root has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child below rootView and builds the binding from them; used by inflate
   * and by callers holding an already inflated view.
   */
  @NonNull
  public static FragmentSearchAllResultBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a failed check it names exactly the child
    // that was absent.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; the block ends in a
    // return, so a break is the only way to reach the throw.
    missingId: {
      id = R.id.game_layout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing has this ID.
      LinearLayout gameLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.game_list;
      RecyclerView gameList = ViewBindings.findChildViewById(rootView, id);
      if (gameList == null) {
        break missingId;
      }

      id = R.id.room_list;
      RecyclerView roomList = ViewBindings.findChildViewById(rootView, id);
      if (roomList == null) {
        break missingId;
      }

      id = R.id.society_list;
      RecyclerView societyList = ViewBindings.findChildViewById(rootView, id);
      if (societyList == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.recommend_layout1;
      View recommendLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout1 == null) {
        break missingId;
      }

      id = R.id.recommend_list2;
      RecyclerView recommendList2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendList2 == null) {
        break missingId;
      }

      id = R.id.recommend_layout2;
      View recommendLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout2 == null) {
        break missingId;
      }

      id = R.id.game_title_layout;
      LinearLayout gameTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameTitleLayout == null) {
        break missingId;
      }

      id = R.id.room_layout;
      LinearLayout roomLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomLayout == null) {
        break missingId;
      }

      id = R.id.society_layout;
      LinearLayout societyLayout = ViewBindings.findChildViewById(rootView, id);
      if (societyLayout == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.group_layout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.recommend_title1;
      TextView recommendTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle1 == null) {
        break missingId;
      }

      id = R.id.recommend_list1;
      RecyclerView recommendList1 = ViewBindings.findChildViewById(rootView, id);
      if (recommendList1 == null) {
        break missingId;
      }

      id = R.id.recommend_title2;
      TextView recommendTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle2 == null) {
        break missingId;
      }

      id = R.id.room_title_layout;
      LinearLayout roomTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleLayout == null) {
        break missingId;
      }

      id = R.id.society_title_layout;
      LinearLayout societyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (societyTitleLayout == null) {
        break missingId;
      }

      id = R.id.user_title_layout;
      LinearLayout userTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTitleLayout == null) {
        break missingId;
      }

      id = R.id.group_title_layout;
      LinearLayout groupTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentSearchAllResultBinding((LinearLayout) rootView, gameLayout, gameList, roomList, societyList, userList, groupList, recommendLayout1, recommendList2, recommendLayout2, gameTitleLayout, roomLayout, societyLayout, userLayout, groupLayout, recommendTitle1, recommendList1, recommendTitle2, roomTitleLayout, societyTitleLayout, userTitleLayout, groupTitleLayout);
    }
    // For example, if game_list is absent, id still holds R.id.game_list here, and the message
    // ends with its full resource name in the form package:id/game_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in a fixed order, so when several children are missing only the first one
    // checked is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
