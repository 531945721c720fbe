/*
 * Binds the play rule layout, whose only required child is a single text view, so inflate and bind
 * come down to one lookup plus the root cast.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_society_honor_play_rule.
 */
public final class ActivitySocietyHonorPlayRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView1;

  /**
   * Stores the root and the text view as given, without checking them.
   */
  public ActivitySocietyHonorPlayRuleBinding(@NonNull LinearLayout rootView, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocietyHonorPlayRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocietyHonorPlayRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning this layout's own root, which bind needs. Attaching is done
    // below when requested.
    View root = inflater.inflate(R.layout.activity_society_honor_play_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocietyHonorPlayRuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Null from findChildViewById means no view under the root has this ID, which sends control
      // to the error path.
      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new ActivitySocietyHonorPlayRuleBinding((LinearLayout) rootView, textView1);
    }
    // Resolves the ID to its package:id/entry name, so the exception names text_view1 rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
