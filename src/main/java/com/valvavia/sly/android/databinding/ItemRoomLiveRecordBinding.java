/*
 * Wraps the item_room_live_record layout in a holder. The holder has a ConstraintLayout root, six
 * TextViews for the detail, mode, record id and start, end and total times, and a plain View named
 * vLine. Callers inflate through either overload or hand an existing view to bind. bind looks up
 * the seven children in a fixed order and builds the holder only if all are present; otherwise it
 * throws a NullPointerException naming the first absent id.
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

public final class ItemRoomLiveRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView recordId;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView totalTime;

  /**
   * Typed as plain View, so the child with id v_line may be any view class without a cast failure.
   */
  @NonNull
  public final View vLine;

  public ItemRoomLiveRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail,
      @NonNull TextView endTime, @NonNull TextView mode, @NonNull TextView recordId,
      @NonNull TextView startTime, @NonNull TextView totalTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.detail = detail;
    this.endTime = endTime;
    this.mode = mode;
    this.recordId = recordId;
    this.startTime = startTime;
    this.totalTime = totalTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomLiveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomLiveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still uses a non-null parent to build the root's layout
    // parameters. The addView call below performs the attachment itself.
    View root = inflater.inflate(R.layout.item_room_live_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomLiveRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The order of the lookups below fixes which id an error reports. For example, with
    // tv_start_time and v_line both absent, the first four lookups succeed, the chain stops at
    // tv_start_time, and only that id appears in the message.
    missingId: {
      id = R.id.tv_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.tv_record_id;
      TextView recordId = ViewBindings.findChildViewById(rootView, id);
      if (recordId == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      // No cast is involved because the field type is View, so this lookup can fail only by
      // returning null.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. A different root element in the layout
      // raises ClassCastException here.
      return new ItemRoomLiveRecordBinding((ConstraintLayout) rootView, detail, endTime, mode,
          recordId, startTime, totalTime, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
