/*
 * Holds typed references to the views of the upper_area_layout tree so callers can reach them
 * without repeated lookups. Either inflate method builds the tree and hands its root to bind, or a
 * caller passes an already built root straight to bind. bind looks up each required child in a
 * fixed order and stops at the first one that is absent, throwing with that view's resource name.
 * Otherwise it passes every found view plus the root to the constructor. All fields are final and
 * set once, so a binding describes one tree and must be rebuilt for another.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

/**
 * Every field is final and non-null by contract, so a binding stays tied to the tree it was built
 * from; a view later swapped out of that tree is still the one this object refers to.
 */
public final class UpperAreaLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView countText;

  /**
   * Stubs such as this one and partyStub are found by bind only while still uninflated: once
   * ViewStub.inflate runs, the stub leaves the hierarchy, so binding that tree again would fail
   * the lookup and throw.
   */
  @NonNull
  public final ViewStub extraStub;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final ImageView liveIcon;

  @NonNull
  public final LinearLayout llModeInfo;

  @NonNull
  public final ImageView modeIcon;

  @NonNull
  public final DrawableText nameDrawable;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView ownerText;

  @NonNull
  public final ViewStub partyStub;

  @NonNull
  public final LinearLayout rdTopLandscape;

  @NonNull
  public final LinearLayout rdTopLayout;

  @NonNull
  public final LinearLayoutCompat rdTopPartyLandscape;

  @NonNull
  public final ImageView roomIdCopyLandscape;

  @NonNull
  public final TextView roomIdLandscape;

  @NonNull
  public final DrawableText roomSubtitle;

  @NonNull
  public final DrawableText roomTitle;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final DrawableText timeText;

  @NonNull
  public final LinearLayoutCompat topRightLayout;

  /**
   * Same instance as rootView, so getRoot() and this field are interchangeable; changing the type
   * of only one of them would break the single cast in bind.
   */
  @NonNull
  public final LinearLayoutCompat rootLayout;

  /**
   * Parameters come in a different order from the field assignments below, and bind calls this
   * positionally; many parameters share a type, so swapping two ImageView or TextView arguments
   * still compiles and binds a view to the wrong field.
   */
  public UpperAreaLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout levelLayout, @NonNull LinearLayout badgeLayout,
      @NonNull LinearLayout llModeInfo, @NonNull ImageView arrowIcon,
      @NonNull ImageView badgeIcon, @NonNull ImageView copyIcon,
      @NonNull ImageView liveIcon, @NonNull TextView countText,
      @NonNull DrawableText nameDrawable, @NonNull ImageView modeIcon,
      @NonNull TextView nameText, @NonNull TextView ownerText,
      @NonNull TextView statusText, @NonNull DrawableText roomTitle,
      @NonNull ImageView shareIcon, @NonNull ImageView statusIcon,
      @NonNull ImageView tipIcon, @NonNull LinearLayout rdTopLandscape,
      @NonNull LinearLayout rdTopLayout, @NonNull LinearLayoutCompat topRightLayout,
      @NonNull LinearLayoutCompat rdTopPartyLandscape, @NonNull ViewStub partyStub,
      @NonNull ImageView roomIdCopyLandscape, @NonNull TextView roomIdLandscape,
      @NonNull DrawableText roomSubtitle, @NonNull DrawableText timeText,
      @NonNull ViewStub extraStub, @NonNull LinearLayoutCompat rootLayout) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.badgeIcon = badgeIcon;
    this.badgeLayout = badgeLayout;
    this.copyIcon = copyIcon;
    this.countText = countText;
    this.extraStub = extraStub;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.levelLayout = levelLayout;
    this.liveIcon = liveIcon;
    this.llModeInfo = llModeInfo;
    this.modeIcon = modeIcon;
    this.nameDrawable = nameDrawable;
    this.nameText = nameText;
    this.ownerText = ownerText;
    this.partyStub = partyStub;
    this.rdTopLandscape = rdTopLandscape;
    this.rdTopLayout = rdTopLayout;
    this.rdTopPartyLandscape = rdTopPartyLandscape;
    this.roomIdCopyLandscape = roomIdCopyLandscape;
    this.roomIdLandscape = roomIdLandscape;
    this.roomSubtitle = roomSubtitle;
    this.roomTitle = roomTitle;
    this.shareIcon = shareIcon;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.tipIcon = tipIcon;
    this.timeText = timeText;
    this.topRightLayout = topRightLayout;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; with no parent the root's layout attributes get no parent-derived
   * params, so whoever adds it later must supply its own.
   */
  @NonNull
  public static UpperAreaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the parent is dereferenced to add the
   * view.
   */
  @NonNull
  public static UpperAreaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params of the parent's type
    // from the root's attributes without adding it yet, and makes the call return the layout's own
    // root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.upper_area_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpperAreaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one failure exit: each lookup stores its id first, so when a lookup
    // returns null and breaks out, id still holds that view's id. For example, if the header and
    // info lookups succeed but the level lookup returns null, id holds the level id when control
    // reaches the throw below.
    missingId: {
      id = 2131362092;
      // Lookups run in this order, so when several views are absent the exception names only the
      // earliest one in this sequence.
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131364479;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131364480;
      LinearLayout levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = 2131364535;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.ll_mode_info2;
      LinearLayout llModeInfo = ViewBindings.findChildViewById(rootView, id);
      if (llModeInfo == null) {
        break missingId;
      }

      id = 2131365446;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131365451;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131365452;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = 2131365453;
      ImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      id = 2131365454;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = 2131365455;
      DrawableText nameDrawable = ViewBindings.findChildViewById(rootView, id);
      if (nameDrawable == null) {
        break missingId;
      }

      id = 2131365456;
      ImageView modeIcon = ViewBindings.findChildViewById(rootView, id);
      if (modeIcon == null) {
        break missingId;
      }

      id = 2131365457;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131365458;
      TextView ownerText = ViewBindings.findChildViewById(rootView, id);
      if (ownerText == null) {
        break missingId;
      }

      id = 2131365459;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131365460;
      DrawableText roomTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomTitle == null) {
        break missingId;
      }

      id = 2131365461;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131365462;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131365463;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = R.id.rd_top_landscape;
      LinearLayout rdTopLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rdTopLandscape == null) {
        break missingId;
      }

      id = 2131365465;
      LinearLayout rdTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (rdTopLayout == null) {
        break missingId;
      }

      id = 2131365466;
      LinearLayoutCompat topRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRightLayout == null) {
        break missingId;
      }

      id = R.id.rd_top_party_landscape;
      LinearLayoutCompat rdTopPartyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (rdTopPartyLandscape == null) {
        break missingId;
      }

      id = 2131365785;
      ViewStub partyStub = ViewBindings.findChildViewById(rootView, id);
      if (partyStub == null) {
        break missingId;
      }

      id = R.id.room_id_copy_landscape;
      ImageView roomIdCopyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (roomIdCopyLandscape == null) {
        break missingId;
      }

      id = R.id.room_id_landscape;
      TextView roomIdLandscape = ViewBindings.findChildViewById(rootView, id);
      if (roomIdLandscape == null) {
        break missingId;
      }

      id = 2131366845;
      DrawableText roomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (roomSubtitle == null) {
        break missingId;
      }

      id = 2131366846;
      DrawableText timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131367313;
      ViewStub extraStub = ViewBindings.findChildViewById(rootView, id);
      if (extraStub == null) {
        break missingId;
      }

      // The root view is exposed both as the binding root and as its own field.
      LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;
      // Reached only when every lookup above found its view, which is what lets every field be
      // declared @NonNull.
      return new UpperAreaLayoutBinding(rootLayout, headerLayout, infoLayout, levelLayout,
          badgeLayout, llModeInfo, arrowIcon, badgeIcon, copyIcon, liveIcon, countText,
          nameDrawable, modeIcon, nameText, ownerText, statusText, roomTitle, shareIcon,
          statusIcon, tipIcon, rdTopLandscape, rdTopLayout, topRightLayout, rdTopPartyLandscape,
          partyStub, roomIdCopyLandscape, roomIdLandscape, roomSubtitle, timeText, extraStub,
          rootLayout);
    }
    // Turns the last stored id into its resource name for the message; this relies on the id being
    // defined in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException instead of returning null keeps bind's @NonNull result, so
    // callers that may see an incomplete layout must catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
