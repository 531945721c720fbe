/*
 * Binds item_recommend_at_view, a LinearLayout root holding an Avatar and a nickname label.
 * inflate builds the tree and calls bind, which finds both children by id and throws an exception
 * naming the first one missing. The constructor just stores the found views.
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
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemRecommendAtViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView nickText;

  public ItemRecommendAtViewBinding(@NonNull LinearLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView nickText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickText = nickText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendAtViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendAtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The addView below does any attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_recommend_at_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendAtViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the missing view.
    int id;
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nick_tv;
      TextView nickText = ViewBindings.findChildViewById(rootView, id);
      if (nickText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so it must be a LinearLayout. Avatar is checked before
      // nick_tv, so if both are absent the error names avatar.
      return new ItemRecommendAtViewBinding((LinearLayout) rootView, avatar, nickText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
