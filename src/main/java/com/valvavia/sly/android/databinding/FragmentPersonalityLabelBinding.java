/*
 * Binds the fragment_personality_label layout, whose root is a FrameLayout, into typed fields: an
 * empty-state text, a RecyclerView, a PersonalityLabelListView and a title text. Both inflate
 * overloads funnel into bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null
 * field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.PersonalityLabelListView;

public final class FragmentPersonalityLabelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView personalityLabelEmpty;

  @NonNull
  public final RecyclerView personalityLabelList;

  /**
   * Typed as the custom PersonalityLabelListView, so the view with this id must be that class or a
   * subclass; otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PersonalityLabelListView personalityLabelMineList;

  @NonNull
  public final TextView personalityLabelMineTitle;

  public FragmentPersonalityLabelBinding(@NonNull FrameLayout rootView,
      @NonNull TextView personalityLabelEmpty, @NonNull RecyclerView personalityLabelList,
      @NonNull PersonalityLabelListView personalityLabelMineList,
      @NonNull TextView personalityLabelMineTitle) {
    this.rootView = rootView;
    this.personalityLabelEmpty = personalityLabelEmpty;
    this.personalityLabelList = personalityLabelList;
    this.personalityLabelMineList = personalityLabelMineList;
    this.personalityLabelMineTitle = personalityLabelMineTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalityLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalityLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. The view is added to it below when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personality_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalityLabelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id whose view was not
    // found.
    missingId: {
      id = R.id.personality_label_empty;
      TextView personalityLabelEmpty = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelEmpty == null) {
        break missingId;
      }

      id = R.id.personality_label_list;
      RecyclerView personalityLabelList = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelList == null) {
        break missingId;
      }

      id = R.id.personality_label_mine_list;
      PersonalityLabelListView personalityLabelMineList = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelMineList == null) {
        break missingId;
      }

      id = R.id.personality_label_mine_title;
      TextView personalityLabelMineTitle = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabelMineTitle == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout runs only after all four children are found, so a
      // wrong root type surfaces as a ClassCastException rather than as the missing-view error.
      return new FragmentPersonalityLabelBinding((FrameLayout) rootView, personalityLabelEmpty,
          personalityLabelList, personalityLabelMineList, personalityLabelMineTitle);
    }
    // Converts the saved numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
