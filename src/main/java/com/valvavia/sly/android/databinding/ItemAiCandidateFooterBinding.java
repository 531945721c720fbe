/*
 * Binds the item_ai_candidate_footer layout, whose whole content is a single TextView used as its
 * root. There are no children to look up, so bind only wraps the root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemAiCandidateFooterBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemAiCandidateFooterBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiCandidateFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiCandidateFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_candidate_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiCandidateFooterBinding bind(@NonNull View rootView) {
    // A null root is rejected here with a NullPointerException named for the parameter, before the
    // cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the inflated root to be a TextView; otherwise it throws
    // ClassCastException.
    return new ItemAiCandidateFooterBinding((TextView) rootView);
  }
}
