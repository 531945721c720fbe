/*
 * Binds the item_selected_topic_view layout, whose root is a BLLinearLayout, to typed fields for
 * its delete image, hash image and title text. inflate creates the root and passes it to bind,
 * which looks up the three children in order and throws naming the first id it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;

public final class ItemSelectedTopicViewBinding implements ViewBinding {
  @NonNull
  public final BLLinearLayout rootView;

  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final AppCompatImageView hashImg;

  @NonNull
  public final TextView titleTv;

  public ItemSelectedTopicViewBinding(@NonNull BLLinearLayout rootView,
      @NonNull ImageView deleteImg, @NonNull AppCompatImageView hashImg,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
    this.hashImg = hashImg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public BLLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedTopicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent and
    // keeps the new root as the return value. The explicit addView attaches only when asked, and
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selected_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedTopicViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order delete_img, hash_img, title_tv decides which id is reported when several
      // are absent: with both hash_img and title_tv missing, the message names hash_img.
      id = R.id.delete_img;
      ImageView deleteImg = ViewBindings.findChildViewById(rootView, id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.hash_img;
      AppCompatImageView hashImg = ViewBindings.findChildViewById(rootView, id);
      if (hashImg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a BLLinearLayout or this cast throws ClassCastException.
      return new ItemSelectedTopicViewBinding((BLLinearLayout) rootView, deleteImg, hashImg,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
