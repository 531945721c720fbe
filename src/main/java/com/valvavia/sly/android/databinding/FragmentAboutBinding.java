/*
 * Holds typed references to the views of the about screen layout, so callers avoid repeated id
 * lookups. Both inflate methods build the layout and hand its root to bind. bind finds sixteen
 * required child views by id in a fixed order and only then constructs the binding. The first view
 * it cannot find aborts binding with an exception that names that view's id. Every field is final
 * and points into the one view tree returned by getRoot.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the root it is given to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView aboutContact;

  @NonNull
  public final RelativeLayout aboutHeader;

  @NonNull
  public final RoundedImageView aboutLogo;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final RelativeLayout aboutVersion;

  @NonNull
  public final ImageView aboutVersionIcon;

  @NonNull
  public final TextView aboutVersionTitle;

  @NonNull
  public final TextView copyRight;

  @NonNull
  public final RelativeLayout group1;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View internalInviteLine;

  @NonNull
  public final RelativeLayout itemLayout1;

  @NonNull
  public final RelativeLayout itemLayout2;

  @NonNull
  public final RelativeLayout settingPlatformMasterRules;

  @NonNull
  public final RelativeLayout userAgreement3;

  @NonNull
  public final RelativeLayout userAgreement4;

  @NonNull
  public final TextView versionCaption;

  /**
   * Stores the references without checking them. The non-null guarantees hold only when the
   * instance comes from bind, which rejects any failed lookup before calling this.
   */
  public FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutContact,
      @NonNull RelativeLayout aboutHeader, @NonNull RoundedImageView aboutLogo,
      @NonNull TextView aboutTitle, @NonNull RelativeLayout aboutVersion,
      @NonNull ImageView aboutVersionIcon, @NonNull TextView aboutVersionTitle,
      @NonNull TextView copyRight, @NonNull RelativeLayout group1, @NonNull View internalInviteLine,
      @NonNull RelativeLayout itemLayout1, @NonNull RelativeLayout itemLayout2,
      @NonNull RelativeLayout settingPlatformMasterRules, @NonNull RelativeLayout userAgreement3,
      @NonNull RelativeLayout userAgreement4, @NonNull TextView versionCaption) {
    this.rootView = rootView;
    this.aboutContact = aboutContact;
    this.aboutHeader = aboutHeader;
    this.aboutLogo = aboutLogo;
    this.aboutTitle = aboutTitle;
    this.aboutVersion = aboutVersion;
    this.aboutVersionIcon = aboutVersionIcon;
    this.aboutVersionTitle = aboutVersionTitle;
    this.copyRight = copyRight;
    this.group1 = group1;
    this.internalInviteLine = internalInviteLine;
    this.itemLayout1 = itemLayout1;
    this.itemLayout2 = itemLayout2;
    this.settingPlatformMasterRules = settingPlatformMasterRules;
    this.userAgreement3 = userAgreement3;
    this.userAgreement4 = userAgreement4;
    this.versionCaption = versionCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Attaching is done by hand below, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup writes its id here before searching, so after a break this holds the id of the
    // first view that was not found.
    int id;
    // Breaking out of this labeled block skips construction and falls through to the error path.
    // Reaching the return means all sixteen views were found.
    missingId: {
      id = R.id.about_contact;
      // Searches beneath rootView for the id. A null result means the layout lacks the view or
      // gives it a different id.
      TextView aboutContact = ViewBindings.findChildViewById(rootView, id);
      if (aboutContact == null) {
        break missingId;
      }

      id = R.id.about_header;
      RelativeLayout aboutHeader = ViewBindings.findChildViewById(rootView, id);
      if (aboutHeader == null) {
        break missingId;
      }

      id = R.id.about_logo;
      RoundedImageView aboutLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.about_version;
      RelativeLayout aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.about_version_icon;
      ImageView aboutVersionIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionIcon == null) {
        break missingId;
      }

      id = R.id.about_version_title;
      TextView aboutVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionTitle == null) {
        break missingId;
      }

      id = R.id.copy_right;
      TextView copyRight = ViewBindings.findChildViewById(rootView, id);
      if (copyRight == null) {
        break missingId;
      }

      id = R.id.group_1;
      RelativeLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.internal_invite_line;
      View internalInviteLine = ViewBindings.findChildViewById(rootView, id);
      if (internalInviteLine == null) {
        break missingId;
      }

      id = R.id.item_layout_1;
      RelativeLayout itemLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout1 == null) {
        break missingId;
      }

      id = R.id.item_layout_2;
      RelativeLayout itemLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout2 == null) {
        break missingId;
      }

      id = R.id.setting_platform_master_rules;
      RelativeLayout settingPlatformMasterRules = ViewBindings.findChildViewById(rootView, id);
      if (settingPlatformMasterRules == null) {
        break missingId;
      }

      id = R.id.user_agreement_3;
      RelativeLayout userAgreement3 = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement3 == null) {
        break missingId;
      }

      id = R.id.user_agreement_4;
      RelativeLayout userAgreement4 = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement4 == null) {
        break missingId;
      }

      id = R.id.version_caption;
      TextView versionCaption = ViewBindings.findChildViewById(rootView, id);
      if (versionCaption == null) {
        break missingId;
      }

      // The cast runs only after every child lookup has succeeded. A root of the wrong type
      // therefore surfaces as a ClassCastException, not as the missing-view error.
      return new FragmentAboutBinding((LinearLayout) rootView, aboutContact, aboutHeader, aboutLogo,
          aboutTitle, aboutVersion, aboutVersionIcon, aboutVersionTitle, copyRight, group1,
          internalInviteLine, itemLayout1, itemLayout2, settingPlatformMasterRules, userAgreement3,
          userAgreement4, versionCaption);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing
    // about_contact yields text ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
