/*
 * Binds the fragment_society_ranking_container layout to a RadioGroup and one RadioButton under a
 * LinearLayout root. inflate loads the layout and passes it to bind. bind looks up the group, then
 * the button, and throws naming the first absent ID.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_society_ranking_container. The default rank type is the week button.
 */
public final class FragmentSocietyRankingContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup rankTypeGroup;

  /**
   * Bound to R.id.society_rank_type_week, an ID that does not match the field name, so renaming
   * that ID in the layout breaks the lookup in bind.
   */
  @NonNull
  public final RadioButton defaultRankTypeButton;

  public FragmentSocietyRankingContainerBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rankTypeGroup, @NonNull RadioButton defaultRankTypeButton) {
    this.rootView = rootView;
    this.rankTypeGroup = rankTypeGroup;
    this.defaultRankTypeButton = defaultRankTypeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocietyRankingContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocietyRankingContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching follows by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_society_ranking_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocietyRankingContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rank_type_group;
      RadioGroup rankTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rankTypeGroup == null) {
        break missingId;
      }

      // Because the field name and this ID differ, a missing week button is reported as
      // society_rank_type_week.
      id = R.id.society_rank_type_week;
      RadioButton defaultRankTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultRankTypeButton == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for the cast.
      return new FragmentSocietyRankingContainerBinding((LinearLayout) rootView, rankTypeGroup, defaultRankTypeButton);
    }
    // With rank_type_group absent the button is never looked up, and the message names
    // rank_type_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
