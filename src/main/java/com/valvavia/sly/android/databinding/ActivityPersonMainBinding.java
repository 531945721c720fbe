/*
 * Holds typed references to the views of the activity_person_main layout so callers can reach them
 * without their own findViewById calls. The inflate methods inflate the layout, optionally add it
 * to a parent, and hand the root to bind. bind looks up each child by id in a fixed order and
 * stops at the first one that is absent, throwing an exception that names that resource. When
 * every lookup succeeds, bind passes all results to the constructor, which stores them in final
 * fields. Included sub-layouts are wrapped in their own binding objects. getRoot exposes the root
 * CoordinatorLayout.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.bar.TitleBar;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.TabLayout;

/**
 * Instances are immutable once built: every field is final and set exactly once in the
 * constructor. bind is the normal way to get one, because it guarantees every reference came from
 * the same inflated tree.
 */
public final class ActivityPersonMainBinding implements ViewBinding {
    /**
     * The root of the inflated layout, returned by getRoot; bind passes the same root object that
     * it also stores in coordinatorLayout, so the two fields refer to one view.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final LinearLayoutCompat panelFirst;
    @NonNull
    public final LinearLayoutCompat panelSecond;
    @NonNull
    public final LinearLayoutCompat panelThird;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView avatarFrame;
    @NonNull
    public final ImageView badgeImage;
    /**
     * Not found by id: bind fills it by casting the root view, so it is the same object as
     * rootLayout rather than a separate child.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * Avatar here is the project's own widget class from the view.widget package, so any
     * avatar-specific methods come from that class, not from ImageView.
     */
    @NonNull
    public final Avatar avatarView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final LinearLayout infoRowFirst;
    @NonNull
    public final ImageView iconFirst;
    @NonNull
    public final LinearLayout infoRowSecond;
    @NonNull
    public final LinearLayout infoRowThird;
    @NonNull
    public final ImageView iconSecond;
    @NonNull
    public final ImageView iconThird;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final LinearLayout infoRowFourth;
    @NonNull
    public final ImageView iconFourth;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final ImageView iconFifth;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final TextView labelFifth;
    @NonNull
    public final ImageView iconSixth;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout rowFive;
    @NonNull
    public final ImageView iconSeventh;
    @NonNull
    public final LinearLayout rowSix;
    @NonNull
    public final LinearLayout rowSeven;
    @NonNull
    public final LinearLayout rowEight;
    /**
     * Lottie animation views; both animation fields are looked up like any other child and are
     * never started or configured here.
     */
    @NonNull
    public final LottieAnimationView animationFirst;
    @NonNull
    public final LottieAnimationView animationSecond;
    @NonNull
    public final LinearLayoutCompat panelFourth;
    @NonNull
    public final View dividerTwo;
    /**
     * Binding for an included sub-layout rather than a view: its own child views are reached
     * through this object's fields, and its root view is the one found under R.id.relation_0.
     */
    @NonNull
    public final IntimateIconBinding intimateIconFirst;
    /**
     * A second, separate instance of the same sub-layout binding, built from the view under
     * R.id.relation_1, so its fields point into a different part of the tree than
     * intimateIconFirst.
     */
    @NonNull
    public final IntimateIconBinding intimateIconSecond;
    @NonNull
    public final IntimateIconBinding intimateIconThird;
    @NonNull
    public final ImageView badgeTwo;
    @NonNull
    public final LinearLayout rowNine;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textEight;
    /**
     * Another included sub-layout, held as its binding object; its root view is found by id in
     * bind before the binding is created.
     */
    @NonNull
    public final SecondLineBinding secondLineInfo;
    @NonNull
    public final ImageView iconEighth;
    @NonNull
    public final LinearLayout rowTen;
    @NonNull
    public final LinearLayout rowEleven;
    @NonNull
    public final TextView textNine;
    /**
     * Binding of the included play-recently sub-layout; access its views through this object, not
     * through findViewById on the root.
     */
    @NonNull
    public final StPlayRecentlyBinding playRecentlyInfo;
    @NonNull
    public final LinearLayout rowTwelve;
    @NonNull
    public final LinearLayout rowThirteen;
    /**
     * This TabLayout is the project's widget class from the view.widget package, not the Material
     * Components tab layout, so its API is whatever that class defines.
     */
    @NonNull
    public final TabLayout tabLayout;
    /**
     * TitleBar comes from the com.hjq.bar library and is looked up like any other child view.
     */
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView textTen;
    @NonNull
    public final TextView textEleven;
    @NonNull
    public final TextView textTwelve;
    @NonNull
    public final TextView textThirteen;
    @NonNull
    public final TextView textFourteen;
    @NonNull
    public final ImageView iconNinth;
    @NonNull
    public final TextView textFifteen;
    @NonNull
    public final TextView textSixteen;
    /**
     * The ViewPager2 is found here but has no adapter set by this class; attaching pages is left
     * to the caller.
     */
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores each argument as given with no checks of its own; the NonNull annotations are not
     * enforced at run time, so passing null here would only surface later on use. bind supplies
     * arguments that are each non-null and come from one tree.
     */
    public ActivityPersonMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayoutCompat panelFirst, @NonNull LinearLayoutCompat panelSecond,
            @NonNull LinearLayoutCompat panelThird, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView avatarFrame,
            @NonNull ImageView badgeImage, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull AppBarLayout appBarLayout, @NonNull Avatar avatarView,
            @NonNull Button actionButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull LinearLayout infoRowFirst, @NonNull ImageView iconFirst,
            @NonNull LinearLayout infoRowSecond, @NonNull LinearLayout infoRowThird,
            @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
            @NonNull TextView labelFirst, @NonNull TextView labelSecond,
            @NonNull TextView labelThird, @NonNull LinearLayout infoRowFourth,
            @NonNull ImageView iconFourth, @NonNull TextView valueText, @NonNull ImageView iconFifth,
            @NonNull TextView labelFourth, @NonNull TextView labelFifth,
            @NonNull ImageView iconSixth, @NonNull View dividerView, @NonNull LinearLayout rowFive,
            @NonNull ImageView iconSeventh, @NonNull LinearLayout rowSix,
            @NonNull LinearLayout rowSeven, @NonNull LinearLayout rowEight,
            @NonNull LottieAnimationView animationFirst,
            @NonNull LottieAnimationView animationSecond, @NonNull LinearLayoutCompat panelFourth,
            @NonNull View dividerTwo, @NonNull IntimateIconBinding intimateIconFirst,
            @NonNull IntimateIconBinding intimateIconSecond,
            @NonNull IntimateIconBinding intimateIconThird, @NonNull ImageView badgeTwo,
            @NonNull LinearLayout rowNine, @NonNull TextView textSeven, @NonNull TextView textEight,
            @NonNull SecondLineBinding secondLineInfo, @NonNull ImageView iconEighth,
            @NonNull LinearLayout rowTen, @NonNull LinearLayout rowEleven,
            @NonNull TextView textNine, @NonNull StPlayRecentlyBinding playRecentlyInfo,
            @NonNull LinearLayout rowTwelve, @NonNull LinearLayout rowThirteen,
            @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar, @NonNull TextView textTen,
            @NonNull TextView textEleven, @NonNull TextView textTwelve,
            @NonNull TextView textThirteen, @NonNull TextView textFourteen,
            @NonNull ImageView iconNinth, @NonNull TextView textFifteen,
            @NonNull TextView textSixteen, @NonNull ViewPager2 viewPager) {
        // The constructor parameter is named rootView but the field is rootLayout; getRoot reads
        // this field.
        this.rootLayout = rootView;
        this.panelFirst = panelFirst;
        this.panelSecond = panelSecond;
        this.panelThird = panelThird;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.avatarFrame = avatarFrame;
        this.badgeImage = badgeImage;
        // Receives the same reference as rootLayout when called from bind, because bind passes the
        // cast root for both parameters.
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.avatarView = avatarView;
        this.actionButton = actionButton;
        this.collapsingToolbar = collapsingToolbar;
        this.infoRowFirst = infoRowFirst;
        this.iconFirst = iconFirst;
        this.infoRowSecond = infoRowSecond;
        this.infoRowThird = infoRowThird;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.infoRowFourth = infoRowFourth;
        this.iconFourth = iconFourth;
        this.valueText = valueText;
        this.iconFifth = iconFifth;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.iconSixth = iconSixth;
        this.dividerView = dividerView;
        this.rowFive = rowFive;
        this.iconSeventh = iconSeventh;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.animationFirst = animationFirst;
        this.animationSecond = animationSecond;
        this.panelFourth = panelFourth;
        this.dividerTwo = dividerTwo;
        // These three fields hold binding objects, not views; each was already built from its
        // included root before this constructor ran.
        this.intimateIconFirst = intimateIconFirst;
        this.intimateIconSecond = intimateIconSecond;
        this.intimateIconThird = intimateIconThird;
        this.badgeTwo = badgeTwo;
        this.rowNine = rowNine;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.secondLineInfo = secondLineInfo;
        this.iconEighth = iconEighth;
        this.rowTen = rowTen;
        this.rowEleven = rowEleven;
        this.textNine = textNine;
        this.playRecentlyInfo = playRecentlyInfo;
        this.rowTwelve = rowTwelve;
        this.rowThirteen = rowThirteen;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.iconNinth = iconNinth;
        this.textFifteen = textFifteen;
        this.textSixteen = textSixteen;
        this.viewPager = viewPager;
    }

    /**
     * Overrides ViewBinding.getRoot with a narrower return type, so callers get a
     * CoordinatorLayout without casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // The view to hand to setContentView or to add to a container; no lookup happens here.
        return rootLayout;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root is detached and the
     * caller must add it to a window or container itself.
     */
    @NonNull
    public static ActivityPersonMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, since the code calls parent.addView
     * directly and a null parent would throw there.
     */
    @NonNull
    public static ActivityPersonMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so LayoutInflater returns the layout's own root
        // instead of the parent; passing attachToParent straight through would make bind receive
        // the parent and cast it to CoordinatorLayout. The parent, when given, still lets the
        // inflater build layout params for the root.
        View root = inflater.inflate(R.layout.activity_person_main, parent, false);
        // Attaching happens only after inflation, which keeps the returned root the layout root in
        // both cases.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any absent required view makes this throw, and in that case the inflated root has
        // already been added to the parent when attachToParent was true.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree whose root is a CoordinatorLayout and whose children
     * carry all the ids below. findChildViewById searches the root's children, not the root
     * itself. A view found with the wrong type fails with ClassCastException at the assignment,
     * not with the missing-view exception.
     */
    @NonNull
    public static ActivityPersonMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by resource name.
        int id;
        // The labeled block is exited in one of two ways: the return at its end when all lookups
        // succeed, or a break from the first null result, which skips to the error report after
        // the block with id still set.
        missingId: {
            // The lookups run in a fixed order, so when several views are absent only the first
            // one in this order is reported.
            id = 2131361878;
            LinearLayoutCompat panelFirst = ViewBindings.findChildViewById(rootView, id);
            if (panelFirst == null) {
                break missingId;
            }

            id = 2131361880;
            LinearLayoutCompat panelSecond = ViewBindings.findChildViewById(rootView, id);
            if (panelSecond == null) {
                break missingId;
            }

            // Each step repeats the same pattern: set id, look up, break on null. A new required
            // view added to the list must follow it so the error names the right resource.
            id = 2131361889;
            LinearLayoutCompat panelThird = ViewBindings.findChildViewById(rootView, id);
            if (panelThird == null) {
                break missingId;
            }

            id = 2131361897;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.action_des_1;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131361902;
            ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }

            id = R.id.action_icon_1;
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // No lookup and no change to id here: the root is cast directly. If the root is not a
            // CoordinatorLayout this throws ClassCastException, not the missing-view exception.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            // The app bar is a child of the root, so it is found by id like the other views, not
            // taken from the root.
            id = 2131362023;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = 2131362053;
            Avatar avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = 2131362199;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Views nested deep inside the app bar are still reachable here, because the search
            // covers each child's whole subtree.
            id = 2131362406;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131362809;
            LinearLayout infoRowFirst = ViewBindings.findChildViewById(rootView, id);
            if (infoRowFirst == null) {
                break missingId;
            }

            id = 2131363892;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = 2131363937;
            LinearLayout infoRowSecond = ViewBindings.findChildViewById(rootView, id);
            if (infoRowSecond == null) {
                break missingId;
            }

            id = 2131363977;
            LinearLayout infoRowThird = ViewBindings.findChildViewById(rootView, id);
            if (infoRowThird == null) {
                break missingId;
            }

            id = 2131364099;
            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = 2131364124;
            ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = 2131364140;
            TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = 2131364154;
            TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = 2131364155;
            TextView labelThird = ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            id = 2131364156;
            LinearLayout infoRowFourth = ViewBindings.findChildViewById(rootView, id);
            if (infoRowFourth == null) {
                break missingId;
            }

            id = 2131364157;
            ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
            if (iconFourth == null) {
                break missingId;
            }

            id = 2131364158;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131364159;
            ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
            if (iconFifth == null) {
                break missingId;
            }

            id = 2131364160;
            TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
            if (labelFourth == null) {
                break missingId;
            }

            id = 2131364161;
            TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
            if (labelFifth == null) {
                break missingId;
            }

            id = 2131364252;
            ImageView iconSixth = ViewBindings.findChildViewById(rootView, id);
            if (iconSixth == null) {
                break missingId;
            }

            id = 2131364279;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131364280;
            LinearLayout rowFive = ViewBindings.findChildViewById(rootView, id);
            if (rowFive == null) {
                break missingId;
            }

            id = 2131364309;
            ImageView iconSeventh = ViewBindings.findChildViewById(rootView, id);
            if (iconSeventh == null) {
                break missingId;
            }

            id = 2131364455;
            LinearLayout rowSix = ViewBindings.findChildViewById(rootView, id);
            if (rowSix == null) {
                break missingId;
            }

            id = 2131364530;
            LinearLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
            if (rowSeven == null) {
                break missingId;
            }

            id = 2131364554;
            LinearLayout rowEight = ViewBindings.findChildViewById(rootView, id);
            if (rowEight == null) {
                break missingId;
            }

            // The two Lottie views use distinct ids, so they resolve to separate animation views
            // even though they share a type.
            id = 2131364658;
            LottieAnimationView animationFirst = ViewBindings.findChildViewById(rootView, id);
            if (animationFirst == null) {
                break missingId;
            }

            id = 2131364660;
            LottieAnimationView animationSecond = ViewBindings.findChildViewById(rootView, id);
            if (animationSecond == null) {
                break missingId;
            }

            id = 2131364884;
            LinearLayoutCompat panelFourth = ViewBindings.findChildViewById(rootView, id);
            if (panelFourth == null) {
                break missingId;
            }

            id = 2131365020;
            View dividerTwo = ViewBindings.findChildViewById(rootView, id);
            if (dividerTwo == null) {
                break missingId;
            }

            // For an include, the id reaches the included layout's root view; the null check
            // guards that root before its binding is built.
            id = R.id.relation_0;
            View intimateIconFirst = ViewBindings.findChildViewById(rootView, id);
            if (intimateIconFirst == null) {
                break missingId;
            }
            // The included binding is created right after its root is found, before the next
            // lookup, so its object is ready to pass to the constructor.
            IntimateIconBinding binding_intimateIconFirst = IntimateIconBinding.bind(intimateIconFirst);

            // Same sub-layout as above under a different id; each include must keep a distinct id
            // or these lookups would return the same view.
            id = R.id.relation_1;
            View intimateIconSecond = ViewBindings.findChildViewById(rootView, id);
            if (intimateIconSecond == null) {
                break missingId;
            }
            IntimateIconBinding binding_intimateIconSecond = IntimateIconBinding.bind(intimateIconSecond);

            id = R.id.relation_2;
            View intimateIconThird = ViewBindings.findChildViewById(rootView, id);
            if (intimateIconThird == null) {
                break missingId;
            }
            IntimateIconBinding binding_intimateIconThird = IntimateIconBinding.bind(intimateIconThird);

            id = 2131365771;
            ImageView badgeTwo = ViewBindings.findChildViewById(rootView, id);
            if (badgeTwo == null) {
                break missingId;
            }

            id = 2131365772;
            LinearLayout rowNine = ViewBindings.findChildViewById(rootView, id);
            if (rowNine == null) {
                break missingId;
            }

            id = 2131365774;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = 2131365775;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            // Same include pattern: the root of the second-line sub-layout is found first, then
            // wrapped in its binding.
            id = 2131366069;
            View secondLineInfo = ViewBindings.findChildViewById(rootView, id);
            if (secondLineInfo == null) {
                break missingId;
            }
            SecondLineBinding binding_secondLineInfo = SecondLineBinding.bind(secondLineInfo);

            id = 2131366344;
            ImageView iconEighth = ViewBindings.findChildViewById(rootView, id);
            if (iconEighth == null) {
                break missingId;
            }

            id = 2131366376;
            LinearLayout rowTen = ViewBindings.findChildViewById(rootView, id);
            if (rowTen == null) {
                break missingId;
            }

            id = 2131366442;
            LinearLayout rowEleven = ViewBindings.findChildViewById(rootView, id);
            if (rowEleven == null) {
                break missingId;
            }

            id = 2131366492;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            // The play-recently include is handled like the others: find its root by id, stop on
            // null, then bind it.
            id = 2131366536;
            View playRecentlyInfo = ViewBindings.findChildViewById(rootView, id);
            if (playRecentlyInfo == null) {
                break missingId;
            }
            StPlayRecentlyBinding binding_playRecentlyInfo = StPlayRecentlyBinding.bind(playRecentlyInfo);

            id = 2131366537;
            LinearLayout rowTwelve = ViewBindings.findChildViewById(rootView, id);
            if (rowTwelve == null) {
                break missingId;
            }

            id = R.id.star_area;
            LinearLayout rowThirteen = ViewBindings.findChildViewById(rootView, id);
            if (rowThirteen == null) {
                break missingId;
            }

            // The project's TabLayout class is the expected type; a view of another class under
            // this id fails with ClassCastException at the assignment.
            id = 2131366641;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // The title bar lookup follows the same break-on-null rule as every other required
            // view.
            id = 2131366727;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = 2131366908;
            TextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = 2131367024;
            TextView textEleven = ViewBindings.findChildViewById(rootView, id);
            if (textEleven == null) {
                break missingId;
            }

            id = 2131367093;
            TextView textTwelve = ViewBindings.findChildViewById(rootView, id);
            if (textTwelve == null) {
                break missingId;
            }

            id = R.id.user_fancs;
            TextView textThirteen = ViewBindings.findChildViewById(rootView, id);
            if (textThirteen == null) {
                break missingId;
            }

            id = R.id.user_follows;
            TextView textFourteen = ViewBindings.findChildViewById(rootView, id);
            if (textFourteen == null) {
                break missingId;
            }

            id = 2131367363;
            ImageView iconNinth = ViewBindings.findChildViewById(rootView, id);
            if (iconNinth == null) {
                break missingId;
            }

            id = R.id.user_stars;
            TextView textFifteen = ViewBindings.findChildViewById(rootView, id);
            if (textFifteen == null) {
                break missingId;
            }

            id = 2131367394;
            TextView textSixteen = ViewBindings.findChildViewById(rootView, id);
            if (textSixteen == null) {
                break missingId;
            }

            // Last lookup in the chain; reaching the return below means every required view and
            // included root was found.
            id = 2131367456;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast again for the first argument, and the already-cast
            // coordinatorLayout goes into its own slot, so both fields get the same object.
            return new ActivityPersonMainBinding((CoordinatorLayout) rootView, panelFirst, panelSecond,
                    panelThird, titleText, subtitleText, avatarFrame, badgeImage, coordinatorLayout,
                    appBarLayout, avatarView, actionButton, collapsingToolbar, infoRowFirst,
                    iconFirst, infoRowSecond, infoRowThird, iconSecond, iconThird, labelFirst,
                    labelSecond, labelThird, infoRowFourth, iconFourth, valueText, iconFifth,
                    labelFourth, labelFifth, iconSixth, dividerView, rowFive, iconSeventh, rowSix,
                    rowSeven, rowEight, animationFirst, animationSecond, panelFourth, dividerTwo,
                    binding_intimateIconFirst, binding_intimateIconSecond, binding_intimateIconThird,
                    badgeTwo, rowNine, textSeven, textEight, binding_secondLineInfo, iconEighth,
                    rowTen, rowEleven, textNine, binding_playRecentlyInfo, rowTwelve, rowThirteen,
                    tabLayout, titleBar, textTen, textEleven, textTwelve, textThirteen, textFourteen,
                    iconNinth, textFifteen, textSixteen, viewPager);
        }
        // Reached only through a break. For example, if the lookup for panelSecond returns null,
        // id still holds the value set just before that lookup, so the message names that
        // resource. getResourceName throws Resources.NotFoundException if the id is unknown to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so callers that catch it get the resource name in the
        // message rather than a null field later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
