/*
 * Binds the activity_game_explain layout, whose root is a NestedScrollView holding one required
 * ImageView. inflate creates the tree and calls bind, which finds the image by id or throws a
 * NullPointerException naming the id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivityGameExplainBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView icGameExplanation;

  public ActivityGameExplainBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView icGameExplanation) {
    this.rootView = rootView;
    this.icGameExplanation = icGameExplanation;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout's own root comes back for bind.
    View root = inflater.inflate(R.layout.activity_game_explain, parent, false);
    // Attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameExplainBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break here means the one ImageView was not found.
    missingId: {
      id = R.id.ic_game_explanation;
      ImageView icGameExplanation = ViewBindings.findChildViewById(rootView, id);
      if (icGameExplanation == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws.
      return new ActivityGameExplainBinding((NestedScrollView) rootView, icGameExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
