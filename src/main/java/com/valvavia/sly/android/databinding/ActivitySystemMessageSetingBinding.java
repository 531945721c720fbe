/*
 * Binds the activity_system_message_seting layout to its LinearLayout root and four required
 * children: a second LinearLayout, an avatar image, a Switch and a message text. Creation runs
 * through inflate into bind, which checks the children in order and throws on the first id with no
 * matching view.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.sdk.view.CircleImageView;

public final class ActivitySystemMessageSetingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clearLayout;

  /**
   * Typed as the project's CircleImageView from its sdk view package, so the layout's image_avatar
   * element must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView imageAvatar;

  @NonNull
  public final Switch switchMute;

  @NonNull
  public final TextView tvMessage;

  public ActivitySystemMessageSetingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clearLayout, @NonNull CircleImageView imageAvatar,
      @NonNull Switch switchMute, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.clearLayout = clearLayout;
    this.imageAvatar = imageAvatar;
    this.switchMute = switchMute;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemMessageSetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageSetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_system_message_seting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageSetingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and reaches the
    // error message.
    int id;
    missingId: {
      id = R.id.clear_layout;
      LinearLayout clearLayout = ViewBindings.findChildViewById(rootView, id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      CircleImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.switch_mute;
      Switch switchMute = ViewBindings.findChildViewById(rootView, id);
      if (switchMute == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ActivitySystemMessageSetingBinding((LinearLayout) rootView, clearLayout,
          imageAvatar, switchMute, tvMessage);
    }
    // Resources.getResourceName gives the full package:type/entry name for id, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
