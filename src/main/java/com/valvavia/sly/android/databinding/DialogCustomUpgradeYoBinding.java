/*
 * Holds typed references to the views of the dialog_custom_upgrade_yo layout. These are a
 * FrameLayout root with five text views, a scroll view, a progress bar and its container, a
 * ConstraintLayout and three BLTextView controls. inflate builds the layout and passes the root to
 * bind. bind finds all twelve children by id and constructs the binding only when none is missing.
 * Fields are final and assigned once in the constructor, so the binding keeps referring to the
 * views of the tree it was built from.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class DialogCustomUpgradeYoBinding implements ViewBinding {
  /**
   * The object bind was given, cast to FrameLayout; getRoot hands back this same reference.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView VersionNameDesc;

  @NonNull
  public final ScrollView descScroll;

  @NonNull
  public final LinearLayout downloadingProgressContainer;

  @NonNull
  public final BLTextView goToMarket;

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

  /**
   * Stores the views without any check of its own. Only bind confirms each view was found before
   * calling it, so direct callers must pass non-null views themselves.
   */
  public DialogCustomUpgradeYoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView VersionNameDesc, @NonNull ScrollView descScroll,
      @NonNull LinearLayout downloadingProgressContainer, @NonNull BLTextView goToMarket,
      @NonNull ContentLoadingProgressBar pb, @NonNull ConstraintLayout rlContent,
      @NonNull TextView tvProgress, @NonNull TextView upgradeDesc,
      @NonNull TextView upgradeDescTitle, @NonNull TextView upgradeTips,
      @NonNull BLTextView versionchecklibVersionDialogCancel,
      @NonNull BLTextView versionchecklibVersionDialogCommit) {
    this.rootView = rootView;
    this.VersionNameDesc = VersionNameDesc;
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
  public static DialogCustomUpgradeYoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomUpgradeYoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params and never attaches. addView below
    // does that when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_custom_upgrade_yo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomUpgradeYoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by its resource name.
    int id;
    // Each lookup that comes back null breaks out of this block with id still naming that view.
    // The first absence in this order is the one reported: with both go_to_market and tv_progress
    // missing, go_to_market is named.
    missingId: {
      id = R.id.VersionNameDesc;
      TextView VersionNameDesc = ViewBindings.findChildViewById(rootView, id);
      if (VersionNameDesc == null) {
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
      // A view with this id of a different type throws ClassCastException at this assignment
      // rather than reaching the null check, since the generic lookup result is cast to
      // ContentLoadingProgressBar.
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

      // Reached only after all twelve lookups found their views. The root must be a FrameLayout or
      // this cast throws ClassCastException.
      return new DialogCustomUpgradeYoBinding((FrameLayout) rootView, VersionNameDesc, descScroll,
          downloadingProgressContainer, goToMarket, pb, rlContent, tvProgress, upgradeDesc,
          upgradeDescTitle, upgradeTips, versionchecklibVersionDialogCancel,
          versionchecklibVersionDialogCommit);
    }
    // Only reachable through a break, so id holds the missing view; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
