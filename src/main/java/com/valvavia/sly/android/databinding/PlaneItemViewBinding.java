/*
 * Gives typed access to the views of the plane_item_view layout, so callers reach them without
 * repeated lookups. Callers either call inflate, which builds the layout and hands its root to
 * bind, or call bind directly on a root that is already inflated. bind looks up eleven required
 * child views in a fixed order. It fails with an exception naming the first view it cannot find,
 * so a binding it returns never holds a null field. All fields are final and are set once, in the
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.DashUnderlineTextView;
import com.tencent.smtt.sdk.ui.dialog.widget.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set by the time bind returns, so the binding can be kept alongside its
 * view and read without null checks.
 */
public final class PlaneItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final View bottom;

  @NonNull
  public final DashUnderlineTextView content;

  @NonNull
  public final FrameLayout trendImages;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout userInfo;

  @NonNull
  public final RecyclerView manyImage;

  @NonNull
  public final RoundImageView oneImage;

  @NonNull
  public final ImageView paperAirplaneMsg;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Stores the given views exactly as passed and runs no lookup or check, so calling it directly
   * skips the presence checks that bind performs.
   */
  public PlaneItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull View bottom,
      @NonNull DashUnderlineTextView content, @NonNull FrameLayout trendImages,
      @NonNull ImageView image, @NonNull LinearLayout userInfo, @NonNull RecyclerView manyImage,
      @NonNull RoundImageView oneImage, @NonNull ImageView paperAirplaneMsg,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.bottom = bottom;
    this.content = content;
    this.trendImages = trendImages;
    this.image = image;
    this.userInfo = userInfo;
    this.manyImage = manyImage;
    this.oneImage = oneImage;
    this.paperAirplaneMsg = paperAirplaneMsg;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that passes no parent: the root gets no parent-specific layout parameters and stays
   * unattached.
   */
  @NonNull
  public static PlaneItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaneItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters suited to it, while false
    // keeps the view detached; attaching happens below, and bind then runs on the same root.
    View root = inflater.inflate(R.layout.plane_item_view, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaneItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the identifier
    // just tried, so the error below names the first missing view in lookup order; if avatar_image
    // and bottom are both absent, only avatar_image is reported.
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.content;
      DashUnderlineTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_trend_images;
      FrameLayout trendImages = ViewBindings.findChildViewById(rootView, id);
      if (trendImages == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.many_image;
      RecyclerView manyImage = ViewBindings.findChildViewById(rootView, id);
      if (manyImage == null) {
        break missingId;
      }

      id = R.id.one_image;
      RoundImageView oneImage = ViewBindings.findChildViewById(rootView, id);
      if (oneImage == null) {
        break missingId;
      }

      id = R.id.paper_airplane_msg;
      ImageView paperAirplaneMsg = ViewBindings.findChildViewById(rootView, id);
      if (paperAirplaneMsg == null) {
        break missingId;
      }

      id = R.id.text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // eleven lookups have already succeeded.
      return new PlaneItemViewBinding((ConstraintLayout) rootView, avatarImage, bottom, content,
          trendImages, image, userInfo, manyImage, oneImage, paperAirplaneMsg, firstText,
          secondText);
    }
    // Reached only through a break; it turns the numeric id left by the failed lookup into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
