/*
 * Looks up every required child of the popup_game_room_info_v2 layout and keeps one typed
 * reference to each, so callers reach the views through fields instead of repeated findViewById
 * calls. Control runs one way: inflate() builds the view tree from the layout, bind() finds each
 * required child by ID in a fixed order, and the constructor only stores what bind() found.
 * Binding is all-or-nothing: bind() either fills every field or throws before any instance exists,
 * so a field is never left null. Seven of the lookups do not end as plain views; they wrap the
 * found view in an AnimViewBinding and expose that nested binding instead.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Immutable holder for the popup's views, with one final field per required view plus the root;
 * after the constructor returns it keeps no other state and does no further work.
 */
public final class PopupGameRoomInfoV2Binding implements ViewBinding {
  /**
   * The top-level LinearLayout of the layout; bind() casts the view it was given to this type, and
   * getRoot() returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Six RelativeLayouts, indexed 0 to 5, looked up from avatar_container_0_v2 through
   * avatar_container_5_v2; the index in each field name matches the digit in its ID.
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

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Both image buttons are looked up by an integer ID value rather than an R.id constant, so the
   * names here cannot be matched against the layout by reading the ID.
   */
  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  /**
   * Six instances of the app's Avatar widget, indexed 0 to 5; the view at each ID must be an
   * Avatar or a subclass, or the assignment in bind() throws ClassCastException.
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

  @NonNull
  public final TextView end;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Each index 0 to 5 has three CircleImageViews, named avatarIc<index><0..2>, bound to
   * ic_intimate_mike_<index><0..2>_v2, plus one nested binding named avatarIc<index>. For example,
   * avatarIc12 is bound to ic_intimate_mike_12_v2 and belongs to index 1.
   */
  @NonNull
  public final CircleImageView avatarIc00;

  @NonNull
  public final CircleImageView avatarIc01;

  @NonNull
  public final CircleImageView avatarIc02;

  /**
   * Not a view but the AnimViewBinding built from the view at ic_intimate_mike_0_v2; reach that
   * view's children through this nested binding.
   */
  @NonNull
  public final AnimViewBinding avatarIc0;

  @NonNull
  public final CircleImageView avatarIc10;

  @NonNull
  public final CircleImageView avatarIc11;

  @NonNull
  public final CircleImageView avatarIc12;

  @NonNull
  public final AnimViewBinding avatarIc1;

  @NonNull
  public final CircleImageView avatarIc20;

  @NonNull
  public final CircleImageView avatarIc21;

  @NonNull
  public final CircleImageView avatarIc22;

  @NonNull
  public final AnimViewBinding avatarIc2;

  @NonNull
  public final CircleImageView avatarIc30;

  @NonNull
  public final CircleImageView avatarIc31;

  @NonNull
  public final CircleImageView avatarIc32;

  @NonNull
  public final AnimViewBinding avatarIc3;

  @NonNull
  public final CircleImageView avatarIc40;

  @NonNull
  public final CircleImageView avatarIc41;

  @NonNull
  public final CircleImageView avatarIc42;

  @NonNull
  public final AnimViewBinding avatarIc4;

  @NonNull
  public final CircleImageView avatarIc50;

  @NonNull
  public final CircleImageView avatarIc51;

  @NonNull
  public final CircleImageView avatarIc52;

  @NonNull
  public final AnimViewBinding avatarIc5;

  /**
   * Six ImageViews, indexed 0 to 5, bound to ic_intimate_mike_ship_0_v2 through
   * ic_intimate_mike_ship_5_v2; the field names insert "iv" and capitalise differently from the
   * IDs.
   */
  @NonNull
  public final ImageView ivIntimateMikeShip0V2;

  @NonNull
  public final ImageView ivIntimateMikeShip1V2;

  @NonNull
  public final ImageView ivIntimateMikeShip2V2;

  @NonNull
  public final ImageView ivIntimateMikeShip3V2;

  @NonNull
  public final ImageView ivIntimateMikeShip4V2;

  @NonNull
  public final ImageView ivIntimateMikeShip5V2;

