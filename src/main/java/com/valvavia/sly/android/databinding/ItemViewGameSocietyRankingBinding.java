/*
 * Binds the item_view_game_society_ranking layout, whose root is a ConstraintLayout, to typed
 * fields. These include a rounded avatar image, a horizontal tag list and two DrawableText labels.
 * inflate creates the root without attaching it, and bind resolves nine required children, one of
 * them by the platform id android.R.id.text1. A missing child ends the lookups with a
 * NullPointerException naming the first absent id. Otherwise the holder is built from the found
 * views in lookup order.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewGameSocietyRankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final HorizontalRecyclerView playTagList;

  @NonNull
  public final DrawableText rankingText;

  @NonNull
  public final DrawableText tagText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * The parameters follow bind's lookup order, starting with title, rather than field order,
   * because bind passes its locals by position.
   */
  public ItemViewGameSocietyRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull RoundedImageView avatarImage, @NonNull TextView info,
      @NonNull DrawableText tagText, @NonNull TextView subtitle,
      @NonNull LinearLayout nameContainer, @NonNull HorizontalRecyclerView playTagList,
      @NonNull DrawableText rankingText, @NonNull TextView label) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.info = info;
    this.label = label;
    this.nameContainer = nameContainer;
    this.playTagList = playTagList;
    this.rankingText = rankingText;
    this.tagText = tagText;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewGameSocietyRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the returned view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewGameSocietyRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the root is the ConstraintLayout itself, then
    // added only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_game_society_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewGameSocietyRankingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Lookups run in a fixed order, and each assigns id before searching, so the message reports
    // the earliest missing view. If title and avatarImage resolve but info does not, id holds the
    // value assigned just before info's lookup.
    missingId: {
      id = 2131366313;
      TextView title = ViewBindings.findChildViewById(rootView, 2131366313);
      if (title == null) {
        break missingId;
      }

      id = 2131366340;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, 2131366340);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131366369;
      TextView info = ViewBindings.findChildViewById(rootView, 2131366369);
      if (info == null) {
        break missingId;
      }

      id = 2131366403;
      DrawableText tagText = ViewBindings.findChildViewById(rootView, 2131366403);
      if (tagText == null) {
        break missingId;
      }

      id = 2131366410;
      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131366410);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.society_name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView,
          R.id.society_name_container);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.society_play_tag;
      HorizontalRecyclerView playTagList = ViewBindings.findChildViewById(rootView,
          R.id.society_play_tag);
      if (playTagList == null) {
        break missingId;
      }

      id = R.id.society_ranking;
      DrawableText rankingText = ViewBindings.findChildViewById(rootView, R.id.society_ranking);
      if (rankingText == null) {
        break missingId;
      }

      // label is matched by the platform id text1, so the layout must give that id to a TextView
      // under rootView. If it is missing, getResourceName reports it under the android package.
      id = android.R.id.text1;
      TextView label = ViewBindings.findChildViewById(rootView, android.R.id.text1);
      if (label == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemViewGameSocietyRankingBinding((ConstraintLayout) rootView, title,
          avatarImage, info, tagText, subtitle, nameContainer, playTagList, rankingText, label);
    }
    // Turns the numeric id left by the break into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
