/*
 * Binds the first_line layout, a LinearLayout root holding two text views and an icon, and exposes
 * them as fields. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * each child by id in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FirstLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under R.id.userName, so the layout must give this text view that id.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView secondText;

  public FirstLineBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull ImageView icon, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.icon = icon;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; when attachToParent is true, addView attaches the root
    // before binding.
    View root = inflater.inflate(R.layout.first_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the three children in order, so if both the icon and the second text are absent, the
   * message names only the icon's id.
   */
  @NonNull
  public static FirstLineBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.userName;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // The icon and the second text are looked up by literal ids with no R field behind them, so
      // each must equal the id the layout assigns; if it does not, the exception below resolves
      // and reports this number.
      id = 2131367363;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131367394;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, matching getRoot's return type.
      return new FirstLineBinding((LinearLayout) rootView, firstText, icon, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
