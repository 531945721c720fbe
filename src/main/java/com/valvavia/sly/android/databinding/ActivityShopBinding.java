/*
 * Binds the shop layout, whose root is a FrameLayout, to its app bar, collapsing toolbar, toolbar
 * pieces, tab layout, sub-header RecyclerView, ViewPager2 and background image, plus a nested
 * binding for an included bottom section. inflate builds the tree from R.layout.activity_shop and
 * hands the root to bind, which resolves twelve children by id in a fixed order. The included
 * section is found as a plain View and wrapped by OutfitAybBottomBinding.bind before the remaining
 * lookups continue. The first id that is missing stops binding with an exception that names it.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;
import com.valvavia.sly.android.view.widget.TabLayout;

public final class ActivityShopBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ImageView common2Bg1;

    /**
     * This field holds a binding object, not a view; its root is the view under id
     * outfit_ayb_bottom, and that section's own children are reached through it.
     */
    @NonNull
    public final OutfitAybBottomBinding outfitAybBottom;

    @NonNull
    public final RecyclerView recyclerViewSubHeader;

    /**
     * This TabLayout is the app's own class from view.widget, not the Material one, although the
     * app-bar classes here do come from Material.
     */
    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * This field is filled from id tool_bar, while toolbar comes from the separate id toolbar, so
     * the two fields are distinct lookups.
     */
    @NonNull
    public final ConstraintLayout toolBarLayout;

    @NonNull
    public final DrawableText toolbarActionContainer;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ViewPager2 viewPage2;

    public ActivityShopBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView common2Bg1,
            @NonNull OutfitAybBottomBinding outfitAybBottom,
            @NonNull RecyclerView recyclerViewSubHeader, @NonNull TabLayout tabLayout,
            @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolBarLayout,
            @NonNull DrawableText toolbarActionContainer, @NonNull ImageView toolbarBack,
            @NonNull TextView toolbarTitle, @NonNull ViewPager2 viewPage2) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.common2Bg1 = common2Bg1;
        this.outfitAybBottom = outfitAybBottom;
        this.recyclerViewSubHeader = recyclerViewSubHeader;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.toolBarLayout = toolBarLayout;
        this.toolbarActionContainer = toolbarActionContainer;
        this.toolbarBack = toolbarBack;
        this.toolbarTitle = toolbarTitle;
        this.viewPage2 = viewPage2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate lets a non-null parent supply the root's layout params without
        // attaching it, so bind always gets the shop layout's own root.
        View root = inflater.inflate(R.layout.activity_shop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShopBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to the id being looked up, so a break lands on the throw
        // with id naming the first absent view. For example, if appBar and collapsingToolbar
        // resolve but common2_bg1 does not, the message names common2_bg1.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.common2_bg1;
            ImageView common2Bg1 = ViewBindings.findChildViewById(rootView, id);
            if (common2Bg1 == null) {
                break missingId;
            }

            id = R.id.outfit_ayb_bottom;
            // This lookup is typed as View, because the included section's root is only passed on
            // to the nested bind, which decides its class.
            View outfitAybBottom = ViewBindings.findChildViewById(rootView, id);
            if (outfitAybBottom == null) {
                break missingId;
            }
            // The nested bind runs before the later lookups, so any exception it raises leaves
            // this method before recycler_view_sub_header and the ids after it are checked.
            OutfitAybBottomBinding binding_outfitAybBottom = OutfitAybBottomBinding.bind(outfitAybBottom);

            id = R.id.recycler_view_sub_header;
            RecyclerView recyclerViewSubHeader = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSubHeader == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            ConstraintLayout toolBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolBarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_action_container;
            DrawableText toolbarActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarActionContainer == null) {
                break missingId;
            }

            id = R.id.toolbar_back;
            ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.view_page2;
            ViewPager2 viewPage2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPage2 == null) {
                break missingId;
            }

            // This line is reached only when all twelve lookups succeeded, and the cast requires
            // the root passed to bind to be a FrameLayout.
            return new ActivityShopBinding((FrameLayout) rootView, appBar, collapsingToolbar,
                    common2Bg1, binding_outfitAybBottom, recyclerViewSubHeader, tabLayout, toolbar,
                    toolBarLayout, toolbarActionContainer, toolbarBack, toolbarTitle, viewPage2);
        }
        // The numeric id is turned into its resource name, such as package:id/view_page2, so the
        // thrown message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
