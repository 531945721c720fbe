/*
 * Wraps the layout_post_font_custom_area layout in a binding that holds three check boxes, ten
 * radio buttons and two radio groups as typed final fields. The inflate methods create the tree
 * and pass its root to bind. bind resolves every child by ID in one fixed order and builds the
 * binding only when all fifteen are present; otherwise it throws with the resource name of the
 * first absent one. The field names are numbered and do not follow the IDs they come from, so the
 * mapping lives only in bind.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.CenterCheckBox;
import com.valvavia.sly.android.view.CenterRadioButton;

public final class LayoutPostFontCustomAreaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CenterCheckBox fontCheckBox1;

  @NonNull
  public final CenterCheckBox fontCheckBox2;

  @NonNull
  public final CenterCheckBox fontCheckBox3;

  @NonNull
  public final CenterRadioButton radioButton1;

  @NonNull
  public final CenterRadioButton radioButton2;

  @NonNull
  public final CenterRadioButton radioButton3;

  @NonNull
  public final CenterRadioButton radioButton4;

  @NonNull
  public final CenterRadioButton radioButton5;

  @NonNull
  public final CenterRadioButton radioButton6;

  @NonNull
  public final RadioButton radioButton7;

  @NonNull
  public final RadioButton radioButton8;

  @NonNull
  public final RadioButton radioButton9;

  @NonNull
  public final RadioButton radioButton10;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  /**
   * Arguments are stored without checks, in the same order bind finds them, so a caller using this
   * directly must keep that order.
   */
  public LayoutPostFontCustomAreaBinding(@NonNull LinearLayout rootView,
      @NonNull CenterCheckBox fontCheckBox1, @NonNull CenterCheckBox fontCheckBox2,
      @NonNull CenterCheckBox fontCheckBox3, @NonNull CenterRadioButton radioButton1,
      @NonNull CenterRadioButton radioButton2, @NonNull CenterRadioButton radioButton3,
      @NonNull CenterRadioButton radioButton4, @NonNull CenterRadioButton radioButton5,
      @NonNull CenterRadioButton radioButton6, @NonNull RadioButton radioButton7,
      @NonNull RadioButton radioButton8, @NonNull RadioButton radioButton9,
      @NonNull RadioButton radioButton10, @NonNull RadioGroup radioGroup1,
      @NonNull RadioGroup radioGroup2) {
    this.rootView = rootView;
    this.fontCheckBox1 = fontCheckBox1;
    this.fontCheckBox2 = fontCheckBox2;
    this.fontCheckBox3 = fontCheckBox3;
    this.radioButton1 = radioButton1;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioButton7 = radioButton7;
    this.radioButton8 = radioButton8;
    this.radioButton9 = radioButton9;
    this.radioButton10 = radioButton10;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostFontCustomAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostFontCustomAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the layout's own LinearLayout root, which bind casts.
    // Attaching is done by hand afterwards. If attachToParent is true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_post_font_custom_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostFontCustomAreaBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the exception can report
    // exactly which view was missing.
    int id;
    // Each null result breaks out of this labelled block. The constructor call at its end is
    // reached only if every lookup succeeds.
    missingId: {
      // The three check boxes are numbered by lookup order: fontCheckBox1 comes from
      // false_bold_cb, fontCheckBox2 from font_underline_cb, and fontCheckBox3 from few_italic_cb.
      id = R.id.false_bold_cb;
      CenterCheckBox fontCheckBox1 = ViewBindings.findChildViewById(rootView, id);
      if (fontCheckBox1 == null) {
        break missingId;
      }

      id = R.id.font_underline_cb;
      CenterCheckBox fontCheckBox2 = ViewBindings.findChildViewById(rootView, id);
      if (fontCheckBox2 == null) {
        break missingId;
      }

      id = R.id.few_italic_cb;
      CenterCheckBox fontCheckBox3 = ViewBindings.findChildViewById(rootView, id);
      if (fontCheckBox3 == null) {
        break missingId;
      }

      // radioButton1 through radioButton6 are typed CenterRadioButton, and each is taken from the
      // ID assigned just above it, in the order today, yesterday, threeDay, week, month, halfYear.
      id = R.id.today;
      CenterRadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      id = R.id.yesterday;
      CenterRadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.threeDay;
      CenterRadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = R.id.week;
      CenterRadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = R.id.month;
      CenterRadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = R.id.halfYear;
      CenterRadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      // radioButton7 through radioButton10 are typed as plain RadioButton. Because the generic
      // lookup result is cast on assignment, a view of an incompatible class at one of these IDs
      // throws ClassCastException, not the missing-view error.
      id = R.id.largest_rb;
      RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = R.id.big_rb;
      RadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton8 == null) {
        break missingId;
      }

      id = R.id.center_rb;
      RadioButton radioButton9 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton9 == null) {
        break missingId;
      }

      id = R.id.small_rb;
      RadioButton radioButton10 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton10 == null) {
        break missingId;
      }

      // The two groups are resolved after the buttons. The order changes only which ID is reported
      // when more than one view is missing.
      id = R.id.postRangePostGo;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.font_group;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be that type or this
      // line throws ClassCastException.
      return new LayoutPostFontCustomAreaBinding((LinearLayout) rootView, fontCheckBox1,
          fontCheckBox2, fontCheckBox3, radioButton1, radioButton2, radioButton3, radioButton4,
          radioButton5, radioButton6, radioButton7, radioButton8, radioButton9, radioButton10,
          radioGroup1, radioGroup2);
    }
    // Example: if every view up to small_rb is found but postRangePostGo is absent, id still holds
    // R.id.postRangePostGo, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
