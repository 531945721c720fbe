/*
 * Inflates or binds the fragment_ayb_red_packet layout and keeps typed references to its header
 * text, two edit fields, a send row and a receive-time radio group. inflate hands its new root to
 * bind. bind looks up each id in a fixed order inside a labeled block and builds the binding only
 * when all five are found. The first missing view ends the block and is reported by its resource
 * name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_ayb_red_packet.
 */
public final class FragmentAybRedPacketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etCount;

  @NonNull
  public final LinearLayout llSend;

  @NonNull
  public final RadioGroup rgReceiveTime;

  public FragmentAybRedPacketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull EditText etAmount, @NonNull EditText etCount, @NonNull LinearLayout llSend, @NonNull RadioGroup rgReceiveTime) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.etAmount = etAmount;
    this.etCount = etCount;
    this.llSend = llSend;
    this.rgReceiveTime = rgReceiveTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAybRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a parent; the caller
    // must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAybRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching, when asked for, happens through
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ayb_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAybRedPacketBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the error path knows which
    // view was absent.
    int id;
    missingId: {
      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Lookups run in field order. For example, if tv_header exists but et_amount does not, id is
      // R.id.et_amount when the block is left, and the message names that entry.
      id = R.id.et_amount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.et_count;
      EditText etCount = ViewBindings.findChildViewById(rootView, id);
      if (etCount == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      id = R.id.rg_receive_time;
      RadioGroup rgReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (rgReceiveTime == null) {
        break missingId;
      }

      // This line is reached only when all five lookups succeeded, which is what lets every field
      // be @NonNull; the cast requires a LinearLayout root.
      return new FragmentAybRedPacketBinding((LinearLayout) rootView, tvHeader, etAmount, etCount, llSend, rgReceiveTime);
    }
    // getResourceName turns the numeric id into its package:type/name form so that the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
