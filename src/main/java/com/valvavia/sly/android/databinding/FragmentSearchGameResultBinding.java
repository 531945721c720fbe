/*
 * Binds the fragment_search_game_result layout. inflate loads it and passes the tree to bind,
 * which resolves seven required children by ID and builds the binding around the root. The first
 * missing child stops bind with an exception naming that ID, so a binding bind returns has no null
 * field.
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
 * Binding for fragment_search_game_result.
 */
public final class FragmentSearchGameResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Held as a plain View, as is layoutRecommend2, so callers get only View methods on these two
   * containers without a cast.
   */
  @NonNull
  public final View layoutRecommend;

  @NonNull
  public final View layoutRecommend2;

  @NonNull
  public final RecyclerView rvRecommendGameList2;

  @NonNull
  public final TextView tvRecommendKey;

  @NonNull
  public final RecyclerView rvRecommendGameList;

  @NonNull
  public final TextView tvRecommendKey2;

  @NonNull
  public final RecyclerView rvGameList;

  /**
   * Stores its arguments unchecked; bind is the path that guarantees they are present.
   */
  public FragmentSearchGameResultBinding(@NonNull LinearLayout rootView, @NonNull View layoutRecommend, @NonNull View layoutRecommend2, @NonNull RecyclerView rvRecommendGameList2, @NonNull TextView tvRecommendKey, @NonNull RecyclerView rvRecommendGameList, @NonNull TextView tvRecommendKey2, @NonNull RecyclerView rvGameList) {
    this.rootView = rootView;
    this.layoutRecommend = layoutRecommend;
    this.layoutRecommend2 = layoutRecommend2;
    this.rvRecommendGameList2 = rvRecommendGameList2;
    this.tvRecommendKey = tvRecommendKey;
    this.rvRecommendGameList = rvRecommendGameList;
    this.tvRecommendKey2 = tvRecommendKey2;
    this.rvGameList = rvGameList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchGameResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only to build the root's layout params. If attachToParent is
   * true it must be non-null, because addView is then called on it.
   */
  @NonNull
  public static FragmentSearchGameResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, which bind and
    // the LinearLayout cast depend on.
    View root = inflater.inflate(R.layout.fragment_search_game_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchGameResultBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that on failure it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.layout_recommend;
      // Returns null rather than throwing when no descendant of the root has this ID, which the
      // break below relies on.
      View layoutRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend == null) {
        break missingId;
      }

      id = R.id.layout_recommend2;
      View layoutRecommend2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommend2 == null) {
        break missingId;
      }

      id = R.id.rv_recommend_game_list2;
      RecyclerView rvRecommendGameList2 = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendGameList2 == null) {
        break missingId;
      }

      id = R.id.tv_recommend_key;
      TextView tvRecommendKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendKey == null) {
        break missingId;
      }

      id = R.id.rv_recommend_game_list;
      RecyclerView rvRecommendGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendGameList == null) {
        break missingId;
      }

      id = R.id.tv_recommend_key2;
      TextView tvRecommendKey2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendKey2 == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView rvGameList = ViewBindings.findChildViewById(rootView, id);
      if (rvGameList == null) {
        break missingId;
      }

      // Only reached after all seven checks pass; a root that is not a LinearLayout fails this
      // cast.
      return new FragmentSearchGameResultBinding((LinearLayout) rootView, layoutRecommend, layoutRecommend2, rvRecommendGameList2, tvRecommendKey, rvRecommendGameList, tvRecommendKey2, rvGameList);
    }
    // For example, with tv_recommend_key absent the checks stop there and this resolves
    // R.id.tv_recommend_key to its full resource name for the message; the later IDs are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
