/*
 * Binds the red packet settings layout: a NestedScrollView root with two receive-time radio
 * buttons, a radio group, a threshold row with its text, and a RecyclerView. bind resolves six
 * children by id in a fixed order. Before each lookup it writes the id into one shared variable,
 * so the first null result can break out and report exactly which id was missing. Both inflate
 * overloads end in bind, so an incomplete layout fails at inflation rather than later at first
 * use.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class FragmentGiftRedPacketBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RadioButton receiveTime01Button;

  @NonNull
  public final RadioButton receiveTime02Button;

  @NonNull
  public final LinearLayout receiveThresholdLayout;

  @NonNull
  public final TextView receiveThresholdText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioGroup receiveTimeGroup;

  /**
   * Stores the references without checks; only bind guarantees that each argument is a non-null
   * view found under one root.
   */
  public FragmentGiftRedPacketBinding(@NonNull NestedScrollView rootView,
      @NonNull RadioButton receiveTime01Button, @NonNull RadioButton receiveTime02Button,
      @NonNull LinearLayout receiveThresholdLayout, @NonNull TextView receiveThresholdText,
      @NonNull RecyclerView recyclerView, @NonNull RadioGroup receiveTimeGroup) {
    this.rootView = rootView;
    this.receiveTime01Button = receiveTime01Button;
    this.receiveTime02Button = receiveTime02Button;
    this.receiveThresholdLayout = receiveThresholdLayout;
    this.receiveThresholdText = receiveThresholdText;
    this.recyclerView = recyclerView;
    this.receiveTimeGroup = receiveTimeGroup;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view manually keeps parent's layout
    // params while making attachment optional; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_gift_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftRedPacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches every descendant below the root, so both buttons are found
      // whatever their nesting, including inside the radio group.
      id = R.id.rb_receive_time_01;
      RadioButton receiveTime01Button = ViewBindings.findChildViewById(rootView, id);
      if (receiveTime01Button == null) {
        break missingId;
      }

      id = R.id.rb_receive_time_02;
      RadioButton receiveTime02Button = ViewBindings.findChildViewById(rootView, id);
      if (receiveTime02Button == null) {
        break missingId;
      }

      id = R.id.receive_threshold_ll;
      // The generic lookup result is checked against LinearLayout at this assignment, so a
      // different element type under this id throws ClassCastException rather than returning null.
      LinearLayout receiveThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveThresholdLayout == null) {
        break missingId;
      }

      id = R.id.receive_threshold_tv;
      TextView receiveThresholdText = ViewBindings.findChildViewById(rootView, id);
      if (receiveThresholdText == null) {
        break missingId;
      }

      // This fully qualified R is the same class as the imported one, so this is the same
      // recycler_view id that the other list bindings use.
      id = com.valvavia.sly.android.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rg_receive_time;
      // The group is looked up last; if it and an earlier view are both missing, the earlier id is
      // the one reported.
      RadioGroup receiveTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (receiveTimeGroup == null) {
        break missingId;
      }

      // The root is cast without a lookup, so the layout's top element must be a NestedScrollView.
      return new FragmentGiftRedPacketBinding((NestedScrollView) rootView, receiveTime01Button,
          receiveTime02Button, receiveThresholdLayout, receiveThresholdText, recyclerView,
          receiveTimeGroup);
    }
    // Only reachable by a break; id is the first id that resolved to no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
