/*
 * Gives typed access to the eleven views of activity_club_new_edit under a LinearLayout root,
 * among them four SwitchCompat toggles, an EditText and the app's own PhotoAddView and
 * ExpandableLayout. inflate builds the tree and passes it to bind. bind resolves each id in the
 * same order as the constructor parameters and stops at the first one missing. Every field is
 * final and set once, so the binding keeps pointing at the tree it was created from; a freshly
 * inflated tree needs its own bind call.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.activity.society.ExpandableLayout;
import com.valvavia.sly.android.view.PhotoAddView;

/**
 * Binding for activity_club_new_edit.
 */
public final class ActivityClubNewEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat switchPopup;

  /**
   * ExpandableLayout and PhotoAddView are app classes. If the layout declares these ids with other
   * view classes, bind fails with ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final PhotoAddView photoAddView;

  @NonNull
  public final SwitchCompat switchConfirm;

  @NonNull
  public final SwitchCompat switchTop;

  @NonNull
  public final SwitchCompat switchNewcomer;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvPopupTips;

  @NonNull
  public final LinearLayout llExpand;

  public ActivityClubNewEditBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat switchPopup, @NonNull ExpandableLayout expandableLayout, @NonNull ImageView ivArrow, @NonNull EditText etContent, @NonNull PhotoAddView photoAddView, @NonNull SwitchCompat switchConfirm, @NonNull SwitchCompat switchTop, @NonNull SwitchCompat switchNewcomer, @NonNull TextView tvCount, @NonNull TextView tvPopupTips, @NonNull LinearLayout llExpand) {
    this.rootView = rootView;
    this.switchPopup = switchPopup;
    this.expandableLayout = expandableLayout;
    this.ivArrow = ivArrow;
    this.etContent = etContent;
    this.photoAddView = photoAddView;
    this.switchConfirm = switchConfirm;
    this.switchTop = switchTop;
    this.switchNewcomer = switchNewcomer;
    this.tvCount = tvCount;
    this.tvPopupTips = tvPopupTips;
    this.llExpand = llExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubNewEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubNewEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and then adds the root itself, so parent only supplies
    // layout params. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_club_new_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubNewEditBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every lookup leave through one break. Falling out of it reaches the
    // throw with id still set to the lookup that failed. For example, a layout lacking et_content
    // reports et_content even though switch_popup, expandable_layout and iv_arrow resolved.
    missingId: {
      id = R.id.switch_popup;
      SwitchCompat switchPopup = ViewBindings.findChildViewById(rootView, id);
      if (switchPopup == null) {
        break missingId;
      }

      id = R.id.expandable_layout;
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.photo_add_view;
      PhotoAddView photoAddView = ViewBindings.findChildViewById(rootView, id);
      if (photoAddView == null) {
        break missingId;
      }

      id = R.id.switch_confirm;
      SwitchCompat switchConfirm = ViewBindings.findChildViewById(rootView, id);
      if (switchConfirm == null) {
        break missingId;
      }

      id = R.id.switch_top;
      SwitchCompat switchTop = ViewBindings.findChildViewById(rootView, id);
      if (switchTop == null) {
        break missingId;
      }

      id = R.id.switch_newcomer;
      SwitchCompat switchNewcomer = ViewBindings.findChildViewById(rootView, id);
      if (switchNewcomer == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_popup_tips;
      TextView tvPopupTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTips == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityClubNewEditBinding((LinearLayout) rootView, switchPopup, expandableLayout, ivArrow, etContent, photoAddView, switchConfirm, switchTop, switchNewcomer, tvCount, tvPopupTips, llExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
