/*
 * Binds R.layout.activity_create_vote: a LinearLayout root plus four views found under R.id.c,
 * R.id.b, R.id.e and R.id.d. inflate creates the tree and routes it through bind. bind looks them
 * up in the order c, b, e, d, builds the binding only when all four are present, and otherwise
 * throws with the first id it could not find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_create_vote.
 */
public final class ActivityCreateVoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView c;

  /**
   * Typed as plain View, so any view class at R.id.b satisfies the lookup.
   */
  @NonNull
  public final View b;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final TextView d;

  public ActivityCreateVoteBinding(@NonNull LinearLayout rootView, @NonNull TextView c, @NonNull View b, @NonNull RecyclerView e, @NonNull TextView d) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
    this.e = e;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; when attachToParent is true, the explicit
    // addView attaches the view, and the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_create_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateVoteBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order fixes which id is reported. If both e and d are absent, the block exits at
    // e, so R.id.e is named.
    missingId: {
      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.b;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // Arguments follow the constructor's order (c, b, e, d), which matches the lookup order.
      return new ActivityCreateVoteBinding((LinearLayout) rootView, c, b, e, d);
    }
    // The numeric id is turned into its resource name to build the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
