/*
 * Gives typed field access to the twenty-four named child views of R.layout.view_room_drawer_menu
 * and to its FrameLayout root. The view tree is either created by an inflate method, which
 * inflates the layout as its own tree, optionally attaches it to a parent and then binds it, or is
 * handed to bind directly. bind resolves all twenty-four IDs in a fixed sequence and constructs
 * the instance only after every one is found, so each field is non-null on any instance it
 * returns. Because bind casts the bound view, the layout's root must be a FrameLayout.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ViewRoomDrawerMenuBinding implements ViewBinding {
    /**
     * Typed as FrameLayout so getRoot can return that type; bind obtains it by casting the view it
     * was given.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * A ConstraintLayout Group, which applies visibility and elevation changes to the views it
     * references; friendGroup and roomListGroup have the same type.
     */
    @NonNull
    public final Group activityGroup;

    /**
     * Bound from the ID activity_rlv, so the field name and the layout ID differ; friendRecycler
     * and roomsRecycler follow the same pattern with friend_rlv and rooms_rlv.
     */
    @NonNull
    public final RecyclerView activityRecycler;

    @NonNull
    public final Group friendGroup;

    @NonNull
    public final RecyclerView friendRecycler;

    /**
     * Bound from icon_exit; the five icon fields follow the pattern icon_name, while
     * activityMoreIcon comes from iv_activity_more.
     */
    @NonNull
    public final AppCompatImageView exitIcon;

    @NonNull
    public final AppCompatImageView minimizeIcon;

    @NonNull
    public final AppCompatImageView reportIcon;

    @NonNull
    public final AppCompatImageView ruleIcon;

    @NonNull
    public final AppCompatImageView shareIcon;

    @NonNull
    public final AppCompatImageView activityMoreIcon;

    /**
     * A RoundedImageView bound from iv_drawer_bg; if the layout used another view type for that
     * ID, the typed assignment in bind would throw ClassCastException at runtime.
     */
    @NonNull
    public final RoundedImageView drawerBackground;

    @NonNull
    public final LinearLayout exitLayout;

    @NonNull
    public final LinearLayout minimizeLayout;

    @NonNull
    public final LinearLayout reportLayout;

    @NonNull
    public final LinearLayout ruleLayout;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final ConstraintLayout menuRoot;

    @NonNull
    public final Group roomListGroup;

    @NonNull
    public final RecyclerView roomsRecycler;

    /**
     * The framework android.widget.Switch; bind assigns the found view to this exact type, so the
     * layout must use a compatible widget for sound_switch.
     */
    @NonNull
    public final Switch soundSwitch;

    @NonNull
    public final TextView activityTitle;

    @NonNull
    public final TextView friendTitle;

    @NonNull
    public final TextView roomsTitle;

    @NonNull
    public final TextView soundTitle;

    /**
     * Assigns each argument to its field without checks; arguments follow the field order, so
     * swapping two views of the same type, such as two TextViews, would compile and bind the wrong
     * views.
     */
    public ViewRoomDrawerMenuBinding(@NonNull FrameLayout rootView, @NonNull Group activityGroup,
            @NonNull RecyclerView activityRecycler, @NonNull Group friendGroup,
            @NonNull RecyclerView friendRecycler, @NonNull AppCompatImageView exitIcon,
            @NonNull AppCompatImageView minimizeIcon, @NonNull AppCompatImageView reportIcon,
            @NonNull AppCompatImageView ruleIcon, @NonNull AppCompatImageView shareIcon,
            @NonNull AppCompatImageView activityMoreIcon,
            @NonNull RoundedImageView drawerBackground, @NonNull LinearLayout exitLayout,
            @NonNull LinearLayout minimizeLayout, @NonNull LinearLayout reportLayout,
            @NonNull LinearLayout ruleLayout, @NonNull LinearLayout shareLayout,
            @NonNull ConstraintLayout menuRoot, @NonNull Group roomListGroup,
            @NonNull RecyclerView roomsRecycler, @NonNull Switch soundSwitch,
            @NonNull TextView activityTitle, @NonNull TextView friendTitle,
            @NonNull TextView roomsTitle, @NonNull TextView soundTitle) {
        this.rootView = rootView;
        this.activityGroup = activityGroup;
        this.activityRecycler = activityRecycler;
        this.friendGroup = friendGroup;
        this.friendRecycler = friendRecycler;
        this.exitIcon = exitIcon;
        this.minimizeIcon = minimizeIcon;
        this.reportIcon = reportIcon;
        this.ruleIcon = ruleIcon;
        this.shareIcon = shareIcon;
        this.activityMoreIcon = activityMoreIcon;
        this.drawerBackground = drawerBackground;
        this.exitLayout = exitLayout;
        this.minimizeLayout = minimizeLayout;
        this.reportLayout = reportLayout;
        this.ruleLayout = ruleLayout;
        this.shareLayout = shareLayout;
        this.menuRoot = menuRoot;
        this.roomListGroup = roomListGroup;
        this.roomsRecycler = roomsRecycler;
        this.soundSwitch = soundSwitch;
        this.activityTitle = activityTitle;
        this.friendTitle = friendTitle;
        this.roomsTitle = roomsTitle;
        this.soundTitle = soundTitle;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout methods
     * on the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the layout root's layout_ attributes produce no LayoutParams, so the
     * caller must supply them when adding the returned root somewhere.
     */
    @NonNull
    public static ViewRoomDrawerMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because it is then
     * dereferenced to add the view.
     */
    @NonNull
    public static ViewRoomDrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the layout's
        // own root rather than parent, while a given parent still supplies matching LayoutParams;
        // bind needs that root.
        View root = inflater.inflate(R.layout.view_room_drawer_menu, parent, false);
        if (attachToParent) {
            // Adds the inflated root after inflation, placing it last among parent's children.
            parent.addView(root);
        }
        // Binds the inflated root, so lookups stay inside this layout even after it is attached.
        return bind(root);
    }

    /**
     * Requires rootView to be a FrameLayout; the cast at construction throws ClassCastException
     * otherwise, but only after all twenty-four lookups succeed, so a missing child is reported
     * before a wrong root type.
     */
    @NonNull
    public static ViewRoomDrawerMenuBinding bind(@NonNull View rootView) {
        // Breaks out on the first missing child view and reports its ID.
        int id;
        // id tracks the most recent lookup; for example, if activity_group and activity_rlv are
        // found but friend_group is not, id equals R.id.friend_group when control reaches the
        // throw.
        missingId: {
            id = R.id.activity_group;
            Group activityGroup = ViewBindings.findChildViewById(rootView, id);
            if (activityGroup == null) {
                break missingId;
            }

            id = R.id.activity_rlv;
            RecyclerView activityRecycler = ViewBindings.findChildViewById(rootView, id);
            if (activityRecycler == null) {
                break missingId;
            }

            id = R.id.friend_group;
            Group friendGroup = ViewBindings.findChildViewById(rootView, id);
            if (friendGroup == null) {
                break missingId;
            }

            id = R.id.friend_rlv;
            RecyclerView friendRecycler = ViewBindings.findChildViewById(rootView, id);
            if (friendRecycler == null) {
                break missingId;
            }

            id = R.id.icon_exit;
            AppCompatImageView exitIcon = ViewBindings.findChildViewById(rootView, id);
            if (exitIcon == null) {
                break missingId;
            }

            id = R.id.icon_minimize;
            AppCompatImageView minimizeIcon = ViewBindings.findChildViewById(rootView, id);
            if (minimizeIcon == null) {
                break missingId;
            }

            id = R.id.icon_report;
            AppCompatImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
            if (reportIcon == null) {
                break missingId;
            }

            id = R.id.icon_rule;
            AppCompatImageView ruleIcon = ViewBindings.findChildViewById(rootView, id);
            if (ruleIcon == null) {
                break missingId;
            }

            id = R.id.icon_share;
            AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.iv_activity_more;
            AppCompatImageView activityMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (activityMoreIcon == null) {
                break missingId;
            }

            id = R.id.iv_drawer_bg;
            RoundedImageView drawerBackground = ViewBindings.findChildViewById(rootView, id);
            if (drawerBackground == null) {
                break missingId;
            }

            id = R.id.layout_exit;
            LinearLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
            if (exitLayout == null) {
                break missingId;
            }

            id = R.id.layout_minimize;
            LinearLayout minimizeLayout = ViewBindings.findChildViewById(rootView, id);
            if (minimizeLayout == null) {
                break missingId;
            }

            id = R.id.layout_report;
            LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportLayout == null) {
                break missingId;
            }

            id = R.id.layout_rule;
            LinearLayout ruleLayout = ViewBindings.findChildViewById(rootView, id);
            if (ruleLayout == null) {
                break missingId;
            }

            id = R.id.layout_share;
            LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.menu_root;
            ConstraintLayout menuRoot = ViewBindings.findChildViewById(rootView, id);
            if (menuRoot == null) {
                break missingId;
            }

            id = R.id.room_list_group;
            Group roomListGroup = ViewBindings.findChildViewById(rootView, id);
            if (roomListGroup == null) {
                break missingId;
            }

            id = R.id.rooms_rlv;
            RecyclerView roomsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (roomsRecycler == null) {
                break missingId;
            }

            id = R.id.sound_switch;
            Switch soundSwitch = ViewBindings.findChildViewById(rootView, id);
            if (soundSwitch == null) {
                break missingId;
            }

            id = R.id.tv_activity_title;
            TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityTitle == null) {
                break missingId;
            }

            id = R.id.tv_friend_title;
            TextView friendTitle = ViewBindings.findChildViewById(rootView, id);
            if (friendTitle == null) {
                break missingId;
            }

            id = R.id.tv_rooms_title;
            TextView roomsTitle = ViewBindings.findChildViewById(rootView, id);
            if (roomsTitle == null) {
                break missingId;
            }

            id = R.id.tv_sound_title;
            TextView soundTitle = ViewBindings.findChildViewById(rootView, id);
            if (soundTitle == null) {
                break missingId;
            }

            // Runs only when every lookup returned non-null; this cast is the only type check
            // applied to the root itself.
            return new ViewRoomDrawerMenuBinding((FrameLayout) rootView, activityGroup,
                    activityRecycler, friendGroup, friendRecycler, exitIcon, minimizeIcon,
                    reportIcon, ruleIcon, shareIcon, activityMoreIcon, drawerBackground, exitLayout,
                    minimizeLayout, reportLayout, ruleLayout, shareLayout, menuRoot, roomListGroup,
                    roomsRecycler, soundSwitch, activityTitle, friendTitle, roomsTitle, soundTitle);
        }
        // Turns the numeric ID into its resource name for the message, so the failure points at
        // the view missing from the layout rather than at a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
