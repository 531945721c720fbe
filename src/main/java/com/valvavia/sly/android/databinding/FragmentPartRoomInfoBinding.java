/*
 * Binds fragment_part_room_info, whose root is a LinearLayout, to seven typed children: an image,
 * a count text, a list, a refresh layout and three toggle buttons. inflate feeds a freshly
 * inflated root to bind. bind checks each id in turn and builds the instance only when all seven
 * resolve; otherwise it throws with the name of the missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;

public final class FragmentPartRoomInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView joinNum;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A SmartRefreshLayout despite the swipe-style name; the field name follows the id
   * swipeRefreshLayout_v2.
   */
  @NonNull
  public final SmartRefreshLayout swipeRefreshLayoutV2;

  @NonNull
  public final ToggleButton toggleButton1;

  @NonNull
  public final ToggleButton toggleButton2;

  @NonNull
  public final ToggleButton toggleButton3;

  public FragmentPartRoomInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView joinNum, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout swipeRefreshLayoutV2, @NonNull ToggleButton toggleButton1,
      @NonNull ToggleButton toggleButton2, @NonNull ToggleButton toggleButton3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.joinNum = joinNum;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayoutV2 = swipeRefreshLayoutV2;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
    this.toggleButton3 = toggleButton3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is this layout's root, which bind later casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_part_room_info, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartRoomInfoBinding bind(@NonNull View rootView) {
    // Keeps the id under test so the code after the labeled block can report which lookup failed.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.joinNum;
      TextView joinNum = ViewBindings.findChildViewById(rootView, id);
      if (joinNum == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout_v2;
      SmartRefreshLayout swipeRefreshLayoutV2 = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutV2 == null) {
        break missingId;
      }

      id = R.id.toggleButton1;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.toggleButton2;
      ToggleButton toggleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton2 == null) {
        break missingId;
      }

      id = R.id.toggleButton3;
      ToggleButton toggleButton3 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton3 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new FragmentPartRoomInfoBinding((LinearLayout) rootView, imageView, joinNum,
          recyclerView, swipeRefreshLayoutV2, toggleButton1, toggleButton2, toggleButton3);
    }
    // If only toggleButton3 were absent, the six earlier lookups succeed and the message names
    // toggleButton3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
