/*
 * Binds the activity_ym_forgetpassword layout, holding its LinearLayout root and the single
 * action_text TextView. inflate builds the tree and passes the root to bind, which throws a
 * NullPointerException naming action_text when that view is absent.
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
 * Binding for activity_ym_forgetpassword.
 */
public final class ActivityYmForgetpasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  public ActivityYmForgetpasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYmForgetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYmForgetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ym_forgetpassword, parent, false);
    if (attachToParent) {
      // Attaching is done here rather than by the inflater. With attachToParent true, parent must
      // be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYmForgetpasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout because the holder's root field and getRoot are typed
      // that way. A layout with a different root class fails here with a ClassCastException.
      return new ActivityYmForgetpasswordBinding((LinearLayout) rootView, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
