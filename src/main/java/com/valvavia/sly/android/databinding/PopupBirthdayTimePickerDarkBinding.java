/*
 * Binds the popup_birthday_time_picker_dark layout to typed final fields. The layout's
 * LinearLayout root holds cancel and confirm TextViews, a timePicker LinearLayout, and six
 * WheelViews named year, month, day, hour, min and second. Callers can inflate the layout through
 * either inflate method, both of which end in bind, or pass an already inflated root straight to
 * bind. bind resolves each required child by id and throws if any is absent, so an instance built
 * there has a real view behind every field.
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

import com.contrarywind.view.WheelView;
import com.valvavia.sly.android.R;

/** @noinspection ALL*/
public final class PopupBirthdayTimePickerDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timePicker;

  @NonNull
  public final WheelView year;

  /**
   * Stores the views without checking them; bind is the path that confirms each one exists before
   * calling this.
   */
  public PopupBirthdayTimePickerDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull WheelView day,
      @NonNull WheelView hour, @NonNull WheelView min, @NonNull WheelView month,
      @NonNull WheelView second, @NonNull LinearLayout timePicker, @NonNull WheelView year) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.second = second;
    this.timePicker = timePicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBirthdayTimePickerDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBirthdayTimePickerDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, while a non-null parent still lets the inflater build matching
    // layout params. When attachToParent is true, parent must be non-null, since addView is called
    // on it below.
    View root = inflater.inflate(R.layout.popup_birthday_time_picker_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBirthdayTimePickerDarkBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be reported below.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id. Checks
    // run btnCancel, btnConfirm, day, hour, min, month, second, timepicker, year, so if both day
    // and year are absent only day is reported.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      // The layout id is spelled timepicker in lower case, while the field is timePicker.
      id = R.id.timepicker;
      LinearLayout timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The root itself is cast, so a root of another type fails here with ClassCastException
      // instead of the missing-view message.
      return new PopupBirthdayTimePickerDarkBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          day, hour, min, month, second, timePicker, year);
    }
    // Turns the numeric id into its full resource name for the message, for example a name ending
    // in id/btnConfirm when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
