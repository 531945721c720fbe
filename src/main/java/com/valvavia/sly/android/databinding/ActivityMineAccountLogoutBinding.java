/*
 * Binds the activity_mine_account_logout layout, exposing three TextViews and one EditText under a
 * LinearLayout root. inflate loads the layout and passes it to bind, which finds each child by id
 * in a fixed order and throws on the first id that is absent.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for activity_mine_account_logout.
 */
public final class ActivityMineAccountLogoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nextStepText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView currentPhoneText;

  @NonNull
  public final EditText codeEdit;

  /**
   * Parameters are ordered hintText, currentPhoneText, codeEdit, nextStepText, which differs from
   * the field declaration order. bind passes them in this parameter order, so reordering only one
   * side would mismatch the same-typed TextViews.
   */
  public ActivityMineAccountLogoutBinding(@NonNull LinearLayout rootView, @NonNull TextView hintText, @NonNull TextView currentPhoneText, @NonNull EditText codeEdit, @NonNull TextView nextStepText) {
    this.nextStepText = nextStepText;
    this.rootView = rootView;
    this.hintText = hintText;
    this.currentPhoneText = currentPhoneText;
    this.codeEdit = codeEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineAccountLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineAccountLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_mine_account_logout, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineAccountLogoutBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id naming the missing view. For example, if code_edit is
    // absent, next_step_text is never searched and the message names code_edit.
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.current_phone_text;
      TextView currentPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (currentPhoneText == null) {
        break missingId;
      }

      id = R.id.code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.next_step_text;
      TextView nextStepText = ViewBindings.findChildViewById(rootView, id);
      if (nextStepText == null) {
        break missingId;
      }

      return new ActivityMineAccountLogoutBinding((LinearLayout) rootView, hintText, currentPhoneText, codeEdit, nextStepText);
    }
    // This point is reached only through a break, so id here is always the id of a view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
