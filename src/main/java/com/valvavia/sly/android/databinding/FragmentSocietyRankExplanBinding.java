/*
 * Binds the fragment_society_rank_explan layout to a TextView and a plain View under a
 * LinearLayout root. inflate loads the layout and passes it to bind. bind finds both children by
 * ID and throws naming the first one absent.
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
 * Binding for fragment_society_rank_explan.
 */
public final class FragmentSocietyRankExplanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExplain;

  /**
   * Kept as a plain View bound to R.id.dec, so any widget type under that ID is accepted.
   */
  @NonNull
  public final View dec;

  public FragmentSocietyRankExplanBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExplain, @NonNull View dec) {
    this.rootView = rootView;
    this.tvExplain = tvExplain;
    this.dec = dec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSocietyRankExplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocietyRankExplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_society_rank_explan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocietyRankExplanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.dec;
      View dec = ViewBindings.findChildViewById(rootView, id);
      if (dec == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root to be a LinearLayout.
      return new FragmentSocietyRankExplanBinding((LinearLayout) rootView, tvExplain, dec);
    }
    // If tv_explain is missing, dec is never looked up and the message names tv_explain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
