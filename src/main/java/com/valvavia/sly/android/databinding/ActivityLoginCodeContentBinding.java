/*
 * Binds the four child views of the activity_login_code_content layout, whose root is a
 * LinearLayout, to typed fields. inflate builds the layout and passes its root to bind. bind
 * resolves each child by id in order and throws with the name of the first id it cannot find.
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

import com.valvavia.common.view.verify.VerificationCodeInputView;
import com.valvavia.sly.android.R;

public final class ActivityLoginCodeContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView titleDes;

  /**
   * The field is named codeInput, but it is filled from the view with id vCode_enter, which must
   * be a VerificationCodeInputView.
   */
  @NonNull
  public final VerificationCodeInputView codeInput;

  /**
   * Only assigns the resolved views; it checks nothing, so callers that bypass bind must pass
   * non-null views.
   */
  public ActivityLoginCodeContentBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExtra,
      @NonNull TextView phone, @NonNull TextView titleDes,
      @NonNull VerificationCodeInputView codeInput) {
    this.rootView = rootView;
    this.tvExtra = tvExtra;
    this.phone = phone;
    this.titleDes = titleDes;
    this.codeInput = codeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginCodeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginCodeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent only supplies layout params, and attaching is done
    // after inflation when requested.
    View root = inflater.inflate(R.layout.activity_login_code_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If more than one required view is missing, the exception names only the first one in lookup
   * order, starting with tv_extra.
   */
  @NonNull
  public static ActivityLoginCodeContentBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.title_des;
      TextView titleDes = ViewBindings.findChildViewById(rootView, id);
      if (titleDes == null) {
        break missingId;
      }

      // Looked up last, so a missing vCode_enter is reported only after the three text views have
      // been found.
      id = R.id.vCode_enter;
      VerificationCodeInputView codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is of another class.
      return new ActivityLoginCodeContentBinding((LinearLayout) rootView, tvExtra, phone, titleDes,
          codeInput);
    }
    // The resource name of the missing id goes into the exception message, so the failure points
    // to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