  /**
   * Declared as a TextView even though the name starts with "iv", so the view at this ID must be a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView ivRoomAnnounce;

  /**
   * Six ImageViews indexed 0 to 5, unlike the mikeImg group below, whose numbering starts at 1.
   */
  @NonNull
  public final ImageView mikeF0;

  @NonNull
  public final ImageView mikeF1;

  @NonNull
  public final ImageView mikeF2;

  @NonNull
  public final ImageView mikeF3;

  @NonNull
  public final ImageView mikeF4;

  @NonNull
  public final ImageView mikeF5;

  /**
   * Twelve ImageViews numbered 1 to 12, with no mikeImg0; their IDs are integer values and are not
   * spaced evenly, so do not work out one field's ID from another's.
   */
  @NonNull
  public final ImageView mikeImg1;

  @NonNull
  public final ImageView mikeImg2;

  @NonNull
  public final ImageView mikeImg3;

  @NonNull
  public final ImageView mikeImg4;

  @NonNull
  public final ImageView mikeImg5;

  @NonNull
  public final ImageView mikeImg6;

  @NonNull
  public final ImageView mikeImg7;

  @NonNull
  public final ImageView mikeImg8;

  @NonNull
  public final ImageView mikeImg9;

  @NonNull
  public final ImageView mikeImg10;

  @NonNull
  public final ImageView mikeImg11;

  @NonNull
  public final ImageView mikeImg12;

  @NonNull
  public final LinearLayout myStatusLayout;

  /**
   * Six nested AnimViewBinding objects. The first has no numeric suffix, and the rest are numbered
   * 1 to 5, so refreshAnimLayout is the first of the six, not a seventh.
   */
  @NonNull
  public final AnimViewBinding refreshAnimLayout;

  @NonNull
  public final AnimViewBinding refreshAnimLayout1;

  @NonNull
  public final AnimViewBinding refreshAnimLayout2;

  @NonNull
  public final AnimViewBinding refreshAnimLayout3;

  @NonNull
  public final AnimViewBinding refreshAnimLayout4;

  @NonNull
  public final AnimViewBinding refreshAnimLayout5;

  /**
   * Both RecyclerViews are only found and stored here; nothing in this class sets a layout manager
   * or an adapter on them.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  /**
   * Bound to swipeRefreshLayout_v2 and typed as the SmartRefreshLayout library widget, so the view
   * at that ID must be that class or a subclass.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Three ToggleButtons found by integer IDs; only the found widgets are kept, and their checked
   * state is read and set by the code that uses this binding.
   */
  @NonNull
  public final ToggleButton toggleButton1;

  @NonNull
  public final ToggleButton toggleButton2;

  @NonNull
  public final ToggleButton toggleButton3;

  @NonNull
  public final TextView tvDaoDanInfoV2;

  @NonNull
  public final TextView tvDaoDanScoreV2;

  @NonNull
  public final TextView tvGiftTitleV2;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomName;

  @NonNull
  public final TextView tvRoomType;

  /**
   * Declared as an ImageView even though the name starts with "tv", so the view at this ID must be
   * an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvSchedule;

  /**
   * Six TextViews indexed 0 to 5, despite "Icon" in their names; like the other slot groups, index
   * n here lines up with index n of the avatar and container groups.
   */
  @NonNull
  public final TextView tvUserIcon0;

  @NonNull
  public final TextView tvUserIcon1;

  @NonNull
  public final TextView tvUserIcon2;

  @NonNull
  public final TextView tvUserIcon3;

  @NonNull
  public final TextView tvUserIcon4;

  @NonNull
  public final TextView tvUserIcon5;

  @NonNull
  public final TextView tvUserName;

