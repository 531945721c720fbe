/*
 * Wraps the item_right_ts_view layout in a holder with typed references to its LinearLayout root
 * and six children. The children are two TextViews for title and remark, a third TextView, an
 * AppCompatImageView, a RoundedImageView and a plain ImageView. Inflation through either inflate
 * overload ends in bind, which checks each id in turn. bind returns a holder only when every child
 * is present and otherwise throws, naming the first missing id. Several field names differ from
 * their ids, for example gzText from gz_tv and hashImage from hash_img. Renaming an id in the
 * layout therefore means updating the lookup here, not the field.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemRightTsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView gzText;

  @NonNull
  public final AppCompatImageView hashImage;

  @NonNull
  public final RoundedImageView topicImage;

  @NonNull
  public final ImageView topicLabel;

  @NonNull
  public final TextView topicRemark;

  @NonNull
  public final TextView topicTitle;

  public ItemRightTsViewBinding(@NonNull LinearLayout rootView, @NonNull TextView gzText,
      @NonNull AppCompatImageView hashImage, @NonNull RoundedImageView topicImage,
      @NonNull ImageView topicLabel, @NonNull TextView topicRemark, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.gzText = gzText;
    this.hashImage = hashImage;
    this.topicImage = topicImage;
    this.topicLabel = topicLabel;
    this.topicRemark = topicRemark;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRightTsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRightTsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the layout parameters come from a non-null
    // parent while addView does the actual attachment. bind then runs on the same root either way.
    View root = inflater.inflate(R.layout.item_right_ts_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRightTsViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first failed lookup breaks out with id still set to it. For example, if topicLabel is
    // absent, the gz_tv, hash_img and topicImg lookups succeed first, and the error names
    // topicLabel.
    missingId: {
      id = R.id.gz_tv;
      TextView gzText = ViewBindings.findChildViewById(rootView, id);
      if (gzText == null) {
        break missingId;
      }

      id = R.id.hash_img;
      // The generic lookup is cast to AppCompatImageView at this assignment, so the child with
      // this id must be that class or a subclass.
      AppCompatImageView hashImage = ViewBindings.findChildViewById(rootView, id);
      if (hashImage == null) {
        break missingId;
      }

      id = R.id.topicImg;
      RoundedImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topicLabel;
      ImageView topicLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicLabel == null) {
        break missingId;
      }

      id = R.id.topicRemark;
      TextView topicRemark = ViewBindings.findChildViewById(rootView, id);
      if (topicRemark == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast requires the layout's root element to
      // be a LinearLayout.
      return new ItemRightTsViewBinding((LinearLayout) rootView, gzText, hashImage, topicImage,
          topicLabel, topicRemark, topicTitle);
    }
    // The numeric id is converted back to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
