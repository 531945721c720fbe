/*
 * Turns the my_archive_item_view layout into a holder of ten typed references: the
 * ConstraintLayout root and nine children. inflate builds the tree and hands it to bind, and bind
 * can also be called directly on an existing tree. bind looks the children up one by one and
 * either builds the holder or throws naming the first id it could not find. Once built, the
 * references never change and always point into the same tree.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class MyArchiveItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView archiveInfo;

  @NonNull
  public final TextView archiveTime;

  @NonNull
  public final FrameLayout gameImageFl;

  @NonNull
  public final RoundedImageView gameImg;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final LinearLayout infoLl;

  @NonNull
  public final ImageView moreImg;

  @NonNull
  public final TextView myselfTv;

  @NonNull
  public final TextView pullTv;

  /**
   * Plain assignment in parameter order; nothing is validated here, so callers that skip bind must
   * supply matching views themselves.
   */
  public MyArchiveItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView archiveInfo, @NonNull TextView archiveTime,
      @NonNull FrameLayout gameImageFl, @NonNull RoundedImageView gameImg,
      @NonNull TextView gameName, @NonNull LinearLayout infoLl, @NonNull ImageView moreImg,
      @NonNull TextView myselfTv, @NonNull TextView pullTv) {
    this.rootView = rootView;
    this.archiveInfo = archiveInfo;
    this.archiveTime = archiveTime;
    this.gameImageFl = gameImageFl;
    this.gameImg = gameImg;
    this.gameName = gameName;
    this.infoLl = infoLl;
    this.moreImg = moreImg;
    this.myselfTv = myselfTv;
    this.pullTv = pullTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyArchiveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for inflating without a parent: the root keeps no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyArchiveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the parent only shapes the layout
    // params. The explicit addView then does the attaching, and with attachToParent true a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.my_archive_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyArchiveItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.archive_info;
      // findChildViewById is generic, so the assignment casts to the declared type. A view with
      // this id but of a different class throws ClassCastException rather than taking the
      // missing-view path.
      TextView archiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (archiveInfo == null) {
        break missingId;
      }

      id = R.id.archive_time;
      TextView archiveTime = ViewBindings.findChildViewById(rootView, id);
      if (archiveTime == null) {
        break missingId;
      }

      id = R.id.game_image_fl;
      FrameLayout gameImageFl = ViewBindings.findChildViewById(rootView, id);
      if (gameImageFl == null) {
        break missingId;
      }

      id = R.id.game_img;
      // Finding game_img independently of game_image_fl means it only has to sit somewhere below
      // the root, not necessarily inside that frame.
      RoundedImageView gameImg = ViewBindings.findChildViewById(rootView, id);
      if (gameImg == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImg = ViewBindings.findChildViewById(rootView, id);
      if (moreImg == null) {
        break missingId;
      }

      id = R.id.myself_tv;
      TextView myselfTv = ViewBindings.findChildViewById(rootView, id);
      if (myselfTv == null) {
        break missingId;
      }

      id = R.id.pull_tv;
      TextView pullTv = ViewBindings.findChildViewById(rootView, id);
      if (pullTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children resolved; a different
      // root type fails here with ClassCastException.
      return new MyArchiveItemViewBinding((ConstraintLayout) rootView, archiveInfo, archiveTime,
          gameImageFl, gameImg, gameName, infoLl, moreImg, myselfTv, pullTv);
    }
    // id holds the last value assigned before the break. For example, if game_img and pull_tv are
    // both missing, the exception names game_img, because the lookup stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
