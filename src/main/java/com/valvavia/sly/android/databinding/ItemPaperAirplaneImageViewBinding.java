/*
 * Binds a paper-airplane image item made of a rounded image, a delete icon, a duration label and a
 * play button under a ConstraintLayout root. inflate builds the tree and hands it to bind, which
 * resolves the four children in the order delete, duration, image, play and stops at the first
 * missing one with an exception naming it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemPaperAirplaneImageViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView duration;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageButton play;

  /**
   * Normally called only by bind, which passes views taken from the same inflated tree.
   */
  public ItemPaperAirplaneImageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delete, @NonNull TextView duration, @NonNull RoundedImageView image,
      @NonNull ImageButton play) {
    this.rootView = rootView;
    this.delete = delete;
    this.duration = duration;
    this.image = image;
    this.play = play;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaperAirplaneImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaperAirplaneImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the item view; when attachToParent is true, parent must
    // be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.item_paper_airplane_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaperAirplaneImageViewBinding bind(@NonNull View rootView) {
    // Records the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_del;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.item_duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.item_image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.item_play;
      // The generic lookup casts to the declared type, so a view of another class under this id
      // throws ClassCastException at this assignment rather than reaching the missing-view
      // message.
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a non-ConstraintLayout root fails this cast.
      return new ItemPaperAirplaneImageViewBinding((ConstraintLayout) rootView, delete, duration,
          image, play);
    }
    // id still holds the lookup that broke out, e.g. item_image if the first two were found and
    // the image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
