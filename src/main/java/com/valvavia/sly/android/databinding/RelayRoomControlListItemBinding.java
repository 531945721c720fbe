/*
 * Binds the relay_room_control_list_item layout: a LinearLayoutCompat root plus nine children,
 * namely five TextView controls, two LinearLayouts and two status TextViews. Callers get a binding
 * from either inflate overload or by passing an inflated root to bind. Every path goes through
 * bind, which finds all children once so later code reads fields instead of searching the tree. A
 * layout missing any of the nine ids cannot produce a binding.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class RelayRoomControlListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView relayAgreeButton;

  @NonNull
  public final TextView relayRejectButton;

  @NonNull
  public final TextView unionMainControlButton;

  @NonNull
  public final TextView unionRejectButton;

  @NonNull
  public final TextView unionSubControlButton;

  @NonNull
  public final LinearLayout relayOperLayout;

  @NonNull
  public final LinearLayout unionOperLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView statusDetail;

  public RelayRoomControlListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView relayAgreeButton, @NonNull TextView relayRejectButton,
      @NonNull TextView unionMainControlButton, @NonNull TextView unionRejectButton,
      @NonNull TextView unionSubControlButton, @NonNull LinearLayout relayOperLayout,
      @NonNull LinearLayout unionOperLayout, @NonNull TextView statusText,
      @NonNull TextView statusDetail) {
    this.rootView = rootView;
    this.relayAgreeButton = relayAgreeButton;
    this.relayRejectButton = relayRejectButton;
    this.unionMainControlButton = unionMainControlButton;
    this.unionRejectButton = unionRejectButton;
    this.unionSubControlButton = unionSubControlButton;
    this.relayOperLayout = relayOperLayout;
    this.unionOperLayout = unionOperLayout;
    this.statusText = statusText;
    this.statusDetail = statusDetail;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RelayRoomControlListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelayRoomControlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards means bind always gets the item root, not the parent.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.relay_room_control_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelayRoomControlListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    // id always holds the resource being looked up, so at a break it names the first absent child.
    // For example, with btn_relay_agree present and btn_relay_reject absent, the block exits with
    // id equal to R.id.btn_relay_reject, and the message reports that name.
    missingId: {
      // findChildViewById searches the root's children and their subtrees, not the root itself. It
      // returns null rather than throwing when nothing matches.
      id = R.id.btn_relay_agree;
      TextView relayAgreeButton = ViewBindings.findChildViewById(rootView, id);
      if (relayAgreeButton == null) {
        break missingId;
      }

      id = R.id.btn_relay_reject;
      TextView relayRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (relayRejectButton == null) {
        break missingId;
      }

      id = R.id.btn_union_main_control;
      TextView unionMainControlButton = ViewBindings.findChildViewById(rootView, id);
      if (unionMainControlButton == null) {
        break missingId;
      }

      id = R.id.btn_union_reject;
      TextView unionRejectButton = ViewBindings.findChildViewById(rootView, id);
      if (unionRejectButton == null) {
        break missingId;
      }

      id = R.id.btn_union_sub_control;
      TextView unionSubControlButton = ViewBindings.findChildViewById(rootView, id);
      if (unionSubControlButton == null) {
        break missingId;
      }

      id = R.id.ll_relay_oper;
      LinearLayout relayOperLayout = ViewBindings.findChildViewById(rootView, id);
      if (relayOperLayout == null) {
        break missingId;
      }

      id = R.id.ll_union_oper;
      LinearLayout unionOperLayout = ViewBindings.findChildViewById(rootView, id);
      if (unionOperLayout == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_detail;
      TextView statusDetail = ViewBindings.findChildViewById(rootView, id);
      if (statusDetail == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires a LinearLayoutCompat root;
      // otherwise ClassCastException is thrown instead of the missing-view error.
      return new RelayRoomControlListItemBinding((LinearLayoutCompat) rootView, relayAgreeButton,
          relayRejectButton, unionMainControlButton, unionRejectButton, unionSubControlButton,
          relayOperLayout, unionOperLayout, statusText, statusDetail);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
