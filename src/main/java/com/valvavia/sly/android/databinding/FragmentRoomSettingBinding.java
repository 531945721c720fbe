/*
 * Binds the fragment_room_setting layout. It exposes three EditText fields, a CheckBox, three
 * ImageViews, a TextView and a RecyclerView under a LinearLayout root, so a fragment can read and
 * write the field values and fill the list. Both inflate overloads create the tree and call bind.
 * bind resolves all nine ids in field order and either returns a complete binding or throws naming
 * the first id it could not find. Callers must hold the returned binding, because the views are
 * reachable only through its fields.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_setting.
 */
public final class FragmentRoomSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etRoomName;

  @NonNull
  public final EditText etWelcomeMsg;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final CheckBox cbShowRoom;

  @NonNull
  public final ImageView ivClearRoomName;

  @NonNull
  public final ImageView ivCoverInfo;

  @NonNull
  public final TextView tvSave;

  /**
   * Stored as an ImageView even though its id is layout_cover. The generic lookup casts to
   * ImageView, so a view of another type under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final ImageView layoutCover;

  @NonNull
  public final RecyclerView rvCover;

  /**
   * Stores the nine children and the root as given. The argument order must match the field order,
   * because several neighbours share a type, such as the three EditTexts and the ImageViews.
   */
  public FragmentRoomSettingBinding(@NonNull LinearLayout rootView, @NonNull EditText etRoomName, @NonNull EditText etWelcomeMsg, @NonNull EditText etPassword, @NonNull CheckBox cbShowRoom, @NonNull ImageView ivClearRoomName, @NonNull ImageView ivCoverInfo, @NonNull TextView tvSave, @NonNull ImageView layoutCover, @NonNull RecyclerView rvCover) {
    this.rootView = rootView;
    this.etRoomName = etRoomName;
    this.etWelcomeMsg = etWelcomeMsg;
    this.etPassword = etPassword;
    this.cbShowRoom = cbShowRoom;
    this.ivClearRoomName = ivClearRoomName;
    this.ivCoverInfo = ivCoverInfo;
    this.tvSave = tvSave;
    this.layoutCover = layoutCover;
    this.rvCover = rvCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root rather than parent, and the
    // optional add happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can report the one that
    // failed.
    int id;
    // The labeled block has one exit for every missing view. For example, if et_room_name and
    // et_welcome_msg are found but et_password is not, the break leaves id equal to
    // R.id.et_password, and the six later lookups are skipped.
    missingId: {
      id = R.id.et_room_name;
      EditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.et_welcome_msg;
      EditText etWelcomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (etWelcomeMsg == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.cb_show_room;
      CheckBox cbShowRoom = ViewBindings.findChildViewById(rootView, id);
      if (cbShowRoom == null) {
        break missingId;
      }

      id = R.id.iv_clear_room_name;
      ImageView ivClearRoomName = ViewBindings.findChildViewById(rootView, id);
      if (ivClearRoomName == null) {
        break missingId;
      }

      id = R.id.iv_cover_info;
      ImageView ivCoverInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverInfo == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      ImageView layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.rv_cover;
      RecyclerView rvCover = ViewBindings.findChildViewById(rootView, id);
      if (rvCover == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new FragmentRoomSettingBinding((LinearLayout) rootView, etRoomName, etWelcomeMsg, etPassword, cbShowRoom, ivClearRoomName, ivCoverInfo, tvSave, layoutCover, rvCover);
    }
    // Only the first missing id reaches this message, in the package:id/entry form returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
