/*
 * Holds typed references to the views of the dialog_custom_upgrade_dark layout. These are a
 * FrameLayout root with five text views, an image, a scroll view, a progress bar and its
 * container, a ConstraintLayout and three BLTextView controls. inflate builds the layout and hands
 * its root to bind. bind resolves all thirteen children by id and returns a binding only if each
 * one is present. Code holding an instance can use every field without null checks, and a layout
 * lacking one of the ids fails in bind with a NullPointerException that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.noober.background.view.BLTextView;
import com.valvavia.sly.android.R;

public final class DialogCustomUpgradeDarkBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to FrameLayout; getRoot returns it with that narrower
   * type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView VersionNameDesc;

  @NonNull
  public final ImageView bgBottom;

  @NonNull
  public final ScrollView descScroll;

  @NonNull
  public final LinearLayout downloadingProgressContainer;

  @NonNull
  public final BLTextView goToMarket;

  /**
   * ContentLoadingProgressBar is the androidx progress bar that delays its show and hide calls to
   * avoid brief flashes. Here it is bound like any other view.
   */
  @NonNull
  public final ContentLoadingProgressBar pb;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView upgradeDesc;

  @NonNull
  public final TextView upgradeDescTitle;

  @NonNull
  public final TextView upgradeTips;

  @NonNull
  public final BLTextView versionchecklibVersionDialogCancel;

  @NonNull
  public final BLTextView versionchecklibVersionDialogCommit;

  public DialogCustomUpgradeDarkBinding(@NonNull FrameLayout rootView,
      @NonNull TextView VersionNameDesc, @NonNull ImageView bgBottom,
      @NonNull ScrollView descScroll, @NonNull LinearLayout downloadingProgressContainer,
      @NonNull BLTextView goToMarket, @NonNull ContentLoadingProgressBar pb,
      @NonNull ConstraintLayout rlContent, @NonNull TextView tvProgress,
      @NonNull TextView upgradeDesc, @NonNull TextView upgradeDescTitle,
      @NonNull TextView upgradeTips, @NonNull BLTextView versionchecklibVersionDialogCancel,
      @NonNull BLTextView versionchecklibVersionDialogCommit) {
    this.rootView = rootView;
    this.VersionNameDesc = VersionNameDesc;
    this.bgBottom = bgBottom;
    this.descScroll = descScroll;
    this.downloadingProgressContainer = downloadingProgressContainer;
    this.goToMarket = goToMarket;
    this.pb = pb;
    this.rlContent = rlContent;
    this.tvProgress = tvProgress;
    this.upgradeDesc = upgradeDesc;
    this.upgradeDescTitle = upgradeDescTitle;
    this.upgradeTips = upgradeTips;
    this.versionchecklibVersionDialogCancel = versionchecklibVersionDialogCancel;
    this.versionchecklibVersionDialogCommit = versionchecklibVersionDialogCommit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomUpgradeDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout_ attributes in the XML have no
    // container to produce params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomUpgradeDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build the root's layout
    // params from parent. The view is then added by hand only when attachToParent is true, and a
    // null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_upgrade_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomUpgradeDarkBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id set to the
    // view that was not found. The check order decides what is reported: if both pb and
    // upgradeTips were missing, pb would be named, because it comes first.
    missingId: {
      id = R.id.VersionNameDesc;
      TextView VersionNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (VersionNameDesc == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      // If a view with this id exists but is not an ImageView, this assignment throws
      // ClassCastException, because findChildViewById's generic result is cast to the declared
      // type. The null check only covers an absent id.
      ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.descScroll;
      ScrollView descScroll = ViewBindings.findChildViewById(rootView, id);
      if (descScroll == null) {
        break missingId;
      }

      id = R.id.downloading_progress_container;
      LinearLayout downloadingProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadingProgressContainer == null) {
        break missingId;
      }

      id = R.id.go_to_market;
      BLTextView goToMarket = ViewBindings.findChildViewById(rootView, id);
      if (goToMarket == null) {
        break missingId;
      }

      id = R.id.pb;
      ContentLoadingProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rl_content;
      ConstraintLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.upgradeDesc;
      TextView upgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDesc == null) {
        break missingId;
      }

      id = R.id.upgradeDescTitle;
      TextView upgradeDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescTitle == null) {
        break missingId;
      }

      id = R.id.upgradeTips;
      TextView upgradeTips = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTips == null) {
        break missingId;
      }

      id = R.id.versionchecklib_version_dialog_cancel;
      BLTextView versionchecklibVersionDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (versionchecklibVersionDialogCancel == null) {
        break missingId;
      }

      id = R.id.versionchecklib_version_dialog_commit;
      BLTextView versionchecklibVersionDialogCommit = ViewBindings.findChildViewById(rootView, id);
      if (versionchecklibVersionDialogCommit == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The arguments follow the constructor's parameter order,
      // and the cast requires the layout root to be a FrameLayout.
      return new DialogCustomUpgradeDarkBinding((FrameLayout) rootView, VersionNameDesc, bgBottom,
          descScroll, downloadingProgressContainer, goToMarket, pb, rlContent, tvProgress,
          upgradeDesc, upgradeDescTitle, upgradeTips, versionchecklibVersionDialogCancel,
          versionchecklibVersionDialogCommit);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
