/*
 * Binds one club archive row laid out in a ConstraintLayout: two text views for info and game
 * name, a button label, a rounded image, a circular head image and a text marker for the user's
 * own entry. inflate builds the row and bind resolves six children, throwing on the first one it
 * cannot find. A layout edit that drops or renames any of these ids therefore fails at bind time
 * rather than later, when a field is used.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ClubArchiveItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView archiveInfo;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final TextView gameName;

  /**
   * Bound from R.id.head_img, not head_image.
   */
  @NonNull
  public final CircleImageView headImage;

  @NonNull
  public final TextView myselfTv;

  public ClubArchiveItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView archiveInfo, @NonNull TextView btnTv,
      @NonNull RoundedImageView roundedImage, @NonNull TextView gameName,
      @NonNull CircleImageView headImage, @NonNull TextView myselfTv) {
    this.rootView = rootView;
    this.archiveInfo = archiveInfo;
    this.btnTv = btnTv;
    this.roundedImage = roundedImage;
    this.gameName = gameName;
    this.headImage = headImage;
    this.myselfTv = myselfTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubArchiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubArchiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws at addView, since the inflater is always
    // told not to attach.
    View root = inflater.inflate(R.layout.club_archive_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubArchiveItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // For example, if archive_info, btn_tv and rounded_image resolve but game_name does not, id
    // still holds R.id.game_name when the break lands below. That name goes into the exception
    // message.
    missingId: {
      id = R.id.archive_info;
      TextView archiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (archiveInfo == null) {
        break missingId;
      }

      id = R.id.btn_tv;
      TextView btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.rounded_image;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.head_img;
      CircleImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.myself_tv;
      TextView myselfTv = ViewBindings.findChildViewById(rootView, id);
      if (myselfTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ClubArchiveItemViewBinding((ConstraintLayout) rootView, archiveInfo, btnTv,
          roundedImage, gameName, headImage, myselfTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
