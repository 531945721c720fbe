/*
 * Binds the views of the layout R.layout.room_mike_area to typed fields so callers can reach each
 * child directly instead of searching for it by id. Either inflate overload builds the view tree
 * and hands it to bind, or bind is called on a tree inflated elsewhere. bind looks up every
 * required child in a fixed order, wraps five groups of six included views in AnimViewBinding, and
 * only when every lookup succeeds passes all the references to the constructor in one call. If any
 * required view is absent, no binding is created and a NullPointerException names the first
 * missing id. The finished object only holds final references.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Holds one final reference per bound child; the root is a LinearLayout, and many children come in
 * numbered sets of six, with larger sets for the ship images and labels.
 */
public final class RoomMikeAreaBinding implements ViewBinding {
  /**
   * The inflated layout root returned by getRoot; bind casts the view it is given to LinearLayout,
   * so a root of any other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * First of six RelativeLayout containers bound from avatar_container_0 through
   * avatar_container_5; the index in each field name matches the digit in its id.
   */
  @NonNull
  public final RelativeLayout avatarContainer0;

  @NonNull
  public final RelativeLayout avatarContainer1;

  @NonNull
  public final RelativeLayout avatarContainer2;

  @NonNull
  public final RelativeLayout avatarContainer3;

  @NonNull
  public final RelativeLayout avatarContainer4;

  @NonNull
  public final RelativeLayout avatarContainer5;

  /**
   * Bound from R.id.titleText; it is a DrawableText rather than a plain TextView, so callers get
   * that widget's own API.
   */
  @NonNull
  public final DrawableText titleText;

  /**
   * Bound from R.id.background_image.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * First of six Avatar widgets bound from avatar_0 through avatar_5; they share indexes with the
   * avatarContainer fields but are looked up separately and are not checked to be inside them.
   */
  @NonNull
  public final Avatar avatar0;

  @NonNull
  public final Avatar avatar1;

  @NonNull
  public final Avatar avatar2;

  @NonNull
  public final Avatar avatar3;

  @NonNull
  public final Avatar avatar4;

  @NonNull
  public final Avatar avatar5;

  /**
   * Binding for the included view ic_intimate_mike_0; the group mikeNAnim plus mikeNIcon0..2
   * repeats for N from 0 to 5.
   */
  @NonNull
  public final AnimViewBinding mike0Anim;

  /**
   * The icon fields for group N come from ids ic_intimate_mike_N0, _N1 and _N2, so mike0Icon0 is
   * ic_intimate_mike_00 and mike5Icon2 is ic_intimate_mike_52.
   */
  @NonNull
  public final CircleImageView mike0Icon0;

  @NonNull
  public final CircleImageView mike0Icon1;

  @NonNull
  public final CircleImageView mike0Icon2;

  @NonNull
  public final AnimViewBinding mike1Anim;

  @NonNull
  public final CircleImageView mike1Icon0;

  @NonNull
  public final CircleImageView mike1Icon1;

  @NonNull
  public final CircleImageView mike1Icon2;

  @NonNull
  public final AnimViewBinding mike2Anim;

  @NonNull
  public final CircleImageView mike2Icon0;

  @NonNull
  public final CircleImageView mike2Icon1;

  @NonNull
  public final CircleImageView mike2Icon2;

  @NonNull
  public final AnimViewBinding mike3Anim;

  @NonNull
  public final CircleImageView mike3Icon0;

  @NonNull
  public final CircleImageView mike3Icon1;

  @NonNull
  public final CircleImageView mike3Icon2;

  @NonNull
  public final AnimViewBinding mike4Anim;

  @NonNull
  public final CircleImageView mike4Icon0;

  @NonNull
  public final CircleImageView mike4Icon1;

  @NonNull
  public final CircleImageView mike4Icon2;

  @NonNull
  public final AnimViewBinding mike5Anim;

  @NonNull
  public final CircleImageView mike5Icon0;

  @NonNull
  public final CircleImageView mike5Icon1;

  @NonNull
  public final CircleImageView mike5Icon2;

  /**
   * The 22 shipImage fields are numbered in one run across four id families; shipImage0 to
   * shipImage5 come from ic_intimate_mike_ship_0 to _5.
   */
  @NonNull
  public final ImageView shipImage0;

  @NonNull
  public final ImageView shipImage1;

  @NonNull
  public final ImageView shipImage2;

