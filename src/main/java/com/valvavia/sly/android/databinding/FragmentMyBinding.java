/*
 * Wraps the views of the fragment_my layout in one object, so callers reach each child through a
 * typed final field instead of searching the tree themselves. A caller either lets one of the two
 * inflate methods create the layout, or passes an existing tree to bind. Both paths end in bind,
 * which looks up each required child by its id and then passes them all, in a fixed order, to the
 * constructor. If any child is missing, bind stops at that child and throws with the child's
 * resource name. After bind returns, the object only holds references, and the constructor is its
 * only writer.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.youth.banner.Banner;

/**
 * Holds one final reference for every required child of the layout, plus the root. getRoot returns
 * the same view that the refreshLayout field holds.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the root view passed to it to this type, so any
   * layout bound here must have a SmartRefreshLayout at the top.
   */
  @NonNull
  public final SmartRefreshLayout rootLayout;

  /**
   * This and every field below is assigned once, in the constructor, and is never reassigned. A
   * field can only be null if a caller builds the object directly with null arguments, because
   * bind checks every looked-up child for null first.
   */
  @NonNull
  public final Avatar avatar;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final HorizontalScrollView horizontalScroll;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final LinearLayout fourthLayout;

  @NonNull
  public final TextView fourthText;

  /**
   * Held as the Banner type from the youth banner library. The lookup in bind assigns the found
   * view to this type, so a view with this id of another class fails with a cast error rather than
   * the missing-view error.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView moneyRightRowImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView settingImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout memberLayout;

  @NonNull
  public final LinearLayout memberTopLayout;

  @NonNull
  public final LinearLayout sixthLayout;

  @NonNull
  public final LinearLayout seventhLayout;

  @NonNull
  public final LinearLayout eighthLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView seventhLabel;

  /**
   * DrawableText is a project widget, held only by reference here. The fields of this type are
   * found by id in bind like the plain TextView fields.
   */
  @NonNull
  public final DrawableText firstDrawableText;

  @NonNull
  public final DrawableText secondDrawableText;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final DrawableText thirdDrawableText;

  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final RelativeLayout walletRelativeLayout;

  @NonNull
  public final DrawableText walletContentText;

  @NonNull
  public final DrawableText fourthDrawableText;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final LinearLayout nicknameLayout;

  @NonNull
  public final ImageView firstIconImage;

  @NonNull
  public final ImageView secondIconImage;

  @NonNull
  public final ImageView thirdIconImage;

  @NonNull
  public final ImageView fourthIconImage;

  @NonNull
  public final DrawableText fifthDrawableText;

  /**
   * Declared as the AppCompat LinearLayoutCompat, not the framework LinearLayout. The view behind
   * this id must therefore be an instance of that class, or the typed assignment in bind fails.
   */
  @NonNull
  public final LinearLayoutCompat linearCompatLayout;

  /**
   * The RecyclerView from the layout, exposed unchanged. The binding sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout sixthRelativeLayout;

  @NonNull
  public final LinearLayout ninthLayout;

  @NonNull
  public final TextView twelfthLabel;

  @NonNull
  public final TextView thirteenthLabel;

  @NonNull
  public final LinearLayout tenthLayout;

  @NonNull
  public final RelativeLayout seventhRelativeLayout;

  @NonNull
  public final DrawableText sixthDrawableText;

  @NonNull
  public final LinearLayout eleventhLayout;

  @NonNull
  public final DrawableText seventhDrawableText;

  @NonNull
  public final TextView fourteenthLabel;

  @NonNull
  public final RelativeLayout eighthRelativeLayout;

  @NonNull
  public final RelativeLayout ninthRelativeLayout;

  @NonNull
  public final RelativeLayout tenthRelativeLayout;

  @NonNull
  public final DrawableText eighthDrawableText;

  @NonNull
  public final DrawableText ninthDrawableText;

  @NonNull
  public final LinearLayout twelfthLayout;

  @NonNull
  public final TextView fifteenthLabel;

  @NonNull
  public final ImageView fifthIconImage;

  /**
   * Points at the same object as rootLayout. bind fills it by casting rootView instead of
   * searching for a child, so it can never be the cause of the missing-view error.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout thirteenthLayout;

  /**
   * Typed as the Space class from the androidx legacy widget package. A framework
   * android.widget.Space with this id would not match the field type.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView sixteenthLabel;

  @NonNull
  public final TextView seventeenthLabel;

  @NonNull
  public final TextView eighteenthLabel;

  @NonNull
  public final TextView nineteenthLabel;

  @NonNull
  public final TextView twentiethLabel;

  @NonNull
  public final TextView twentyFirstLabel;

  @NonNull
  public final TextView twentySecondLabel;

  @NonNull
  public final TextView twentyThirdLabel;

  @NonNull
  public final ImageView sixthIconImage;

  @NonNull
  public final ImageView seventhIconImage;

  @NonNull
  public final TextView twentyFourthLabel;

  /**
   * Stores the references it receives without checking them. The arguments are positional and many
   * share a type (TextView, ImageView, LinearLayout, DrawableText), so swapping two of them in the
   * call from bind still compiles but connects a field to the wrong view. Any change to the
   * parameter list must be mirrored exactly in that call.
   */
  public FragmentMyBinding(@NonNull SmartRefreshLayout rootLayout, @NonNull Avatar avatar,
      @NonNull LinearLayout containerLayout, @NonNull FrameLayout frameContainer,
      @NonNull HorizontalScrollView horizontalScroll, @NonNull LinearLayout topLayout,
      @NonNull TextView firstText, @NonNull LinearLayout secondLayout,
      @NonNull TextView secondText, @NonNull LinearLayout thirdLayout,
      @NonNull TextView thirdText, @NonNull LinearLayout fourthLayout,
      @NonNull TextView fourthText, @NonNull Banner banner, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView moneyRightRowImage, @NonNull ImageView fourthImage,
      @NonNull ImageView settingImage, @NonNull ImageView fifthImage,
      @NonNull FrameLayout bottomFrame, @NonNull LinearLayout walletLayout,
      @NonNull LinearLayout memberLayout, @NonNull LinearLayout memberTopLayout,
      @NonNull LinearLayout sixthLayout, @NonNull LinearLayout seventhLayout,
      @NonNull LinearLayout eighthLayout, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull TextView sixthLabel, @NonNull TextView seventhLabel,
      @NonNull DrawableText firstDrawableText, @NonNull DrawableText secondDrawableText,
      @NonNull TextView eighthLabel, @NonNull DrawableText thirdDrawableText,
      @NonNull TextView ninthLabel, @NonNull RelativeLayout walletRelativeLayout,
      @NonNull DrawableText walletContentText, @NonNull DrawableText fourthDrawableText,
      @NonNull TextView tenthLabel, @NonNull TextView eleventhLabel,
      @NonNull LinearLayout nicknameLayout, @NonNull ImageView firstIconImage,
      @NonNull ImageView secondIconImage, @NonNull ImageView thirdIconImage,
      @NonNull ImageView fourthIconImage, @NonNull DrawableText fifthDrawableText,
      @NonNull LinearLayoutCompat linearCompatLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout sixthRelativeLayout, @NonNull LinearLayout ninthLayout,
      @NonNull TextView twelfthLabel, @NonNull TextView thirteenthLabel,
      @NonNull LinearLayout tenthLayout, @NonNull RelativeLayout seventhRelativeLayout,
      @NonNull DrawableText sixthDrawableText, @NonNull LinearLayout eleventhLayout,
      @NonNull DrawableText seventhDrawableText, @NonNull TextView fourteenthLabel,
      @NonNull RelativeLayout eighthRelativeLayout, @NonNull RelativeLayout ninthRelativeLayout,
      @NonNull RelativeLayout tenthRelativeLayout, @NonNull DrawableText eighthDrawableText,
      @NonNull DrawableText ninthDrawableText, @NonNull LinearLayout twelfthLayout,
      @NonNull TextView fifteenthLabel, @NonNull ImageView fifthIconImage,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout thirteenthLayout,
      @NonNull Space spacer, @NonNull TextView sixteenthLabel, @NonNull TextView seventeenthLabel,
      @NonNull TextView eighteenthLabel, @NonNull TextView nineteenthLabel,
      @NonNull TextView twentiethLabel, @NonNull TextView twentyFirstLabel,
      @NonNull TextView twentySecondLabel, @NonNull TextView twentyThirdLabel,
      @NonNull ImageView sixthIconImage, @NonNull ImageView seventhIconImage,
      @NonNull TextView twentyFourthLabel) {
    // Assignments follow the parameter order one by one. The @NonNull annotations are lint hints
    // only, not runtime checks, so this constructor accepts null without complaint.
    this.rootLayout = rootLayout;
    this.avatar = avatar;
    this.containerLayout = containerLayout;
    this.frameContainer = frameContainer;
    this.horizontalScroll = horizontalScroll;
    this.topLayout = topLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.thirdLayout = thirdLayout;
    this.thirdText = thirdText;
    this.fourthLayout = fourthLayout;
    this.fourthText = fourthText;
    this.banner = banner;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.moneyRightRowImage = moneyRightRowImage;
    this.fourthImage = fourthImage;
    this.settingImage = settingImage;
    this.fifthImage = fifthImage;
    this.bottomFrame = bottomFrame;
    this.walletLayout = walletLayout;
    this.memberLayout = memberLayout;
    this.memberTopLayout = memberTopLayout;
    this.sixthLayout = sixthLayout;
    this.seventhLayout = seventhLayout;
    this.eighthLayout = eighthLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.firstDrawableText = firstDrawableText;
    this.secondDrawableText = secondDrawableText;
    this.eighthLabel = eighthLabel;
    this.thirdDrawableText = thirdDrawableText;
    this.ninthLabel = ninthLabel;
    this.walletRelativeLayout = walletRelativeLayout;
    this.walletContentText = walletContentText;
    this.fourthDrawableText = fourthDrawableText;
    this.tenthLabel = tenthLabel;
    this.eleventhLabel = eleventhLabel;
    this.nicknameLayout = nicknameLayout;
    this.firstIconImage = firstIconImage;
    this.secondIconImage = secondIconImage;
    this.thirdIconImage = thirdIconImage;
    this.fourthIconImage = fourthIconImage;
    this.fifthDrawableText = fifthDrawableText;
    this.linearCompatLayout = linearCompatLayout;
    this.recyclerView = recyclerView;
    this.sixthRelativeLayout = sixthRelativeLayout;
    this.ninthLayout = ninthLayout;
    this.twelfthLabel = twelfthLabel;
    this.thirteenthLabel = thirteenthLabel;
    this.tenthLayout = tenthLayout;
    this.seventhRelativeLayout = seventhRelativeLayout;
    this.sixthDrawableText = sixthDrawableText;
    this.eleventhLayout = eleventhLayout;
    this.seventhDrawableText = seventhDrawableText;
    this.fourteenthLabel = fourteenthLabel;
    this.eighthRelativeLayout = eighthRelativeLayout;
    this.ninthRelativeLayout = ninthRelativeLayout;
    this.tenthRelativeLayout = tenthRelativeLayout;
    this.eighthDrawableText = eighthDrawableText;
    this.ninthDrawableText = ninthDrawableText;
    this.twelfthLayout = twelfthLayout;
    this.fifteenthLabel = fifteenthLabel;
    this.fifthIconImage = fifthIconImage;
    // This receives the same root object that rootLayout received, because bind passes rootView
    // for both the first argument and this one.
    this.refreshLayout = refreshLayout;
    this.thirteenthLayout = thirteenthLayout;
    this.spacer = spacer;
    this.sixteenthLabel = sixteenthLabel;
    this.seventeenthLabel = seventeenthLabel;
    this.eighteenthLabel = eighteenthLabel;
    this.nineteenthLabel = nineteenthLabel;
    this.twentiethLabel = twentiethLabel;
    this.twentyFirstLabel = twentyFirstLabel;
    this.twentySecondLabel = twentySecondLabel;
    this.twentyThirdLabel = twentyThirdLabel;
    this.sixthIconImage = sixthIconImage;
    this.seventhIconImage = seventhIconImage;
    // The last of the assignments. The object keeps no other state, and no method here changes
    // these fields afterwards.
    this.twentyFourthLabel = twentyFourthLabel;
  }

  /**
   * Implements ViewBinding.getRoot with a narrower return type. Callers get the SmartRefreshLayout
   * directly and need no cast of their own.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    // Returns the field set from the first constructor argument. Through bind, that is the view
    // that was passed in as the tree's root.
    return rootLayout;
  }

  /**
   * Convenience overload for callers with no parent: the layout is inflated detached. Per
   * LayoutInflater behavior, the root's XML layout parameters are then not turned into
   * parent-specific params until the view is added somewhere.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The three-argument version therefore never
    // reaches its addView branch on this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_my and then binds it. With a parent and attachToParent false, the parent is
   * used only so the root's layout parameters are built for it. With attachToParent true, the root
   * is also added to the parent as its last child.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When that flag is true, LayoutInflater returns the parent
    // rather than the layout's own root, and bind needs the layout root to cast it to
    // SmartRefreshLayout and search its children.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // Attaching is done by hand after inflation, so root stays the layout's own top view whichever
    // way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach. The view tree is already in place under its
    // parent by the time the children are looked up.
    return bind(root);
  }

  /**
   * Builds the binding from an already-inflated tree, which must be the fragment_my layout or one
   * with the same ids and view types. On success it returns a new object each call, and no lookup
   * result is cached. On failure it throws for the first required id, in the order below, that has
   * no matching view.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block gives a single exit for every failed lookup. Each "break missingId" jumps
    // to the code after the block's closing brace, while a full success leaves through the return
    // inside the block. The throw after the block is therefore reached only through a break.
    missingId: {
      // The local id is overwritten before each lookup, so when a break happens it still holds the
      // id that just failed. The numeric literals are used as they stand, with no constant name.
      id = 2131362053;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches. Its generic result is cast to the declared local type on assignment, so a match
      // of the wrong class raises a ClassCastException here, not the missing-view exception.
      Avatar avatar = ViewBindings.findChildViewById(rootView, id);
      // A null result ends all further lookups at once. Later children are not searched, and the
      // constructor is never called.
      if (avatar == null) {
        break missingId;
      }

      // Worked case: if the avatar lookup succeeds and this one returns null, the break happens
      // while id still equals 2131362459. The code after the block then names that id in the
      // message, not the avatar's.
      id = 2131362459;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131362811;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131363375;
      HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScroll == null) {
        break missingId;
      }

      id = 2131363710;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = 2131363711;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363726;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131363727;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363733;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131363734;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363771;
      LinearLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131363772;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = 2131363871;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = 2131364045;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131364082;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131364083;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // This id is read from the R.id constant by name rather than written as a number. The
      // lookup, the null check and the reporting work the same way as for the numeric ids.
      id = R.id.iv_money_right_row;
      ImageView moneyRightRowImage = ViewBindings.findChildViewById(rootView, id);
      if (moneyRightRowImage == null) {
        break missingId;
      }

      id = 2131364139;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // Another id taken from a named R.id constant. Like every id in this block, it must resolve
      // to an ImageView somewhere under rootView, or this check breaks out.
      id = R.id.iv_setting;
      ImageView settingImage = ViewBindings.findChildViewById(rootView, id);
      if (settingImage == null) {
        break missingId;
      }

      id = 2131364309;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131364437;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131364501;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = 2131364504;
      LinearLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLayout == null) {
        break missingId;
      }

      // This lookup goes through the named R.id constant for the member content top view. The
      // result is held as memberTopLayout, the third LinearLayout in a row of three looked up
      // here.
      id = R.id.ll_member_content_view_top;
      LinearLayout memberTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberTopLayout == null) {
        break missingId;
      }

      id = 2131364543;
      LinearLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = 2131364558;
      LinearLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = 2131364567;
      LinearLayout eighthLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthLayout == null) {
        break missingId;
      }

      // From here on, several lookups use ids that differ by one, each bound to a separate
      // TextView field. Each one is checked on its own, so the first missing one in this run is
      // the one reported.
      id = 2131364876;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131364877;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131364878;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131364879;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = 2131364880;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = 2131364881;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = 2131364883;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = 2131364886;
      DrawableText firstDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (firstDrawableText == null) {
        break missingId;
      }

      id = 2131364887;
      DrawableText secondDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (secondDrawableText == null) {
        break missingId;
      }

      id = 2131364888;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = 2131364893;
      DrawableText thirdDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (thirdDrawableText == null) {
        break missingId;
      }

      id = 2131364895;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = 2131364896;
      RelativeLayout walletRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletRelativeLayout == null) {
        break missingId;
      }

      // The id comes from a named constant, and the view found is held as a DrawableText. A view
      // under this id that is not that class fails the cast here.
      id = R.id.my_wallet_rl_content;
      DrawableText walletContentText = ViewBindings.findChildViewById(rootView, id);
      if (walletContentText == null) {
        break missingId;
      }

      id = 2131364898;
      DrawableText fourthDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (fourthDrawableText == null) {
        break missingId;
      }

      id = 2131364899;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = 2131364907;
      TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      // Found through the named nickname_view constant and held as a LinearLayout. Its children
      // are not bound on their own here unless their ids appear in this block.
      id = R.id.nickname_view;
      LinearLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = 2131365148;
      ImageView firstIconImage = ViewBindings.findChildViewById(rootView, id);
      if (firstIconImage == null) {
        break missingId;
      }

      id = 2131365150;
      ImageView secondIconImage = ViewBindings.findChildViewById(rootView, id);
      if (secondIconImage == null) {
        break missingId;
      }

      id = 2131365151;
      ImageView thirdIconImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdIconImage == null) {
        break missingId;
      }

      id = 2131365152;
      ImageView fourthIconImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthIconImage == null) {
        break missingId;
      }

      id = 2131365154;
      DrawableText fifthDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (fifthDrawableText == null) {
        break missingId;
      }

      id = 2131365155;
      LinearLayoutCompat linearCompatLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearCompatLayout == null) {
        break missingId;
      }

      // The list view is looked up like any other child. Finding it does not depend on whether it
      // has an adapter or any items.
      id = 2131365521;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131365664;
      RelativeLayout sixthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthRelativeLayout == null) {
        break missingId;
      }

      id = 2131365665;
      LinearLayout ninthLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = 2131365684;
      TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      id = 2131365685;
      TextView thirteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLabel == null) {
        break missingId;
      }

      id = 2131365686;
      LinearLayout tenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthLayout == null) {
        break missingId;
      }

      id = 2131365687;
      RelativeLayout seventhRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhRelativeLayout == null) {
        break missingId;
      }

      id = 2131365690;
      DrawableText sixthDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (sixthDrawableText == null) {
        break missingId;
      }

      id = 2131365692;
      LinearLayout eleventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLayout == null) {
        break missingId;
      }

      id = 2131365693;
      DrawableText seventhDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (seventhDrawableText == null) {
        break missingId;
      }

      id = 2131365694;
      TextView fourteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthLabel == null) {
        break missingId;
      }

      id = 2131365701;
      RelativeLayout eighthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (eighthRelativeLayout == null) {
        break missingId;
      }

      id = 2131365702;
      RelativeLayout ninthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (ninthRelativeLayout == null) {
        break missingId;
      }

      id = 2131365703;
      RelativeLayout tenthRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenthRelativeLayout == null) {
        break missingId;
      }

      id = 2131365704;
      DrawableText eighthDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (eighthDrawableText == null) {
        break missingId;
      }

      id = 2131365708;
      DrawableText ninthDrawableText = ViewBindings.findChildViewById(rootView, id);
      if (ninthDrawableText == null) {
        break missingId;
      }

      id = 2131366069;
      LinearLayout twelfthLayout = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLayout == null) {
        break missingId;
      }

      id = 2131366070;
      TextView fifteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthLabel == null) {
        break missingId;
      }

      // The last lookup before the root cast. Every lookup above must have succeeded to get here,
      // so a missing child is always reported before any cast error on the root.
      id = 2131366240;
      ImageView fifthIconImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthIconImage == null) {
        break missingId;
      }

      // Nothing is searched here: the root itself is cast. If rootView is not a
      // SmartRefreshLayout, a ClassCastException is thrown at this point rather than the
      // missing-view exception, and id keeps the last value assigned above.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Lookups continue after the root cast with the same check-and-break pattern. A missing view
      // from here on is reported only when the root really is a SmartRefreshLayout.
      id = 2131366699;
      LinearLayout thirteenthLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLayout == null) {
        break missingId;
      }

      id = 2131366700;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = 2131366884;
      TextView sixteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixteenthLabel == null) {
        break missingId;
      }

      id = 2131366885;
      TextView seventeenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventeenthLabel == null) {
        break missingId;
      }

      id = 2131366971;
      TextView eighteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighteenthLabel == null) {
        break missingId;
      }

      id = 2131367033;
      TextView nineteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (nineteenthLabel == null) {
        break missingId;
      }

      id = 2131367075;
      TextView twentiethLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentiethLabel == null) {
        break missingId;
      }

      id = 2131367076;
      TextView twentyFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentyFirstLabel == null) {
        break missingId;
      }

      id = 2131367109;
      TextView twentySecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentySecondLabel == null) {
        break missingId;
      }

      id = 2131367321;
      TextView twentyThirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentyThirdLabel == null) {
        break missingId;
      }

      id = 2131367363;
      ImageView sixthIconImage = ViewBindings.findChildViewById(rootView, id);
      if (sixthIconImage == null) {
        break missingId;
      }

      id = 2131367382;
      ImageView seventhIconImage = ViewBindings.findChildViewById(rootView, id);
      if (seventhIconImage == null) {
        break missingId;
      }

      // Final required child. If it is found, every local passed to the constructor below is
      // non-null.
      id = 2131367394;
      TextView twentyFourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentyFourthLabel == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. rootView is cast again for the first argument,
      // and refreshLayout is that same object, so both fields end up holding the root. Argument
      // order must match the constructor's parameters one for one.
      return new FragmentMyBinding((SmartRefreshLayout) rootView, avatar, containerLayout,
          frameContainer, horizontalScroll, topLayout, firstText, secondLayout, secondText,
          thirdLayout, thirdText, fourthLayout, fourthText, banner, firstImage, secondImage,
          thirdImage, moneyRightRowImage, fourthImage, settingImage, fifthImage, bottomFrame,
          walletLayout, memberLayout, memberTopLayout, sixthLayout, seventhLayout, eighthLayout,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel, seventhLabel,
          firstDrawableText, secondDrawableText, eighthLabel, thirdDrawableText, ninthLabel,
          walletRelativeLayout, walletContentText, fourthDrawableText, tenthLabel, eleventhLabel,
          nicknameLayout, firstIconImage, secondIconImage, thirdIconImage, fourthIconImage,
          fifthDrawableText, linearCompatLayout, recyclerView, sixthRelativeLayout, ninthLayout,
          twelfthLabel, thirteenthLabel, tenthLayout, seventhRelativeLayout, sixthDrawableText,
          eleventhLayout, seventhDrawableText, fourteenthLabel, eighthRelativeLayout,
          ninthRelativeLayout, tenthRelativeLayout, eighthDrawableText, ninthDrawableText,
          twelfthLayout, fifteenthLabel, fifthIconImage, refreshLayout, thirteenthLayout, spacer,
          sixteenthLabel, seventeenthLabel, eighteenthLabel, nineteenthLabel, twentiethLabel,
          twentyFirstLabel, twentySecondLabel, twentyThirdLabel, sixthIconImage, seventhIconImage,
          twentyFourthLabel);
    }
    // Turns the failed id into its full resource name for the message. Resources.getResourceName
    // throws its own NotFoundException if the id is not defined in the resources of the root's
    // context.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException whose message ends with the resource
    // name. Callers that catch it get no binding object and no partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