  public PopupGameRoomInfoV2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout avatarContainer0, @NonNull RelativeLayout avatarContainer1,
      @NonNull RelativeLayout avatarContainer2, @NonNull RelativeLayout avatarContainer3,
      @NonNull RelativeLayout avatarContainer4, @NonNull RelativeLayout avatarContainer5,
      @NonNull ImageView backgroundImage, @NonNull ImageButton firstImageButton,
      @NonNull ImageButton secondImageButton, @NonNull Avatar avatar0, @NonNull Avatar avatar1,
      @NonNull Avatar avatar2, @NonNull Avatar avatar3, @NonNull Avatar avatar4,
      @NonNull Avatar avatar5, @NonNull TextView end, @NonNull FrameLayout frameLayout,
      @NonNull CircleImageView avatarIc00, @NonNull CircleImageView avatarIc01,
      @NonNull CircleImageView avatarIc02, @NonNull AnimViewBinding avatarIc0,
      @NonNull CircleImageView avatarIc10, @NonNull CircleImageView avatarIc11,
      @NonNull CircleImageView avatarIc12, @NonNull AnimViewBinding avatarIc1,
      @NonNull CircleImageView avatarIc20, @NonNull CircleImageView avatarIc21,
      @NonNull CircleImageView avatarIc22, @NonNull AnimViewBinding avatarIc2,
      @NonNull CircleImageView avatarIc30, @NonNull CircleImageView avatarIc31,
      @NonNull CircleImageView avatarIc32, @NonNull AnimViewBinding avatarIc3,
      @NonNull CircleImageView avatarIc40, @NonNull CircleImageView avatarIc41,
      @NonNull CircleImageView avatarIc42, @NonNull AnimViewBinding avatarIc4,
      @NonNull CircleImageView avatarIc50, @NonNull CircleImageView avatarIc51,
      @NonNull CircleImageView avatarIc52, @NonNull AnimViewBinding avatarIc5,
      @NonNull ImageView ivIntimateMikeShip0V2, @NonNull ImageView ivIntimateMikeShip1V2,
      @NonNull ImageView ivIntimateMikeShip2V2, @NonNull ImageView ivIntimateMikeShip3V2,
      @NonNull ImageView ivIntimateMikeShip4V2, @NonNull ImageView ivIntimateMikeShip5V2,
      @NonNull TextView ivRoomAnnounce, @NonNull ImageView mikeF0, @NonNull ImageView mikeF1,
      @NonNull ImageView mikeF2, @NonNull ImageView mikeF3, @NonNull ImageView mikeF4,
      @NonNull ImageView mikeF5, @NonNull ImageView mikeImg1, @NonNull ImageView mikeImg2,
      @NonNull ImageView mikeImg3, @NonNull ImageView mikeImg4, @NonNull ImageView mikeImg5,
      @NonNull ImageView mikeImg6, @NonNull ImageView mikeImg7, @NonNull ImageView mikeImg8,
      @NonNull ImageView mikeImg9, @NonNull ImageView mikeImg10, @NonNull ImageView mikeImg11,
      @NonNull ImageView mikeImg12, @NonNull LinearLayout myStatusLayout,
      @NonNull AnimViewBinding refreshAnimLayout, @NonNull AnimViewBinding refreshAnimLayout1,
      @NonNull AnimViewBinding refreshAnimLayout2, @NonNull AnimViewBinding refreshAnimLayout3,
      @NonNull AnimViewBinding refreshAnimLayout4, @NonNull AnimViewBinding refreshAnimLayout5,
      @NonNull RecyclerView recyclerView1, @NonNull RecyclerView recyclerView2,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ToggleButton toggleButton1,
      @NonNull ToggleButton toggleButton2, @NonNull ToggleButton toggleButton3,
      @NonNull TextView tvDaoDanInfoV2, @NonNull TextView tvDaoDanScoreV2,
      @NonNull TextView tvGiftTitleV2, @NonNull TextView tvRoomId, @NonNull TextView tvRoomName,
      @NonNull TextView tvRoomType, @NonNull ImageView tvSchedule, @NonNull TextView tvUserIcon0,
      @NonNull TextView tvUserIcon1, @NonNull TextView tvUserIcon2, @NonNull TextView tvUserIcon3,
      @NonNull TextView tvUserIcon4, @NonNull TextView tvUserIcon5, @NonNull TextView tvUserName) {
    // The assignments follow the parameter order, and the argument list in bind() must use that
    // same order. Because many parameters share a type, a swap between, say, mikeF1 and mikeF2
    // would still compile but bind the wrong view to each field.
    this.rootView = rootView;
    this.avatarContainer0 = avatarContainer0;
    this.avatarContainer1 = avatarContainer1;
    this.avatarContainer2 = avatarContainer2;
    this.avatarContainer3 = avatarContainer3;
    this.avatarContainer4 = avatarContainer4;
    this.avatarContainer5 = avatarContainer5;
    this.backgroundImage = backgroundImage;
    this.firstImageButton = firstImageButton;
    this.secondImageButton = secondImageButton;
    this.avatar0 = avatar0;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.avatar5 = avatar5;
    this.end = end;
    this.frameLayout = frameLayout;
    this.avatarIc00 = avatarIc00;
    this.avatarIc01 = avatarIc01;
    this.avatarIc02 = avatarIc02;
    this.avatarIc0 = avatarIc0;
    this.avatarIc10 = avatarIc10;
    this.avatarIc11 = avatarIc11;
    this.avatarIc12 = avatarIc12;
    this.avatarIc1 = avatarIc1;
    this.avatarIc20 = avatarIc20;
    this.avatarIc21 = avatarIc21;
    this.avatarIc22 = avatarIc22;
    this.avatarIc2 = avatarIc2;
    this.avatarIc30 = avatarIc30;
    this.avatarIc31 = avatarIc31;
    this.avatarIc32 = avatarIc32;
    this.avatarIc3 = avatarIc3;
    this.avatarIc40 = avatarIc40;
    this.avatarIc41 = avatarIc41;
    this.avatarIc42 = avatarIc42;
    this.avatarIc4 = avatarIc4;
    this.avatarIc50 = avatarIc50;
    this.avatarIc51 = avatarIc51;
    this.avatarIc52 = avatarIc52;
    this.avatarIc5 = avatarIc5;
    this.ivIntimateMikeShip0V2 = ivIntimateMikeShip0V2;
    this.ivIntimateMikeShip1V2 = ivIntimateMikeShip1V2;
    this.ivIntimateMikeShip2V2 = ivIntimateMikeShip2V2;
    this.ivIntimateMikeShip3V2 = ivIntimateMikeShip3V2;
    this.ivIntimateMikeShip4V2 = ivIntimateMikeShip4V2;
    this.ivIntimateMikeShip5V2 = ivIntimateMikeShip5V2;
    this.ivRoomAnnounce = ivRoomAnnounce;
    this.mikeF0 = mikeF0;
    this.mikeF1 = mikeF1;
    this.mikeF2 = mikeF2;
    this.mikeF3 = mikeF3;
    this.mikeF4 = mikeF4;
    this.mikeF5 = mikeF5;
    this.mikeImg1 = mikeImg1;
    this.mikeImg2 = mikeImg2;
    this.mikeImg3 = mikeImg3;
    this.mikeImg4 = mikeImg4;
    this.mikeImg5 = mikeImg5;
    this.mikeImg6 = mikeImg6;
    this.mikeImg7 = mikeImg7;
    this.mikeImg8 = mikeImg8;
    this.mikeImg9 = mikeImg9;
    this.mikeImg10 = mikeImg10;
    this.mikeImg11 = mikeImg11;
    this.mikeImg12 = mikeImg12;
    this.myStatusLayout = myStatusLayout;
    this.refreshAnimLayout = refreshAnimLayout;
    this.refreshAnimLayout1 = refreshAnimLayout1;
    this.refreshAnimLayout2 = refreshAnimLayout2;
    this.refreshAnimLayout3 = refreshAnimLayout3;
    this.refreshAnimLayout4 = refreshAnimLayout4;
    this.refreshAnimLayout5 = refreshAnimLayout5;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.refreshLayout = refreshLayout;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
    this.toggleButton3 = toggleButton3;
    this.tvDaoDanInfoV2 = tvDaoDanInfoV2;
    this.tvDaoDanScoreV2 = tvDaoDanScoreV2;
    this.tvGiftTitleV2 = tvGiftTitleV2;
    this.tvRoomId = tvRoomId;
    this.tvRoomName = tvRoomName;
    this.tvRoomType = tvRoomType;
    this.tvSchedule = tvSchedule;
    this.tvUserIcon0 = tvUserIcon0;
    this.tvUserIcon1 = tvUserIcon1;
    this.tvUserIcon2 = tvUserIcon2;
    this.tvUserIcon3 = tvUserIcon3;
    this.tvUserIcon4 = tvUserIcon4;
    this.tvUserIcon5 = tvUserIcon5;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind(), which is also the view inflate()
    // returned from the layout.
    return rootView;
  }

  /**
   * Convenience overload for a detached view: the tree is built with no parent, so the caller must
   * attach getRoot() to a container itself.
   */
  @NonNull
  public static PopupGameRoomInfoV2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached tree whose root has no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, parent must not be null,
   * because the method calls addView on it.
   */
  @NonNull
  public static PopupGameRoomInfoV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so LayoutInflater returns the layout's own root rather
    // than the parent; bind() needs that root to cast it to LinearLayout. A non-null parent still
    // supplies the layout params during inflation.
    View root = inflater.inflate(R.layout.popup_game_room_info_v2, parent, false);
    // Attaching is done by hand after inflation; with attachToParent true and a null parent,
    // parent.addView throws NullPointerException before bind() runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view is reported only after the tree has already
    // been added to the parent.
    return bind(root);
  }

  /**
   * Works for any view tree that holds these IDs, not just one made by inflate(), such as a view
   * that is already on screen. It never changes the views; it only finds them and hands them to
   * the constructor.
   */
  @NonNull
  public static PopupGameRoomInfoV2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labelled block with id still holding the ID just tried.
    // The first missing view in lookup order is therefore the one reported, and any later missing
    // views go unmentioned until that one is fixed.
    missingId: {
      // Worked case: if the layout lacks avatar_container_2_v2, containers 0 and 1 are found, id
      // is set to container 2's ID, the check fails, and the method throws with a name of the form
      // package:id/avatar_container_2_v2.
      id = R.id.avatar_container_0_v2;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of the wrong class throws ClassCastException here rather than returning
      // null.
      RelativeLayout avatarContainer0 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer0 == null) {
        break missingId;
      }

      id = R.id.avatar_container_1_v2;
      RelativeLayout avatarContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer1 == null) {
        break missingId;
      }

      id = R.id.avatar_container_2_v2;
      RelativeLayout avatarContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer2 == null) {
        break missingId;
      }

      id = R.id.avatar_container_3_v2;
      RelativeLayout avatarContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer3 == null) {
        break missingId;
      }

      id = R.id.avatar_container_4_v2;
      RelativeLayout avatarContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer4 == null) {
        break missingId;
      }

      id = R.id.avatar_container_5_v2;
      RelativeLayout avatarContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer5 == null) {
        break missingId;
      }

      // From here some lookups use an integer ID value instead of an R.id constant; the search
      // matches it against view IDs exactly as given, and the same value is what the failure path
      // turns into a name.
      id = 2131362188;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362214;
      ImageButton firstImageButton = ViewBindings.findChildViewById(rootView, id);
      if (firstImageButton == null) {
        break missingId;
      }

      id = 2131362229;
      ImageButton secondImageButton = ViewBindings.findChildViewById(rootView, id);
      if (secondImageButton == null) {
        break missingId;
      }

      id = 2131362317;
      // The six Avatar lookups use IDs that step by 2, interleaved with other IDs, so their order
      // here is the order of the checks and does not show where the views sit in the layout.
      Avatar avatar0 = ViewBindings.findChildViewById(rootView, id);
      if (avatar0 == null) {
        break missingId;
      }

      id = 2131362319;
      Avatar avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = 2131362321;
      Avatar avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = 2131362323;
      Avatar avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = 2131362325;
      Avatar avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = 2131362327;
      Avatar avatar5 = ViewBindings.findChildViewById(rootView, id);
      if (avatar5 == null) {
        break missingId;
      }

      id = 2131362721;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = 2131362892;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_00_v2;
      CircleImageView avatarIc00 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc00 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_01_v2;
      CircleImageView avatarIc01 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc01 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_02_v2;
      CircleImageView avatarIc02 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc02 == null) {
        break missingId;
      }

      // This lookup asks only for a plain View, because the found view is not kept as is. It is
      // passed to AnimViewBinding.bind on the next step.
      id = R.id.ic_intimate_mike_0_v2;
      View avatarIc0View = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc0View == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found. For example, if
      // ic_intimate_mike_0_v2 exists but ic_intimate_mike_10_v2 does not, AnimViewBinding.bind has
      // already run before the failure is reported, and its result is simply discarded.
      AnimViewBinding avatarIc0 = AnimViewBinding.bind(avatarIc0View);

      // Each index repeats the same four-step pattern (three CircleImageViews, then the nested
      // binding), and index 1 starts here; a new index would need the same four lookups and four
      // matching constructor arguments.
      id = R.id.ic_intimate_mike_10_v2;
      CircleImageView avatarIc10 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc10 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_11_v2;
      CircleImageView avatarIc11 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc11 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_12_v2;
      CircleImageView avatarIc12 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc12 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_1_v2;
      View avatarIc1View = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc1View == null) {
        break missingId;
      }
      AnimViewBinding avatarIc1 = AnimViewBinding.bind(avatarIc1View);

      id = R.id.ic_intimate_mike_20_v2;
      CircleImageView avatarIc20 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc20 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_21_v2;
      CircleImageView avatarIc21 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc21 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_22_v2;
      CircleImageView avatarIc22 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc22 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_2_v2;
      View avatarIc2View = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc2View == null) {
        break missingId;
      }
      AnimViewBinding avatarIc2 = AnimViewBinding.bind(avatarIc2View);

      id = R.id.ic_intimate_mike_30_v2;
      CircleImageView avatarIc30 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc30 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_31_v2;
      CircleImageView avatarIc31 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc31 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_32_v2;
      CircleImageView avatarIc32 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc32 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_3_v2;
      View avatarIc3View = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc3View == null) {
        break missingId;
      }
      AnimViewBinding avatarIc3 = AnimViewBinding.bind(avatarIc3View);

      id = R.id.ic_intimate_mike_40_v2;
      CircleImageView avatarIc40 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc40 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_41_v2;
      CircleImageView avatarIc41 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc41 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_42_v2;
      CircleImageView avatarIc42 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc42 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_4_v2;
      View avatarIc4View = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc4View == null) {
        break missingId;
      }
      AnimViewBinding avatarIc4 = AnimViewBinding.bind(avatarIc4View);

      id = R.id.ic_intimate_mike_50_v2;
      CircleImageView avatarIc50 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc50 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_51_v2;
      CircleImageView avatarIc51 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc51 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_52_v2;
      CircleImageView avatarIc52 = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc52 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_5_v2;
      View avatarIc5View = ViewBindings.findChildViewById(rootView, id);
      if (avatarIc5View == null) {
        break missingId;
      }
      AnimViewBinding avatarIc5 = AnimViewBinding.bind(avatarIc5View);

      // The six ship ImageViews are checked only after all six nested avatar bindings have been
      // built.
      id = R.id.ic_intimate_mike_ship_0_v2;
      ImageView ivIntimateMikeShip0V2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateMikeShip0V2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_1_v2;
      ImageView ivIntimateMikeShip1V2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateMikeShip1V2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_2_v2;
      ImageView ivIntimateMikeShip2V2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateMikeShip2V2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_3_v2;
      ImageView ivIntimateMikeShip3V2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateMikeShip3V2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_4_v2;
      ImageView ivIntimateMikeShip4V2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateMikeShip4V2 == null) {
        break missingId;
      }

      id = R.id.ic_intimate_mike_ship_5_v2;
      ImageView ivIntimateMikeShip5V2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIntimateMikeShip5V2 == null) {
        break missingId;
      }

      // The view at this ID must be a TextView or a subclass, even though the field name starts
      // with "iv"; any other type fails with ClassCastException, not with the missing-view error.
      id = 2131363644;
      TextView ivRoomAnnounce = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomAnnounce == null) {
        break missingId;
      }

      id = 2131363939;
      ImageView mikeF0 = ViewBindings.findChildViewById(rootView, id);
      if (mikeF0 == null) {
        break missingId;
      }

      id = 2131363941;
      ImageView mikeF1 = ViewBindings.findChildViewById(rootView, id);
      if (mikeF1 == null) {
        break missingId;
      }

      id = 2131363943;
      ImageView mikeF2 = ViewBindings.findChildViewById(rootView, id);
      if (mikeF2 == null) {
        break missingId;
      }

      id = 2131363945;
      ImageView mikeF3 = ViewBindings.findChildViewById(rootView, id);
      if (mikeF3 == null) {
        break missingId;
      }

      id = 2131363947;
      ImageView mikeF4 = ViewBindings.findChildViewById(rootView, id);
      if (mikeF4 == null) {
        break missingId;
      }

      id = 2131363949;
      ImageView mikeF5 = ViewBindings.findChildViewById(rootView, id);
      if (mikeF5 == null) {
        break missingId;
      }

      // mikeImg numbering starts at 1, so mikeImg1 is the first of the twelve lookups, and there
      // is no index 0 to look for.
      id = 2131364108;
      ImageView mikeImg1 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg1 == null) {
        break missingId;
      }

      id = 2131364110;
      ImageView mikeImg2 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg2 == null) {
        break missingId;
      }

      id = 2131364112;
      ImageView mikeImg3 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg3 == null) {
        break missingId;
      }

      id = 2131364114;
      ImageView mikeImg4 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg4 == null) {
        break missingId;
      }

      id = 2131364116;
      ImageView mikeImg5 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg5 == null) {
        break missingId;
      }

      // The IDs jump between mikeImg5 and mikeImg6, and again before mikeImg8, so the twelve are
      // not one evenly spaced run of values.
      id = 2131364224;
      ImageView mikeImg6 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg6 == null) {
        break missingId;
      }

      id = 2131364226;
      ImageView mikeImg7 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg7 == null) {
        break missingId;
      }

      id = 2131364317;
      ImageView mikeImg8 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg8 == null) {
        break missingId;
      }

      id = 2131364319;
      ImageView mikeImg9 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg9 == null) {
        break missingId;
      }

      id = 2131364321;
      ImageView mikeImg10 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg10 == null) {
        break missingId;
      }

      id = 2131364323;
      ImageView mikeImg11 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg11 == null) {
        break missingId;
      }

      id = 2131364325;
      ImageView mikeImg12 = ViewBindings.findChildViewById(rootView, id);
      if (mikeImg12 == null) {
        break missingId;
      }

      id = 2131364572;
      LinearLayout myStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (myStatusLayout == null) {
        break missingId;
      }

      // Like the avatar bindings, each refreshAnimLayout lookup finds a plain View and wraps it in
      // AnimViewBinding before moving on to the next ID.
      id = 2131364774;
      View refreshAnimLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimLayoutView == null) {
        break missingId;
      }
      AnimViewBinding refreshAnimLayout = AnimViewBinding.bind(refreshAnimLayoutView);

      id = 2131364776;
      View refreshAnimLayout1View = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimLayout1View == null) {
        break missingId;
      }
      AnimViewBinding refreshAnimLayout1 = AnimViewBinding.bind(refreshAnimLayout1View);

      id = 2131364778;
      View refreshAnimLayout2View = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimLayout2View == null) {
        break missingId;
      }
      AnimViewBinding refreshAnimLayout2 = AnimViewBinding.bind(refreshAnimLayout2View);

      id = 2131364780;
      View refreshAnimLayout3View = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimLayout3View == null) {
        break missingId;
      }
      AnimViewBinding refreshAnimLayout3 = AnimViewBinding.bind(refreshAnimLayout3View);

      id = 2131364782;
      View refreshAnimLayout4View = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimLayout4View == null) {
        break missingId;
      }
      AnimViewBinding refreshAnimLayout4 = AnimViewBinding.bind(refreshAnimLayout4View);

      id = 2131364784;
      View refreshAnimLayout5View = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimLayout5View == null) {
        break missingId;
      }
      AnimViewBinding refreshAnimLayout5 = AnimViewBinding.bind(refreshAnimLayout5View);

      id = 2131365525;
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131365828;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      // The field is named refreshLayout, but the ID is swipeRefreshLayout_v2, so searching the
      // layout for "refreshLayout" will not find it.
      id = R.id.swipeRefreshLayout_v2;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The three toggle IDs are not consecutive; toggleButton3's ID is not toggleButton2's plus
      // one.
      id = 2131366750;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = 2131366751;
      ToggleButton toggleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton2 == null) {
        break missingId;
      }

      id = 2131366754;
      ToggleButton toggleButton3 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton3 == null) {
        break missingId;
      }

      id = 2131367062;
      TextView tvDaoDanInfoV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDaoDanInfoV2 == null) {
        break missingId;
      }

      id = 2131367064;
      TextView tvDaoDanScoreV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDaoDanScoreV2 == null) {
        break missingId;
      }

      id = 2131367066;
      TextView tvGiftTitleV2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftTitleV2 == null) {
        break missingId;
      }

      id = 2131367068;
      TextView tvRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = 2131367070;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      id = 2131367072;
      TextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      // The view at this ID must be an ImageView or a subclass, despite the "tv" prefix on the
      // field name.
      id = 2131367133;
      ImageView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = 2131367152;
      TextView tvUserIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIcon0 == null) {
        break missingId;
      }

      id = 2131367160;
      TextView tvUserIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIcon1 == null) {
        break missingId;
      }

      id = 2131367162;
      TextView tvUserIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIcon2 == null) {
        break missingId;
      }

      id = 2131367164;
      TextView tvUserIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIcon3 == null) {
        break missingId;
      }

      id = 2131367166;
      TextView tvUserIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIcon4 == null) {
        break missingId;
      }

      id = 2131367168;
      TextView tvUserIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIcon5 == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means every earlier check
      // found its view, so each constructor argument is non-null.
      id = 2131367170;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout comes only after every child has been found, so a
      // root of another type passes all the lookups and then throws ClassCastException here. The
      // argument order must match the constructor's parameter list exactly.
      return new PopupGameRoomInfoV2Binding((LinearLayout) rootView, avatarContainer0,
          avatarContainer1, avatarContainer2, avatarContainer3, avatarContainer4, avatarContainer5,
          backgroundImage, firstImageButton, secondImageButton, avatar0, avatar1, avatar2, avatar3,
          avatar4, avatar5, end, frameLayout, avatarIc00, avatarIc01, avatarIc02, avatarIc0,
          avatarIc10, avatarIc11, avatarIc12, avatarIc1, avatarIc20, avatarIc21, avatarIc22,
          avatarIc2, avatarIc30, avatarIc31, avatarIc32, avatarIc3, avatarIc40, avatarIc41,
          avatarIc42, avatarIc4, avatarIc50, avatarIc51, avatarIc52, avatarIc5,
          ivIntimateMikeShip0V2, ivIntimateMikeShip1V2, ivIntimateMikeShip2V2, ivIntimateMikeShip3V2,
          ivIntimateMikeShip4V2, ivIntimateMikeShip5V2, ivRoomAnnounce, mikeF0, mikeF1, mikeF2,
          mikeF3, mikeF4, mikeF5, mikeImg1, mikeImg2, mikeImg3, mikeImg4, mikeImg5, mikeImg6,
          mikeImg7, mikeImg8, mikeImg9, mikeImg10, mikeImg11, mikeImg12, myStatusLayout,
          refreshAnimLayout, refreshAnimLayout1, refreshAnimLayout2, refreshAnimLayout3,
          refreshAnimLayout4, refreshAnimLayout5, recyclerView1, recyclerView2, refreshLayout,
          toggleButton1, toggleButton2, toggleButton3, tvDaoDanInfoV2, tvDaoDanScoreV2,
          tvGiftTitleV2, tvRoomId, tvRoomName, tvRoomType, tvSchedule, tvUserIcon0, tvUserIcon1,
          tvUserIcon2, tvUserIcon3, tvUserIcon4, tvUserIcon5, tvUserName);
    }
    // Reached only by a break, with id holding the first ID that was not found. getResourceName
    // turns it into a readable name, and throws Resources.NotFoundException instead if the value
    // is not a resource ID in this app.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resource name, so the
    // error says which view was absent rather than where a null was later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
