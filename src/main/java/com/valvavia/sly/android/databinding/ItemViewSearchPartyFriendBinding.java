/*
 * Binds the search party friend item layout to typed fields for its avatar, gender icon, living
 * indicator, animation, label and text views. inflate builds the layout and passes the root to
 * bind, which can also be called alone on an already inflated view. bind looks up the seven
 * children in a fixed order, returns a binding only if all are present, and otherwise throws with
 * the name of the first missing id.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.noober.background.view.BLLinearLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

public final class ItemViewSearchPartyFriendBinding implements ViewBinding {
  /**
   * bind casts the given view to ConstraintLayout only after all lookups succeed, so a missing
   * child is reported before a wrong root type shows up as ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Avatar avatar;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final BLLinearLayout llLiving;

  @NonNull
  public final LottieAnimationView partyRoomLiving;

  @NonNull
  public final TextView personalityLabel;

  @NonNull
  public final TextView statsText;

  @NonNull
  public final TextView tvUsername;

  public ItemViewSearchPartyFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull Avatar avatar, @NonNull ImageView ivGender, @NonNull BLLinearLayout llLiving,
      @NonNull LottieAnimationView partyRoomLiving, @NonNull TextView personalityLabel,
      @NonNull TextView statsText, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivGender = ivGender;
    this.llLiving = llLiving;
    this.partyRoomLiving = partyRoomLiving;
    this.personalityLabel = personalityLabel;
    this.statsText = statsText;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewSearchPartyFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, so bind
   * receives the root itself; parent must then be non-null.
   */
  @NonNull
  public static ItemViewSearchPartyFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_search_party_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child ends in a NullPointerException carrying its resource name, and nothing is
   * returned.
   */
  @NonNull
  public static ItemViewSearchPartyFriendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.avatar;
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      // For example, if avatar and iv_gender resolve but ll_living does not, the break leaves id
      // at R.id.ll_living and the last four ids are never looked up.
      id = R.id.ll_living;
      BLLinearLayout llLiving = ViewBindings.findChildViewById(rootView, id);
      if (llLiving == null) {
        break missingId;
      }

      id = R.id.party_room_living;
      LottieAnimationView partyRoomLiving = ViewBindings.findChildViewById(rootView, id);
      if (partyRoomLiving == null) {
        break missingId;
      }

      id = R.id.personality_label;
      TextView personalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (personalityLabel == null) {
        break missingId;
      }

      id = R.id.stats_text;
      TextView statsText = ViewBindings.findChildViewById(rootView, id);
      if (statsText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ItemViewSearchPartyFriendBinding((ConstraintLayout) rootView, avatar, ivGender,
          llLiving, partyRoomLiving, personalityLabel, statsText, tvUsername);
    }
    // Converts the id to its full resource name for the message; runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
