/*
 * Resolves the fragment_room_pk_oper_setting layout into a LinearLayout root, three SwitchCompat
 * toggles and a TextView. This gives callers typed references for reading or setting switch states
 * and attaching listeners. Inflation and binding are separate steps: inflate builds the tree and
 * always finishes with bind. bind alone can wrap a tree inflated elsewhere, provided the root is a
 * LinearLayout and all four ids exist under it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

/**
 * Binding for fragment_room_pk_oper_setting.
 */
public final class FragmentRoomPkOperSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat autoRotateSwitch;

  @NonNull
  public final SwitchCompat playAudioSwitch;

  @NonNull
  public final SwitchCompat aiyoubiSwitch;

  @NonNull
  public final TextView modifyButton;

  /**
   * Stores references only. Switch states and listeners are left exactly as the inflated layout
   * set them.
   */
  public FragmentRoomPkOperSettingBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat autoRotateSwitch, @NonNull SwitchCompat playAudioSwitch, @NonNull SwitchCompat aiyoubiSwitch, @NonNull TextView modifyButton) {
    this.rootView = rootView;
    this.autoRotateSwitch = autoRotateSwitch;
    this.playAudioSwitch = playAudioSwitch;
    this.aiyoubiSwitch = aiyoubiSwitch;
    this.modifyButton = modifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomPkOperSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomPkOperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root instead of parent, which is
    // the view bind needs. Adding to parent is done separately below.
    View root = inflater.inflate(R.layout.fragment_room_pk_oper_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomPkOperSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup a single exit: a break skips the constructor
    // call and falls through to the throw, with id still set to the failed lookup. For example, if
    // both earlier switches are found, a missing aiyoubi_switch leaves id equal to
    // R.id.aiyoubi_switch.
    missingId: {
      id = R.id.auto_rotate_switch;
      SwitchCompat autoRotateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoRotateSwitch == null) {
        break missingId;
      }

      id = R.id.play_audio_switch;
      SwitchCompat playAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (playAudioSwitch == null) {
        break missingId;
      }

      id = R.id.aiyoubi_switch;
      SwitchCompat aiyoubiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aiyoubiSwitch == null) {
        break missingId;
      }

      id = R.id.modify_button;
      TextView modifyButton = ViewBindings.findChildViewById(rootView, id);
      if (modifyButton == null) {
        break missingId;
      }

      return new FragmentRoomPkOperSettingBinding((LinearLayout) rootView, autoRotateSwitch, playAudioSwitch, aiyoubiSwitch, modifyButton);
    }
    // Turning the integer id back into its resource name makes the exception readable without
    // looking the id up by hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
