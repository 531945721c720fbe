/*
 * Binds a FrameLayout whose one required child is the more-record text view. inflate builds the
 * layout detached, optionally adds it to a parent, and calls bind. bind confirms the child exists,
 * then casts the root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ViewMineGameRecordMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView moreRecord;

  public ViewMineGameRecordMoreBinding(@NonNull FrameLayout rootView,
      @NonNull TextView moreRecord) {
    this.rootView = rootView;
    this.moreRecord = moreRecord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineGameRecordMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineGameRecordMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_mine_game_record_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineGameRecordMoreBinding bind(@NonNull View rootView) {
    // With a single child, the failure path is inline rather than a labelled block. A null lookup
    // immediately throws with the resource name of tv_more_record.
    TextView moreRecord = ViewBindings.findChildViewById(rootView, R.id.tv_more_record);
    if (moreRecord == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_more_record);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a FrameLayout; this cast runs only after the
    // child lookup succeeds.
    return new ViewMineGameRecordMoreBinding((FrameLayout) rootView, moreRecord);
  }
}
