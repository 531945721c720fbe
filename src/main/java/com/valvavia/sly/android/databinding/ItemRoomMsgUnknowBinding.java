/*
 * Wraps the item_room_msg_unknow layout, whose holder keeps only the LinearLayout root and no
 * child references. The inflate overloads end in bind, which performs no child lookups and only
 * checks and casts the root.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvavia.sly.android.R;

public final class ItemRoomMsgUnknowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemRoomMsgUnknowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMsgUnknowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomMsgUnknowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As with the other layouts, the inflater never attaches. A non-null parent only supplies
    // layout parameters, and addView attaches when asked.
    View root = inflater.inflate(R.layout.item_room_msg_unknow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMsgUnknowBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail, so a null root is the only missing-view case. It throws
    // with the message "rootView" before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be a LinearLayout; any other root class
    // raises ClassCastException here.
    return new ItemRoomMsgUnknowBinding((LinearLayout) rootView);
  }
}