  @NonNull
  public final ImageView shipImage3;

  @NonNull
  public final ImageView shipImage4;

  @NonNull
  public final ImageView shipImage5;

  /**
   * shipImage6 to shipImage11 come from ic_mike_ship_0 to _5, so the field number is the id's
   * digit plus 6.
   */
  @NonNull
  public final ImageView shipImage6;

  @NonNull
  public final ImageView shipImage7;

  @NonNull
  public final ImageView shipImage8;

  @NonNull
  public final ImageView shipImage9;

  @NonNull
  public final ImageView shipImage10;

  @NonNull
  public final ImageView shipImage11;

  /**
   * shipImage12 to shipImage17 come from intimate_ship_0 to _5, so the field number is the id's
   * digit plus 12.
   */
  @NonNull
  public final ImageView shipImage12;

  @NonNull
  public final ImageView shipImage13;

  @NonNull
  public final ImageView shipImage14;

  @NonNull
  public final ImageView shipImage15;

  @NonNull
  public final ImageView shipImage16;

  @NonNull
  public final ImageView shipImage17;

  /**
   * shipImage18 to shipImage21 come from ship_0 to ship_3; this family has four members, which
   * with the three families of six gives 22 fields.
   */
  @NonNull
  public final ImageView shipImage18;

  @NonNull
  public final ImageView shipImage19;

  @NonNull
  public final ImageView shipImage20;

  @NonNull
  public final ImageView shipImage21;

  /**
   * First of six AnimViewBinding fields built from the included views seat_anim0 to seat_anim5, in
   * the same way as the mikeNAnim fields.
   */
  @NonNull
  public final AnimViewBinding seatAnim0;

  @NonNull
  public final AnimViewBinding seatAnim1;

  @NonNull
  public final AnimViewBinding seatAnim2;

  @NonNull
  public final AnimViewBinding seatAnim3;

  @NonNull
  public final AnimViewBinding seatAnim4;

  @NonNull
  public final AnimViewBinding seatAnim5;

  /**
   * Bound from R.id.rd_game_name_tv; the field name does not follow that id, so search by id when
   * tracing it in the layout.
   */
  @NonNull
  public final DrawableText gameNameText;

  /**
   * Bound from R.id.mikeFrame.
   */
  @NonNull
  public final FrameLayout mikeFrame;

  /**
   * Bound from R.id.mike_gif_image.
   */
  @NonNull
  public final GifImageView mikeGifImage;

  /**
   * bind does not look this up; it is the same LinearLayout object as rootView, so changes made
   * through either field affect one view.
   */
  @NonNull
  public final LinearLayout innerLayout;

  /**
   * First of twelve TextView labels bound from mikeLabel0 to mikeLabel11; there are twelve labels
   * but six of most other sets, and nothing here pairs labels with seats.
   */
  @NonNull
  public final TextView mikeLabel0;

  @NonNull
  public final TextView mikeLabel1;

  @NonNull
  public final TextView mikeLabel2;

  @NonNull
  public final TextView mikeLabel3;

  @NonNull
  public final TextView mikeLabel4;

  @NonNull
  public final TextView mikeLabel5;

  @NonNull
  public final TextView mikeLabel6;

  @NonNull
  public final TextView mikeLabel7;

  @NonNull
  public final TextView mikeLabel8;

  @NonNull
  public final TextView mikeLabel9;

  @NonNull
  public final TextView mikeLabel10;

  @NonNull
  public final TextView mikeLabel11;

