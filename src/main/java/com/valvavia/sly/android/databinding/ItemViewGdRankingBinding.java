/*
 * Binds the item_view_gd_ranking layout: a LinearLayout root with an avatar, three icon images,
 * ranking text fields and a nested second line. bind resolves each child by id in order. The
 * second line is found as a plain View and handed to SecondLineBinding.bind, and the resulting
 * holder is stored in place of the view. The first missing child stops binding with a
 * NullPointerException that names its resource id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewGdRankingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final ImageView rankIcon;

  @NonNull
  public final ImageView userTagIcon;

  @NonNull
  public final SecondLineBinding secondLine;

  @NonNull
  public final TextView rankingIndex;

  @NonNull
  public final TextView score;

  /**
   * secondLine is taken as a SecondLineBinding holder rather than a view. Parameters follow bind's
   * lookup order, not the field order.
   */
  public ItemViewGdRankingBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull ImageView genderIcon, @NonNull ImageView rankIcon, @NonNull ImageView userTagIcon,
      @NonNull SecondLineBinding secondLine, @NonNull TextView content,
      @NonNull TextView rankingIndex, @NonNull TextView detail, @NonNull TextView score) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.detail = detail;
    this.genderIcon = genderIcon;
    this.rankIcon = rankIcon;
    this.userTagIcon = userTagIcon;
    this.secondLine = secondLine;
    this.rankingIndex = rankingIndex;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGdRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGdRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the returned root is the layout's LinearLayout, and is
    // added to the parent only on request. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.item_view_gd_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGdRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view. For
    // example, if iv_rank is absent, the message names iv_rank, and iv_user_tag and later views
    // are never searched.
    missingId: {
      id = 2131362053;
      Avatar avatar = ViewBindings.findChildViewById(rootView, 2131362053);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView genderIcon = ViewBindings.findChildViewById(rootView, R.id.iv_gender);
      if (genderIcon == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, R.id.iv_rank);
      if (rankIcon == null) {
        break missingId;
      }

      id = R.id.iv_user_tag;
      ImageView userTagIcon = ViewBindings.findChildViewById(rootView, R.id.iv_user_tag);
      if (userTagIcon == null) {
        break missingId;
      }

      id = 2131366069;
      // Only presence is checked here, since the nested holder is built from a plain View.
      View secondLine = ViewBindings.findChildViewById(rootView, 2131366069);
      if (secondLine == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and resolves the second line's own
      // children within that subtree. Throughout that call, id still holds the second line's id.
      SecondLineBinding binding_secondLine = SecondLineBinding.bind(secondLine);

      id = com.valvavia.sly.android.R.id.tv_content;
      TextView content = ViewBindings.findChildViewById(rootView,
          com.valvavia.sly.android.R.id.tv_content);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_ranking_index;
      TextView rankingIndex = ViewBindings.findChildViewById(rootView, R.id.tv_ranking_index);
      if (rankingIndex == null) {
        break missingId;
      }

      id = 2131367286;
      TextView detail = ViewBindings.findChildViewById(rootView, 2131367286);
      if (detail == null) {
        break missingId;
      }

      id = 2131367394;
      TextView score = ViewBindings.findChildViewById(rootView, 2131367394);
      if (score == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order, which is also the lookup order.
      return new ItemViewGdRankingBinding((LinearLayout) rootView, avatar, genderIcon, rankIcon,
          userTagIcon, binding_secondLine, content, rankingIndex, detail, score);
    }
    // Converts the id left by the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
