/*
 * Binds the activity_game_banner layout, exposing its LinearLayout root and four children, one of
 * them a ViewPagerFixed. inflate builds the view tree and passes its root to bind. bind resolves
 * the four ids in turn and returns a binding only when all are present. A missing view stops the
 * lookups and raises a NullPointerException that names the id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.photoview.ViewPagerFixed;

public final class ActivityGameBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPagerFixed bannerPager;

  /**
   * Only assigns fields; the views are assumed to come from the same tree as rootView.
   */
  public ActivityGameBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerImage, @NonNull RelativeLayout rlTitle,
      @NonNull TextView titleText, @NonNull ViewPagerFixed bannerPager) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.rlTitle = rlTitle;
    this.titleText = titleText;
    this.bannerPager = bannerPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind expects,
    // rather than parent.
    View root = inflater.inflate(R.layout.activity_game_banner, parent, false);
    // parent must not be null here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBannerBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and reaches the throw with id still set to
    // the failed lookup.
    missingId: {
      id = 2131362090;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = 2131366980;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131367503;
      // The assignment casts to ViewPagerFixed, so the view at this id must be of that type, or a
      // ClassCastException is thrown.
      ViewPagerFixed bannerPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ActivityGameBannerBinding((LinearLayout) rootView, bannerImage, rlTitle,
          titleText, bannerPager);
    }
    // Reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
