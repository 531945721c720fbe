/*
 * Wraps one inflated item_view_intimate_history layout and keeps typed references to its avatar,
 * its three button TextViews and its four text fields, so callers do not repeat findViewById
 * calls. inflate turns the layout resource into a view tree and passes the root to bind. bind
 * looks up each required child by ID in a fixed order and builds the binding only when every child
 * is present. The first absent child stops the lookup, and bind throws a NullPointerException
 * naming that ID. The root must be a ConstraintLayout, because bind casts it before calling the
 * constructor.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewIntimateHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView userNameText;

  public ItemViewIntimateHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull Avatar avatar,
      @NonNull TextView agreeButton, @NonNull TextView cancelButton, @NonNull TextView dateText,
      @NonNull TextView descText, @NonNull TextView rejectButton, @NonNull TextView statusText,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.agreeButton = agreeButton;
    this.cancelButton = cancelButton;
    this.dateText = dateText;
    this.descText = descText;
    this.rejectButton = rejectButton;
    this.statusText = statusText;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewIntimateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so parent only supplies the root's
   * layout parameters; when attachToParent is true the root is added by hand afterwards, which
   * needs a non-null parent.
   */
  @NonNull
  public static ItemViewIntimateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_intimate_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewIntimateHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource ID into id before searching, so a break out of this block
    // leaves id holding exactly the ID that was not found; if two views were missing, only the
    // earlier one in this order is reported.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.intimate_agree;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.intimate_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.intimate_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.intimate_des;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.intimate_reject;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.intimate_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead of the missing-ID message.
      return new ItemViewIntimateHistoryBinding((ConstraintLayout) rootView, avatar, agreeButton,
          cancelButton, dateText, descText, rejectButton, statusText, userNameText);
    }
    // Turns the integer ID into its resource name, such as com.valvavia.sly.android:id/avatar, so the
    // message names the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
