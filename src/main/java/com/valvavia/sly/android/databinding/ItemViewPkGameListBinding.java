/*
 * Binds the item_view_pk_game_list row, which has two sides named blue and red, each with the same
 * set of avatar, count, level, name and name tag views, plus a central image and a two-part
 * progress bar. inflate builds the tree and passes its root to bind, which finds all twenty
 * children by id in a fixed order and fails on the first one missing. Two of the children are
 * wrapped in their own bindings, so those fields hold PersonPkLevelBinding objects rather than
 * plain views.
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

public final class ItemViewPkGameListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView blueAvatar;

  @NonNull
  public final RelativeLayout blueAvatarView;

  @NonNull
  public final TextView blueCount;

  @NonNull
  public final LinearLayout blueCountView;

  /**
   * Not a view but a PersonPkLevelBinding built in bind from the view found under
   * R.id.iv_blue_level.
   */
  @NonNull
  public final PersonPkLevelBinding blueLevel;

  @NonNull
  public final LinearLayout blueLevelView;

  @NonNull
  public final TextView blueName;

  @NonNull
  public final ImageView blueNameTag;

  @NonNull
  public final ImageView pkImage;

  @NonNull
  public final RoundedImageView redAvatar;

  @NonNull
  public final RelativeLayout redAvatarView;

  @NonNull
  public final TextView redCount;

  @NonNull
  public final LinearLayout redCountView;

  @NonNull
  public final PersonPkLevelBinding redLevel;

  @NonNull
  public final LinearLayout redLevelView;

  @NonNull
  public final TextView redName;

  @NonNull
  public final ImageView redNameTag;

  @NonNull
  public final LinearLayout pkRoomFightProgressBg;

  /**
   * Field names differ from their ids: this one is found under R.id.pk_room_fight_progress_left,
   * its partner under R.id.pk_room_fight_progress_right, and each blue, red and pk image field
   * under an id with an iv_ prefix, so the only link between a field and the layout is the id
   * passed in bind.
   */
  @NonNull
  public final View fightProgressLeft;

  @NonNull
  public final View fightProgressRight;

  /**
   * Takes every child already resolved; bind is the path that makes sure none is null, whereas
   * this constructor stores whatever it is given.
   */
  public ItemViewPkGameListBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView blueAvatar, @NonNull RelativeLayout blueAvatarView,
      @NonNull TextView blueCount, @NonNull LinearLayout blueCountView,
      @NonNull PersonPkLevelBinding blueLevel, @NonNull LinearLayout blueLevelView,
      @NonNull TextView blueName, @NonNull ImageView blueNameTag, @NonNull ImageView pkImage,
      @NonNull RoundedImageView redAvatar, @NonNull RelativeLayout redAvatarView,
      @NonNull TextView redCount, @NonNull LinearLayout redCountView,
      @NonNull PersonPkLevelBinding redLevel, @NonNull LinearLayout redLevelView,
      @NonNull TextView redName, @NonNull ImageView redNameTag,
      @NonNull LinearLayout pkRoomFightProgressBg, @NonNull View fightProgressLeft,
      @NonNull View fightProgressRight) {
    this.rootView = rootView;
    this.blueAvatar = blueAvatar;
    this.blueAvatarView = blueAvatarView;
    this.blueCount = blueCount;
    this.blueCountView = blueCountView;
    this.blueLevel = blueLevel;
    this.blueLevelView = blueLevelView;
    this.blueName = blueName;
    this.blueNameTag = blueNameTag;
    this.pkImage = pkImage;
    this.redAvatar = redAvatar;
    this.redAvatarView = redAvatarView;
    this.redCount = redCount;
    this.redCountView = redCountView;
    this.redLevel = redLevel;
    this.redLevelView = redLevelView;
    this.redName = redName;
    this.redNameTag = redNameTag;
    this.pkRoomFightProgressBg = pkRoomFightProgressBg;
    this.fightProgressLeft = fightProgressLeft;
    this.fightProgressRight = fightProgressRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPkGameListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPkGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false so the inflater returns the layout's own LinearLayout root, which
    // bind casts; the parent only supplies LayoutParams. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_view_pk_game_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPkGameListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    // id is updated before every lookup, so after a break it holds the id that was not found.
    // Order matters for the message: with both iv_pk_image and iv_red_avatar missing, only
    // iv_pk_image is named, because the block exits at the first null.
    missingId: {
      id = R.id.iv_blue_avatar;
      RoundedImageView blueAvatar = ViewBindings.findChildViewById(rootView, id);
      if (blueAvatar == null) {
        break missingId;
      }

      id = R.id.iv_blue_avatar_view;
      RelativeLayout blueAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (blueAvatarView == null) {
        break missingId;
      }

      id = R.id.iv_blue_count;
      TextView blueCount = ViewBindings.findChildViewById(rootView, id);
      if (blueCount == null) {
        break missingId;
      }

      id = R.id.iv_blue_count_view;
      LinearLayout blueCountView = ViewBindings.findChildViewById(rootView, id);
      if (blueCountView == null) {
        break missingId;
      }

      id = R.id.iv_blue_level;
      // Kept as a plain View since only PersonPkLevelBinding.bind needs it; that call comes after
      // the null check so it never receives null.
      View blueLevel = ViewBindings.findChildViewById(rootView, id);
      if (blueLevel == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything PersonPkLevelBinding.bind throws surfaces
      // before a later missing id would be reported.
      PersonPkLevelBinding binding_blueLevel = PersonPkLevelBinding.bind(blueLevel);

      id = R.id.iv_blue_level_view;
      LinearLayout blueLevelView = ViewBindings.findChildViewById(rootView, id);
      if (blueLevelView == null) {
        break missingId;
      }

      id = R.id.iv_blue_name;
      TextView blueName = ViewBindings.findChildViewById(rootView, id);
      if (blueName == null) {
        break missingId;
      }

      id = R.id.iv_blue_name_tag;
      ImageView blueNameTag = ViewBindings.findChildViewById(rootView, id);
      if (blueNameTag == null) {
        break missingId;
      }

      id = R.id.iv_pk_image;
      ImageView pkImage = ViewBindings.findChildViewById(rootView, id);
      if (pkImage == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar;
      RoundedImageView redAvatar = ViewBindings.findChildViewById(rootView, id);
      if (redAvatar == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar_view;
      RelativeLayout redAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (redAvatarView == null) {
        break missingId;
      }

      id = R.id.iv_red_count;
      TextView redCount = ViewBindings.findChildViewById(rootView, id);
      if (redCount == null) {
        break missingId;
      }

      id = R.id.iv_red_count_view;
      LinearLayout redCountView = ViewBindings.findChildViewById(rootView, id);
      if (redCountView == null) {
        break missingId;
      }

      id = R.id.iv_red_level;
      View redLevel = ViewBindings.findChildViewById(rootView, id);
      if (redLevel == null) {
        break missingId;
      }
      // Built the same way as the blue side; the two level bindings are separate objects over
      // different views.
      PersonPkLevelBinding binding_redLevel = PersonPkLevelBinding.bind(redLevel);

      id = R.id.iv_red_level_view;
      LinearLayout redLevelView = ViewBindings.findChildViewById(rootView, id);
      if (redLevelView == null) {
        break missingId;
      }

      id = R.id.iv_red_name;
      TextView redName = ViewBindings.findChildViewById(rootView, id);
      if (redName == null) {
        break missingId;
      }

      id = R.id.iv_red_name_tag;
      ImageView redNameTag = ViewBindings.findChildViewById(rootView, id);
      if (redNameTag == null) {
        break missingId;
      }

      id = R.id.pk_room_fight_progress_bg;
      LinearLayout pkRoomFightProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (pkRoomFightProgressBg == null) {
        break missingId;
      }

      // Typed as plain View, so only View methods such as layout params or background are
      // reachable through these fields without a cast.
      id = R.id.pk_room_fight_progress_left;
      View fightProgressLeft = ViewBindings.findChildViewById(rootView, id);
      if (fightProgressLeft == null) {
        break missingId;
      }

      id = R.id.pk_room_fight_progress_right;
      View fightProgressRight = ViewBindings.findChildViewById(rootView, id);
      if (fightProgressRight == null) {
        break missingId;
      }

      // Passes the two level bindings, not the raw level views found above, and the root cast to
      // LinearLayout; a root of another type throws ClassCastException here even after all lookups
      // succeed.
      return new ItemViewPkGameListBinding((LinearLayout) rootView, blueAvatar, blueAvatarView,
          blueCount, blueCountView, binding_blueLevel, blueLevelView, blueName, blueNameTag,
          pkImage, redAvatar, redAvatarView, redCount, redCountView, binding_redLevel,
          redLevelView, redName, redNameTag, pkRoomFightProgressBg, fightProgressLeft,
          fightProgressRight);
    }
    // Reached only by a break; getResourceName turns the stored id into a name such as one ending
    // in id/iv_red_name_tag, which the NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