  public RoomMikeAreaBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarContainer0, @NonNull RelativeLayout avatarContainer1,
      @NonNull RelativeLayout avatarContainer2, @NonNull RelativeLayout avatarContainer3,
      @NonNull RelativeLayout avatarContainer4, @NonNull RelativeLayout avatarContainer5,
      @NonNull DrawableText titleText, @NonNull ImageView backgroundImage, @NonNull Avatar avatar0,
      @NonNull Avatar avatar1, @NonNull Avatar avatar2, @NonNull Avatar avatar3,
      @NonNull Avatar avatar4, @NonNull Avatar avatar5, @NonNull AnimViewBinding mike0Anim,
      @NonNull CircleImageView mike0Icon0, @NonNull CircleImageView mike0Icon1,
      @NonNull CircleImageView mike0Icon2, @NonNull AnimViewBinding mike1Anim,
      @NonNull CircleImageView mike1Icon0, @NonNull CircleImageView mike1Icon1,
      @NonNull CircleImageView mike1Icon2, @NonNull AnimViewBinding mike2Anim,
      @NonNull CircleImageView mike2Icon0, @NonNull CircleImageView mike2Icon1,
      @NonNull CircleImageView mike2Icon2, @NonNull AnimViewBinding mike3Anim,
      @NonNull CircleImageView mike3Icon0, @NonNull CircleImageView mike3Icon1,
      @NonNull CircleImageView mike3Icon2, @NonNull AnimViewBinding mike4Anim,
      @NonNull CircleImageView mike4Icon0, @NonNull CircleImageView mike4Icon1,
      @NonNull CircleImageView mike4Icon2, @NonNull AnimViewBinding mike5Anim,
      @NonNull CircleImageView mike5Icon0, @NonNull CircleImageView mike5Icon1,
      @NonNull CircleImageView mike5Icon2, @NonNull ImageView shipImage0,
      @NonNull ImageView shipImage1, @NonNull ImageView shipImage2, @NonNull ImageView shipImage3,
      @NonNull ImageView shipImage4, @NonNull ImageView shipImage5, @NonNull ImageView shipImage6,
      @NonNull ImageView shipImage7, @NonNull ImageView shipImage8, @NonNull ImageView shipImage9,
      @NonNull ImageView shipImage10, @NonNull ImageView shipImage11,
      @NonNull ImageView shipImage12, @NonNull ImageView shipImage13,
      @NonNull ImageView shipImage14, @NonNull ImageView shipImage15,
      @NonNull ImageView shipImage16, @NonNull ImageView shipImage17,
      @NonNull ImageView shipImage18, @NonNull ImageView shipImage19,
      @NonNull ImageView shipImage20, @NonNull ImageView shipImage21,
      @NonNull AnimViewBinding seatAnim0, @NonNull AnimViewBinding seatAnim1,
      @NonNull AnimViewBinding seatAnim2, @NonNull AnimViewBinding seatAnim3,
      @NonNull AnimViewBinding seatAnim4, @NonNull AnimViewBinding seatAnim5,
      @NonNull DrawableText gameNameText, @NonNull FrameLayout mikeFrame,
      @NonNull GifImageView mikeGifImage, @NonNull LinearLayout innerLayout,
      @NonNull TextView mikeLabel0, @NonNull TextView mikeLabel1, @NonNull TextView mikeLabel2,
      @NonNull TextView mikeLabel3, @NonNull TextView mikeLabel4, @NonNull TextView mikeLabel5,
      @NonNull TextView mikeLabel6, @NonNull TextView mikeLabel7, @NonNull TextView mikeLabel8,
      @NonNull TextView mikeLabel9, @NonNull TextView mikeLabel10, @NonNull TextView mikeLabel11) {
    // Assignment order follows the parameter list, which matches the argument order in bind;
    // reordering parameters means changing both places together.
    this.rootView = rootView;
    this.avatarContainer0 = avatarContainer0;
    this.avatarContainer1 = avatarContainer1;
    this.avatarContainer2 = avatarContainer2;
    this.avatarContainer3 = avatarContainer3;
    this.avatarContainer4 = avatarContainer4;
    this.avatarContainer5 = avatarContainer5;
    this.titleText = titleText;
    this.backgroundImage = backgroundImage;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.mike0Anim = mike0Anim;
    this.mike0Icon0 = mike0Icon0;
    this.mike0Icon1 = mike0Icon1;
    this.mike0Icon2 = mike0Icon2;
    this.mike1Anim = mike1Anim;
    this.mike1Icon0 = mike1Icon0;
    this.mike1Icon1 = mike1Icon1;
    this.mike1Icon2 = mike1Icon2;
    this.mike2Anim = mike2Anim;
    this.mike2Icon0 = mike2Icon0;
    this.mike2Icon1 = mike2Icon1;
    this.mike2Icon2 = mike2Icon2;
    this.mike3Anim = mike3Anim;
    this.mike3Icon0 = mike3Icon0;
    this.mike3Icon1 = mike3Icon1;
    this.mike3Icon2 = mike3Icon2;
    this.mike4Anim = mike4Anim;
    this.mike4Icon0 = mike4Icon0;
    this.mike4Icon1 = mike4Icon1;
    this.mike4Icon2 = mike4Icon2;
    this.mike5Anim = mike5Anim;
    this.mike5Icon0 = mike5Icon0;
    this.mike5Icon1 = mike5Icon1;
    this.mike5Icon2 = mike5Icon2;
    this.shipImage0 = shipImage0;
    this.shipImage1 = shipImage1;
    this.shipImage2 = shipImage2;
    this.shipImage3 = shipImage3;
    this.shipImage4 = shipImage4;
    this.shipImage5 = shipImage5;
    this.shipImage6 = shipImage6;
    this.shipImage7 = shipImage7;
    this.shipImage8 = shipImage8;
    this.shipImage9 = shipImage9;
    this.shipImage10 = shipImage10;
    this.shipImage11 = shipImage11;
    this.shipImage12 = shipImage12;
    this.shipImage13 = shipImage13;
    this.shipImage14 = shipImage14;
    this.shipImage15 = shipImage15;
    this.shipImage16 = shipImage16;
    this.shipImage17 = shipImage17;
    this.shipImage18 = shipImage18;
    this.shipImage19 = shipImage19;
    this.shipImage20 = shipImage20;
    this.shipImage21 = shipImage21;
    this.seatAnim0 = seatAnim0;
    this.seatAnim1 = seatAnim1;
    this.seatAnim2 = seatAnim2;
    this.seatAnim3 = seatAnim3;
    this.seatAnim4 = seatAnim4;
    this.seatAnim5 = seatAnim5;
    this.gameNameText = gameNameText;
    this.mikeFrame = mikeFrame;
    this.mikeGifImage = mikeGifImage;
    this.innerLayout = innerLayout;
    this.mikeLabel0 = mikeLabel0;
    this.mikeLabel1 = mikeLabel1;
    this.mikeLabel2 = mikeLabel2;
    this.mikeLabel3 = mikeLabel3;
    this.mikeLabel4 = mikeLabel4;
    this.mikeLabel5 = mikeLabel5;
    this.mikeLabel6 = mikeLabel6;
    this.mikeLabel7 = mikeLabel7;
    this.mikeLabel8 = mikeLabel8;
    this.mikeLabel9 = mikeLabel9;
    this.mikeLabel10 = mikeLabel10;
    this.mikeLabel11 = mikeLabel11;
  }

  /**
   * Satisfies ViewBinding; it returns the stored root without copying it, typed as LinearLayout
   * rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no layout params from a parent
   * and must be added to a container by the caller.
   */
  @NonNull
  public static RoomMikeAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the method calls parent.addView on it;
   * with a null parent and true it fails with NullPointerException after the inflation has already
   * been done.
   */
  @NonNull
  public static RoomMikeAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so that LayoutInflater returns the layout's own
    // root instead of the parent; a non-null parent is still used to build fitting layout params.
    View root = inflater.inflate(R.layout.room_mike_area, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout root, which bind needs
    // because it casts that view to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated tree goes through the same lookups as an external bind call, so a layout
    // missing a required id fails here with the same message.
    return bind(root);
  }

  /**
   * Checks each required id in a fixed order and stops at the first one not found, so only the
   * first missing view is reported even when several are absent. The view passed in must be a
   * LinearLayout root holding all the listed ids among its descendants.
   */
  @NonNull
  public static RoomMikeAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the constructor call, so
    // control reaches the error code after the block only when a view is missing. A successful run
    // returns from inside the block.
    missingId: {
      // id is overwritten before each lookup, so when a break happens it still holds the id that
      // just failed.
      id = R.id.avatar_container_0;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // nothing matches; the result type is inferred from the local variable, so a view of another
      // class fails with ClassCastException instead of a null.
      RelativeLayout avatarContainer0 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer0 == null) {
        break missingId;
      }

      id = R.id.avatar_container_1;
      RelativeLayout avatarContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer1 == null) {
        break missingId;
      }

      id = R.id.avatar_container_2;
      RelativeLayout avatarContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer2 == null) {
        break missingId;
      }

      id = R.id.avatar_container_3;
      RelativeLayout avatarContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer3 == null) {
        break missingId;
      }

      id = R.id.avatar_container_4;
      RelativeLayout avatarContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer4 == null) {
        break missingId;
      }

      id = R.id.avatar_container_5;
      RelativeLayout avatarContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer5 == null) {
        break missingId;
      }

      // titleText is looked up between the avatar containers and the avatars; the order of the
      // lookups only decides which missing id is reported first.
      id = R.id.titleText;
      DrawableText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.avatar_0;
      Avatar avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (avatar0 == null) {
        break missingId;
      }

      id = R.id.avatar_1;
      Avatar avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar_2;
      Avatar avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar_3;
      Avatar avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar_4;
      Avatar avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.avatar_5;
      Avatar avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views so the null check can run before
      // AnimViewBinding.bind wraps them.
      id = R.id.ic_intimate_mike_0;
      View mike0AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mike0AnimView == null) {
        break missingId;
      }
      // The nested binding is created before the next lookup, so a failure inside
      // AnimViewBinding.bind stops this method before the icons of the group are checked.
      AnimViewBinding mike0Anim = AnimViewBinding.bind(mike0AnimView);

      // Icon ids add a second digit to the group id, so ic_intimate_mike_0 is the included view
      // and ic_intimate_mike_00 to _02 are the group's three icons.
      id = R.id.ic_intimate_mike_00;
      CircleImageView mike0Icon0 = ViewBindings.findChildViewById(rootView, id);
      if (mike0Icon0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_01;
      CircleImageView mike0Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (mike0Icon1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_02;
      CircleImageView mike0Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (mike0Icon2 == null) {
        break missingId;
      }

      // Group 1 repeats the group 0 pattern: ic_intimate_mike_1 for the binding, then
      // ic_intimate_mike_10 to _12 for its icons; groups 2 to 5 follow the same way.
      id = R.id.ic_intimate_mike_1;
      View mike1AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mike1AnimView == null) {
        break missingId;
      }
      AnimViewBinding mike1Anim = AnimViewBinding.bind(mike1AnimView);

      id = R.id.ic_intimate_mike_10;
      CircleImageView mike1Icon0 = ViewBindings.findChildViewById(rootView, id);
      if (mike1Icon0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_11;
      CircleImageView mike1Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (mike1Icon1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_12;
      CircleImageView mike1Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (mike1Icon2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_2;
      View mike2AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mike2AnimView == null) {
        break missingId;
      }
      AnimViewBinding mike2Anim = AnimViewBinding.bind(mike2AnimView);

      id = R.id.ic_intimate_mike_20;
      CircleImageView mike2Icon0 = ViewBindings.findChildViewById(rootView, id);
      if (mike2Icon0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_21;
      CircleImageView mike2Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (mike2Icon1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_22;
      CircleImageView mike2Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (mike2Icon2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_3;
      View mike3AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mike3AnimView == null) {
        break missingId;
      }
      AnimViewBinding mike3Anim = AnimViewBinding.bind(mike3AnimView);

      id = R.id.ic_intimate_mike_30;
      CircleImageView mike3Icon0 = ViewBindings.findChildViewById(rootView, id);
      if (mike3Icon0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_31;
      CircleImageView mike3Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (mike3Icon1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_32;
      CircleImageView mike3Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (mike3Icon2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_4;
      View mike4AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mike4AnimView == null) {
        break missingId;
      }
      AnimViewBinding mike4Anim = AnimViewBinding.bind(mike4AnimView);

      id = R.id.ic_intimate_mike_40;
      CircleImageView mike4Icon0 = ViewBindings.findChildViewById(rootView, id);
      if (mike4Icon0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_41;
      CircleImageView mike4Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (mike4Icon1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_42;
      CircleImageView mike4Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (mike4Icon2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_5;
      View mike5AnimView = ViewBindings.findChildViewById(rootView, id);
      if (mike5AnimView == null) {
        break missingId;
      }
      AnimViewBinding mike5Anim = AnimViewBinding.bind(mike5AnimView);

      id = R.id.ic_intimate_mike_50;
      CircleImageView mike5Icon0 = ViewBindings.findChildViewById(rootView, id);
      if (mike5Icon0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_51;
      CircleImageView mike5Icon1 = ViewBindings.findChildViewById(rootView, id);
      if (mike5Icon1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_52;
      CircleImageView mike5Icon2 = ViewBindings.findChildViewById(rootView, id);
      if (mike5Icon2 == null) {
        break missingId;
      }

      // Ship lookups run family by family, and the local names keep counting across families, so
      // shipImage5 (ic_intimate_mike_ship_5) is followed by shipImage6 (ic_mike_ship_0).
      id = R.id.ic_intimate_mike_ship_0;
      ImageView shipImage0 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage0 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_1;
      ImageView shipImage1 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage1 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_2;
      ImageView shipImage2 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_3;
      ImageView shipImage3 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage3 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_4;
      ImageView shipImage4 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage4 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_5;
      ImageView shipImage5 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage5 == null) {
        break missingId;
      }

      // Second ship family; ic_mike_ship_N is stored as shipImage(N+6), for example ic_mike_ship_3
      // becomes shipImage9.
      id = R.id.ic_mike_ship_0;
      ImageView shipImage6 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage6 == null) {
        break missingId;
      }

      id = R.id.ic_mike_ship_1;
      ImageView shipImage7 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage7 == null) {
        break missingId;
      }

      id = R.id.ic_mike_ship_2;
      ImageView shipImage8 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage8 == null) {
        break missingId;
      }

      id = R.id.ic_mike_ship_3;
      ImageView shipImage9 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage9 == null) {
        break missingId;
      }

      id = R.id.ic_mike_ship_4;
      ImageView shipImage10 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage10 == null) {
        break missingId;
      }

      id = R.id.ic_mike_ship_5;
      ImageView shipImage11 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage11 == null) {
        break missingId;
      }

      // Third ship family; intimate_ship_N is stored as shipImage(N+12), for example
      // intimate_ship_5 becomes shipImage17.
      id = R.id.intimate_ship_0;
      ImageView shipImage12 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage12 == null) {
        break missingId;
      }

      id = R.id.intimate_ship_1;
      ImageView shipImage13 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage13 == null) {
        break missingId;
      }

      id = R.id.intimate_ship_2;
      ImageView shipImage14 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage14 == null) {
        break missingId;
      }

      id = R.id.intimate_ship_3;
      ImageView shipImage15 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage15 == null) {
        break missingId;
      }

      id = R.id.intimate_ship_4;
      ImageView shipImage16 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage16 == null) {
        break missingId;
      }

      id = R.id.intimate_ship_5;
      ImageView shipImage17 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage17 == null) {
        break missingId;
      }

      // Fourth ship family, with only ship_0 to ship_3, stored as shipImage18 to shipImage21.
      id = R.id.ship_0;
      ImageView shipImage18 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage18 == null) {
        break missingId;
      }

      id = R.id.ship_1;
      ImageView shipImage19 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage19 == null) {
        break missingId;
      }

      id = R.id.ship_2;
      ImageView shipImage20 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage20 == null) {
        break missingId;
      }

      id = R.id.ship_3;
      ImageView shipImage21 = ViewBindings.findChildViewById(rootView, id);
      if (shipImage21 == null) {
        break missingId;
      }

      // Seat animations are included layouts handled like the mikeNAnim views: found as a View,
      // null-checked, then wrapped by AnimViewBinding.bind.
      id = R.id.seat_anim0;
      View seatAnim0View = ViewBindings.findChildViewById(rootView, id);
      if (seatAnim0View == null) {
        break missingId;
      }
      AnimViewBinding seatAnim0 = AnimViewBinding.bind(seatAnim0View);

      id = R.id.seat_anim1;
      View seatAnim1View = ViewBindings.findChildViewById(rootView, id);
      if (seatAnim1View == null) {
        break missingId;
      }
      AnimViewBinding seatAnim1 = AnimViewBinding.bind(seatAnim1View);

      id = R.id.seat_anim2;
      View seatAnim2View = ViewBindings.findChildViewById(rootView, id);
      if (seatAnim2View == null) {
        break missingId;
      }
      AnimViewBinding seatAnim2 = AnimViewBinding.bind(seatAnim2View);

      id = R.id.seat_anim3;
      View seatAnim3View = ViewBindings.findChildViewById(rootView, id);
      if (seatAnim3View == null) {
        break missingId;
      }
      AnimViewBinding seatAnim3 = AnimViewBinding.bind(seatAnim3View);

      id = R.id.seat_anim4;
      View seatAnim4View = ViewBindings.findChildViewById(rootView, id);
      if (seatAnim4View == null) {
        break missingId;
      }
      AnimViewBinding seatAnim4 = AnimViewBinding.bind(seatAnim4View);

      id = R.id.seat_anim5;
      View seatAnim5View = ViewBindings.findChildViewById(rootView, id);
      if (seatAnim5View == null) {
        break missingId;
      }
      AnimViewBinding seatAnim5 = AnimViewBinding.bind(seatAnim5View);

      // The id rd_game_name_tv is the only one here with that prefix; it fills the gameNameText
      // field.
      id = R.id.rd_game_name_tv;
      DrawableText gameNameText = ViewBindings.findChildViewById(rootView, id);
      if (gameNameText == null) {
        break missingId;
      }

      id = R.id.mikeFrame;
      FrameLayout mikeFrame = ViewBindings.findChildViewById(rootView, id);
      if (mikeFrame == null) {
        break missingId;
      }

      id = R.id.mike_gif_image;
      GifImageView mikeGifImage = ViewBindings.findChildViewById(rootView, id);
      if (mikeGifImage == null) {
        break missingId;
      }

      // No lookup is done here; the root itself is used, so id keeps its last value,
      // mike_gif_image, which is only shown if the cast throws before the next assignment.
      LinearLayout innerLayout = (LinearLayout) rootView;

      // The twelve label lookups run last, so a layout that lacks only labels passes every earlier
      // check before failing here.
      id = R.id.mikeLabel0;
      TextView mikeLabel0 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel0 == null) {
        break missingId;
      }

      id = R.id.mikeLabel1;
      TextView mikeLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel1 == null) {
        break missingId;
      }

      id = R.id.mikeLabel2;
      TextView mikeLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel2 == null) {
        break missingId;
      }

      id = R.id.mikeLabel3;
      TextView mikeLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel3 == null) {
        break missingId;
      }

      id = R.id.mikeLabel4;
      TextView mikeLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel4 == null) {
        break missingId;
      }

      id = R.id.mikeLabel5;
      TextView mikeLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel5 == null) {
        break missingId;
      }

      id = R.id.mikeLabel6;
      TextView mikeLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel6 == null) {
        break missingId;
      }

      id = R.id.mikeLabel7;
      TextView mikeLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel7 == null) {
        break missingId;
      }

      id = R.id.mikeLabel8;
      TextView mikeLabel8 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel8 == null) {
        break missingId;
      }

      id = R.id.mikeLabel9;
      TextView mikeLabel9 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel9 == null) {
        break missingId;
      }

      id = R.id.mikeLabel10;
      TextView mikeLabel10 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel10 == null) {
        break missingId;
      }

      id = R.id.mikeLabel11;
      TextView mikeLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (mikeLabel11 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the rootView
      // parameter, and innerLayout receives the same object, so the two fields are always
      // identical.
      return new RoomMikeAreaBinding((LinearLayout) rootView, avatarContainer0, avatarContainer1,
          avatarContainer2, avatarContainer3, avatarContainer4, avatarContainer5, titleText,
          backgroundImage, avatar0, avatar1, avatar2, avatar3, avatar4, avatar5, mike0Anim,
          mike0Icon0, mike0Icon1, mike0Icon2, mike1Anim, mike1Icon0, mike1Icon1, mike1Icon2,
          mike2Anim, mike2Icon0, mike2Icon1, mike2Icon2, mike3Anim, mike3Icon0, mike3Icon1,
          mike3Icon2, mike4Anim, mike4Icon0, mike4Icon1, mike4Icon2, mike5Anim, mike5Icon0,
          mike5Icon1, mike5Icon2, shipImage0, shipImage1, shipImage2, shipImage3, shipImage4,
          shipImage5, shipImage6, shipImage7, shipImage8, shipImage9, shipImage10, shipImage11,
          shipImage12, shipImage13, shipImage14, shipImage15, shipImage16, shipImage17, shipImage18,
          shipImage19, shipImage20, shipImage21, seatAnim0, seatAnim1, seatAnim2, seatAnim3,
          seatAnim4, seatAnim5, gameNameText, mikeFrame, mikeGifImage, innerLayout, mikeLabel0,
          mikeLabel1, mikeLabel2, mikeLabel3, mikeLabel4, mikeLabel5, mikeLabel6, mikeLabel7,
          mikeLabel8, mikeLabel9, mikeLabel10, mikeLabel11);
    }
    // Turns the failing numeric id into its full resource name for the message;
    // Resources.getResourceName throws NotFoundException if the id cannot be resolved, which would
    // replace the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers never get a partly
    // filled binding; the message ends with the resource name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
