/*
 * Inflates or binds fragment_explan and keeps a reference to its explain_text TextView under a
 * LinearLayout root. inflate delegates to bind. bind returns the binding when explain_text is
 * present, and otherwise throws a NullPointerException naming that id.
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
 * Binding for fragment_explan.
 */
public final class FragmentExplanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView explainText;

  public FragmentExplanBinding(@NonNull LinearLayout rootView, @NonNull TextView explainText) {
    this.rootView = rootView;
    this.explainText = explainText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_explan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.explain_text;
      // explain_text is the only id checked, so it is the only name the error path can report.
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentExplanBinding((LinearLayout) rootView, explainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
