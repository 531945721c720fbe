/*
 * Wraps the view tree inflated from R.layout.popup_room_pk_settlement in one object whose public
 * final fields point straight at its children. Those children are six repeated slots of avatar,
 * name, score and title, plus host, summary, result, row and footer views. Either inflate overload
 * turns the layout into views and hands the root to bind. bind looks up every required id beneath
 * that root, stops at the first one it cannot find, and otherwise passes all the views to the
 * constructor. Two children are bound again as PersonPkLevelBinding objects. Nothing is looked up
 * again later, so the fields keep pointing at the views found at bind time even if the tree is
 * changed afterwards.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class PopupRoomPkSettlementBinding implements ViewBinding {
    /**
     * Top of the bound tree and the value getRoot returns. bind gets it by casting the view it is
     * given, not by an id lookup, so a root of any other class fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * slot1 through slot6 are six parallel groups of avatar, name, score and title. bind checks
     * them slot by slot in that same order, so a missing view in an earlier slot is reported
     * before any problem in a later one.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView slot1Avatar;

    @NonNull
    public final TextView slot1Name;

    /**
     * Every slot's score uses the app's DrawableText class rather than a plain TextView. The
     * layout must declare that class for these ids, or bind fails with ClassCastException at the
     * assignment instead of with the missing-view error.
     */
    @NonNull
    public final DrawableText slot1Score;

    @NonNull
    public final TextView slot1Title;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView slot2Avatar;

    @NonNull
    public final TextView slot2Name;

    @NonNull
    public final DrawableText slot2Score;

    @NonNull
    public final TextView slot2Title;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView slot3Avatar;

    @NonNull
    public final TextView slot3Name;

    @NonNull
    public final DrawableText slot3Score;

    @NonNull
    public final TextView slot3Title;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView slot4Avatar;

    @NonNull
    public final TextView slot4Name;

    @NonNull
    public final DrawableText slot4Score;

    @NonNull
    public final TextView slot4Title;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView slot5Avatar;

    @NonNull
    public final TextView slot5Name;

    @NonNull
    public final DrawableText slot5Score;

    @NonNull
    public final TextView slot5Title;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView slot6Avatar;

    @NonNull
    public final TextView slot6Name;

    @NonNull
    public final DrawableText slot6Score;

    @NonNull
    public final TextView slot6Title;

    /**
     * rankIcon, the three medal icons, extraAvatar and badgeIcon are all required: an absent id
     * makes bind throw, even if a caller never uses that view.
     */
    @NonNull
    public final android.widget.ImageView rankIcon;

    @NonNull
    public final android.widget.ImageView medalIconLeft;

    @NonNull
    public final android.widget.ImageView medalIconRight;

    @NonNull
    public final android.widget.ImageView medalIconTop;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView extraAvatar;

    @NonNull
    public final android.widget.ImageView badgeIcon;

    /**
     * Nested binding for a level widget. bind finds the view with id self_level and wraps it
     * through PersonPkLevelBinding.bind, so the widget's inner views are reached as fields of
     * selfLevel, not from this class.
     */
    @NonNull
    public final PersonPkLevelBinding selfLevel;

    @NonNull
    public final TextView summaryTitle1;

    @NonNull
    public final TextView summaryTitle2;

    @NonNull
    public final TextView summaryTitle3;

    @NonNull
    public final ImageView summaryIcon1;

    @NonNull
    public final ImageView summaryIcon2;

    @NonNull
    public final ImageView summaryIcon3;

    @NonNull
    public final ImageView summaryIcon4;

    @NonNull
    public final ImageView summaryIcon5;

    /**
     * This class attaches no listeners, so any close behaviour must be wired onto this view by the
     * caller.
     */
    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView hostAvatar;

    @NonNull
    public final ImageView hostIcon;

    /**
     * Built the same way as selfLevel, but from the view with id host_level.
     */
    @NonNull
    public final PersonPkLevelBinding hostLevel;

    @NonNull
    public final TextView hostName;

    @NonNull
    public final TextView hostScore;

    @NonNull
    public final TextView resultTitle;

    @NonNull
    public final TextView resultSubtitle;

    @NonNull
    public final ImageView resultIcon;

    @NonNull
    public final ImageView resultBadge;

    @NonNull
    public final TextView resultText;

    /**
     * Not found by id. bind passes the root view for this argument, so contentFrame and rootLayout
     * refer to the same FrameLayout object.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayoutCompat rowTop;

    @NonNull
    public final LinearLayoutCompat rowMiddle;

    @NonNull
    public final LinearLayoutCompat rowBottom;

    /**
     * Bound from the id room_pk_settlement_content, whose name differs from the field's; look for
     * that id in the layout, not for contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayoutCompat footerRow1;

    @NonNull
    public final LinearLayoutCompat footerRow2;

    @NonNull
    public final LinearLayoutCompat footerRow3;

    /**
     * Takes the views exactly as given, with no lookup or null check. bind is the only caller here
     * and passes only views it has already found. Many neighbouring parameters share a type, so a
     * swapped argument would still compile; the order must match bind's call.
     */
    public PopupRoomPkSettlementBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull de.hdodenhof.circleimageview.CircleImageView slot1Avatar,
            @NonNull TextView slot1Name,
            @NonNull DrawableText slot1Score,
            @NonNull TextView slot1Title,
            @NonNull de.hdodenhof.circleimageview.CircleImageView slot2Avatar,
            @NonNull TextView slot2Name,
            @NonNull DrawableText slot2Score,
            @NonNull TextView slot2Title,
            @NonNull de.hdodenhof.circleimageview.CircleImageView slot3Avatar,
            @NonNull TextView slot3Name,
            @NonNull DrawableText slot3Score,
            @NonNull TextView slot3Title,
            @NonNull de.hdodenhof.circleimageview.CircleImageView slot4Avatar,
            @NonNull TextView slot4Name,
            @NonNull DrawableText slot4Score,
            @NonNull TextView slot4Title,
            @NonNull de.hdodenhof.circleimageview.CircleImageView slot5Avatar,
            @NonNull TextView slot5Name,
            @NonNull DrawableText slot5Score,
            @NonNull TextView slot5Title,
            @NonNull de.hdodenhof.circleimageview.CircleImageView slot6Avatar,
            @NonNull TextView slot6Name,
            @NonNull DrawableText slot6Score,
            @NonNull TextView slot6Title,
            @NonNull android.widget.ImageView rankIcon,
            @NonNull android.widget.ImageView medalIconLeft,
            @NonNull android.widget.ImageView medalIconRight,
            @NonNull android.widget.ImageView medalIconTop,
            @NonNull de.hdodenhof.circleimageview.CircleImageView extraAvatar,
            @NonNull android.widget.ImageView badgeIcon,
            @NonNull PersonPkLevelBinding selfLevel,
            @NonNull TextView summaryTitle1,
            @NonNull TextView summaryTitle2,
            @NonNull TextView summaryTitle3,
            @NonNull ImageView summaryIcon1,
            @NonNull ImageView summaryIcon2,
            @NonNull ImageView summaryIcon3,
            @NonNull ImageView summaryIcon4,
            @NonNull ImageView summaryIcon5,
            @NonNull ImageView closeIcon,
            @NonNull de.hdodenhof.circleimageview.CircleImageView hostAvatar,
            @NonNull ImageView hostIcon,
            @NonNull PersonPkLevelBinding hostLevel,
            @NonNull TextView hostName,
            @NonNull TextView hostScore,
            @NonNull TextView resultTitle,
            @NonNull TextView resultSubtitle,
            @NonNull ImageView resultIcon,
            @NonNull ImageView resultBadge,
            @NonNull TextView resultText,
            @NonNull FrameLayout contentFrame,
            @NonNull LinearLayoutCompat rowTop,
            @NonNull LinearLayoutCompat rowMiddle,
            @NonNull LinearLayoutCompat rowBottom,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LinearLayoutCompat footerRow1,
            @NonNull LinearLayoutCompat footerRow2,
            @NonNull LinearLayoutCompat footerRow3
    ) {
        this.rootLayout = rootLayout;
        this.slot1Avatar = slot1Avatar;
        this.slot1Name = slot1Name;
        this.slot1Score = slot1Score;
        this.slot1Title = slot1Title;
        this.slot2Avatar = slot2Avatar;
        this.slot2Name = slot2Name;
        this.slot2Score = slot2Score;
        this.slot2Title = slot2Title;
        this.slot3Avatar = slot3Avatar;
        this.slot3Name = slot3Name;
        this.slot3Score = slot3Score;
        this.slot3Title = slot3Title;
        this.slot4Avatar = slot4Avatar;
        this.slot4Name = slot4Name;
        this.slot4Score = slot4Score;
        this.slot4Title = slot4Title;
        this.slot5Avatar = slot5Avatar;
        this.slot5Name = slot5Name;
        this.slot5Score = slot5Score;
        this.slot5Title = slot5Title;
        this.slot6Avatar = slot6Avatar;
        this.slot6Name = slot6Name;
        this.slot6Score = slot6Score;
        this.slot6Title = slot6Title;
        this.rankIcon = rankIcon;
        this.medalIconLeft = medalIconLeft;
        this.medalIconRight = medalIconRight;
        this.medalIconTop = medalIconTop;
        this.extraAvatar = extraAvatar;
        this.badgeIcon = badgeIcon;
        this.selfLevel = selfLevel;
        this.summaryTitle1 = summaryTitle1;
        this.summaryTitle2 = summaryTitle2;
        this.summaryTitle3 = summaryTitle3;
        this.summaryIcon1 = summaryIcon1;
        this.summaryIcon2 = summaryIcon2;
        this.summaryIcon3 = summaryIcon3;
        this.summaryIcon4 = summaryIcon4;
        this.summaryIcon5 = summaryIcon5;
        this.closeIcon = closeIcon;
        this.hostAvatar = hostAvatar;
        this.hostIcon = hostIcon;
        this.hostLevel = hostLevel;
        this.hostName = hostName;
        this.hostScore = hostScore;
        this.resultTitle = resultTitle;
        this.resultSubtitle = resultSubtitle;
        this.resultIcon = resultIcon;
        this.resultBadge = resultBadge;
        this.resultText = resultText;
        this.contentFrame = contentFrame;
        this.rowTop = rowTop;
        this.rowMiddle = rowMiddle;
        this.rowBottom = rowBottom;
        this.contentLayout = contentLayout;
        this.footerRow1 = footerRow1;
        this.footerRow2 = footerRow2;
        this.footerRow3 = footerRow3;
    }

    /**
     * Returns the FrameLayout that bind received, which the ViewBinding interface exposes as the
     * top of the tree.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent, so the root is not attached and the layout's root layout_
     * attributes get no parent LayoutParams. The caller must add the returned root to a container
     * or window itself.
     */
    @NonNull
    public static PopupRoomPkSettlementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupRoomPkSettlementBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false so LayoutInflater returns the inflated root rather than the
        // parent. parent, when given, only supplies the LayoutParams type; attaching is done
        // explicitly below.
        View root = inflater.inflate(R.layout.popup_room_pk_settlement, parent, false);
        // When attachToParent is true, parent must be non-null; a null parent throws
        // NullPointerException here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every required child under rootView and builds the binding. Lookups run in a fixed
     * order inside the labelled block, and the first one that returns null leaves the block. id
     * still holds that view's resource id and is turned into a readable name for the exception.
     * Example: if slot_1_score is absent, the avatar and name lookups succeed, id becomes
     * R.id.slot_1_score, the null check breaks out, and the message names that entry.
     */
    @NonNull
    public static PopupRoomPkSettlementBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives the break and identifies the view
        // that was not found.
        int id;
        missingId: {
            id = R.id.slot_1_avatar;
            // findChildViewById searches the views below rootView and returns null, not an
            // exception, when nothing matches. The match is cast to the declared type, so a view
            // of another class at this id throws ClassCastException here.
            de.hdodenhof.circleimageview.CircleImageView slot1Avatar = ViewBindings.findChildViewById(rootView, id);
            if (slot1Avatar == null) {
                // break skips all remaining lookups and the return, going straight to the error
                // path after the block.
                break missingId;
            }

            id = R.id.slot_1_name;
            TextView slot1Name = ViewBindings.findChildViewById(rootView, id);
            if (slot1Name == null) {
                break missingId;
            }

            id = R.id.slot_1_score;
            DrawableText slot1Score = ViewBindings.findChildViewById(rootView, id);
            if (slot1Score == null) {
                break missingId;
            }

            id = R.id.slot_1_title;
            TextView slot1Title = ViewBindings.findChildViewById(rootView, id);
            if (slot1Title == null) {
                break missingId;
            }

            id = R.id.slot_2_avatar;
            de.hdodenhof.circleimageview.CircleImageView slot2Avatar = ViewBindings.findChildViewById(rootView, id);
            if (slot2Avatar == null) {
                break missingId;
            }

            id = R.id.slot_2_name;
            TextView slot2Name = ViewBindings.findChildViewById(rootView, id);
            if (slot2Name == null) {
                break missingId;
            }

            id = R.id.slot_2_score;
            DrawableText slot2Score = ViewBindings.findChildViewById(rootView, id);
            if (slot2Score == null) {
                break missingId;
            }

            id = R.id.slot_2_title;
            TextView slot2Title = ViewBindings.findChildViewById(rootView, id);
            if (slot2Title == null) {
                break missingId;
            }

            id = R.id.slot_3_avatar;
            de.hdodenhof.circleimageview.CircleImageView slot3Avatar = ViewBindings.findChildViewById(rootView, id);
            if (slot3Avatar == null) {
                break missingId;
            }

            id = R.id.slot_3_name;
            TextView slot3Name = ViewBindings.findChildViewById(rootView, id);
            if (slot3Name == null) {
                break missingId;
            }

            id = R.id.slot_3_score;
            DrawableText slot3Score = ViewBindings.findChildViewById(rootView, id);
            if (slot3Score == null) {
                break missingId;
            }

            id = R.id.slot_3_title;
            TextView slot3Title = ViewBindings.findChildViewById(rootView, id);
            if (slot3Title == null) {
                break missingId;
            }

            id = R.id.slot_4_avatar;
            de.hdodenhof.circleimageview.CircleImageView slot4Avatar = ViewBindings.findChildViewById(rootView, id);
            if (slot4Avatar == null) {
                break missingId;
            }

            id = R.id.slot_4_name;
            TextView slot4Name = ViewBindings.findChildViewById(rootView, id);
            if (slot4Name == null) {
                break missingId;
            }

            id = R.id.slot_4_score;
            DrawableText slot4Score = ViewBindings.findChildViewById(rootView, id);
            if (slot4Score == null) {
                break missingId;
            }

            id = R.id.slot_4_title;
            TextView slot4Title = ViewBindings.findChildViewById(rootView, id);
            if (slot4Title == null) {
                break missingId;
            }

            id = R.id.slot_5_avatar;
            de.hdodenhof.circleimageview.CircleImageView slot5Avatar = ViewBindings.findChildViewById(rootView, id);
            if (slot5Avatar == null) {
                break missingId;
            }

            id = R.id.slot_5_name;
            TextView slot5Name = ViewBindings.findChildViewById(rootView, id);
            if (slot5Name == null) {
                break missingId;
            }

            id = R.id.slot_5_score;
            DrawableText slot5Score = ViewBindings.findChildViewById(rootView, id);
            if (slot5Score == null) {
                break missingId;
            }

            id = R.id.slot_5_title;
            TextView slot5Title = ViewBindings.findChildViewById(rootView, id);
            if (slot5Title == null) {
                break missingId;
            }

            id = R.id.slot_6_avatar;
            de.hdodenhof.circleimageview.CircleImageView slot6Avatar = ViewBindings.findChildViewById(rootView, id);
            if (slot6Avatar == null) {
                break missingId;
            }

            id = R.id.slot_6_name;
            TextView slot6Name = ViewBindings.findChildViewById(rootView, id);
            if (slot6Name == null) {
                break missingId;
            }

            id = R.id.slot_6_score;
            DrawableText slot6Score = ViewBindings.findChildViewById(rootView, id);
            if (slot6Score == null) {
                break missingId;
            }

            id = R.id.slot_6_title;
            TextView slot6Title = ViewBindings.findChildViewById(rootView, id);
            if (slot6Title == null) {
                break missingId;
            }

            // After the six slots come the rank and medal icons, then the extra avatar and badge.
            // Their position in this sequence decides which missing id is reported when several
            // are absent.
            id = R.id.rank_icon;
            android.widget.ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankIcon == null) {
                break missingId;
            }

            id = R.id.medal_icon_left;
            android.widget.ImageView medalIconLeft = ViewBindings.findChildViewById(rootView, id);
            if (medalIconLeft == null) {
                break missingId;
            }

            id = R.id.medal_icon_right;
            android.widget.ImageView medalIconRight = ViewBindings.findChildViewById(rootView, id);
            if (medalIconRight == null) {
                break missingId;
            }

            id = R.id.medal_icon_top;
            android.widget.ImageView medalIconTop = ViewBindings.findChildViewById(rootView, id);
            if (medalIconTop == null) {
                break missingId;
            }

            id = R.id.extra_avatar;
            de.hdodenhof.circleimageview.CircleImageView extraAvatar = ViewBindings.findChildViewById(rootView, id);
            if (extraAvatar == null) {
                break missingId;
            }

            id = R.id.badge_icon;
            android.widget.ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
            if (badgeIcon == null) {
                break missingId;
            }

            // Found as a plain View because only its presence is checked here. Its typed children
            // are resolved by the nested binding on the next step.
            id = R.id.self_level;
            View selfLevelView = ViewBindings.findChildViewById(rootView, id);
            if (selfLevelView == null) {
                break missingId;
            }
            // Runs inside the block with no handler, so any exception from
            // PersonPkLevelBinding.bind escapes directly instead of through the missing-ID path
            // below.
            PersonPkLevelBinding selfLevel = PersonPkLevelBinding.bind(selfLevelView);

            id = R.id.summary_title1;
            TextView summaryTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle1 == null) {
                break missingId;
            }

            id = R.id.summary_title2;
            TextView summaryTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle2 == null) {
                break missingId;
            }

            id = R.id.summary_title3;
            TextView summaryTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle3 == null) {
                break missingId;
            }

            id = R.id.summary_icon1;
            ImageView summaryIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon1 == null) {
                break missingId;
            }

            id = R.id.summary_icon2;
            ImageView summaryIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon2 == null) {
                break missingId;
            }

            id = R.id.summary_icon3;
            ImageView summaryIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon3 == null) {
                break missingId;
            }

            id = R.id.summary_icon4;
            ImageView summaryIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon4 == null) {
                break missingId;
            }

            id = R.id.summary_icon5;
            ImageView summaryIcon5 = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon5 == null) {
                break missingId;
            }

            id = R.id.close_icon;
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // Host views are checked after the close icon: avatar, icon, level widget, name, then
            // score.
            id = R.id.host_avatar;
            de.hdodenhof.circleimageview.CircleImageView hostAvatar = ViewBindings.findChildViewById(rootView, id);
            if (hostAvatar == null) {
                break missingId;
            }

            id = R.id.host_icon;
            ImageView hostIcon = ViewBindings.findChildViewById(rootView, id);
            if (hostIcon == null) {
                break missingId;
            }

            // Checked and wrapped the same way as self_level; the two level widgets need different
            // ids for each to be found.
            id = R.id.host_level;
            View hostLevelView = ViewBindings.findChildViewById(rootView, id);
            if (hostLevelView == null) {
                break missingId;
            }
            PersonPkLevelBinding hostLevel = PersonPkLevelBinding.bind(hostLevelView);

            id = R.id.host_name;
            TextView hostName = ViewBindings.findChildViewById(rootView, id);
            if (hostName == null) {
                break missingId;
            }

            id = R.id.host_score;
            TextView hostScore = ViewBindings.findChildViewById(rootView, id);
            if (hostScore == null) {
                break missingId;
            }

            // The result views are the last children with underscore ids; after them only the root
            // cast and the row containers remain.
            id = R.id.result_title;
            TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
            if (resultTitle == null) {
                break missingId;
            }

            id = R.id.result_subtitle;
            TextView resultSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (resultSubtitle == null) {
                break missingId;
            }

            id = R.id.result_icon;
            ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
            if (resultIcon == null) {
                break missingId;
            }

            id = R.id.result_badge;
            ImageView resultBadge = ViewBindings.findChildViewById(rootView, id);
            if (resultBadge == null) {
                break missingId;
            }

            id = R.id.result_text;
            TextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            // The root itself is only cast, not searched for. A root that is not a FrameLayout
            // throws ClassCastException here, after every preceding child has already been found.
            FrameLayout rootLayout = (FrameLayout) rootView;

            // Row containers use camel-case ids (rowTop, rowMiddle, rowBottom), while most ids
            // above use underscores. The layout must declare exactly these names.
            id = R.id.rowTop;
            LinearLayoutCompat rowTop = ViewBindings.findChildViewById(rootView, id);
            if (rowTop == null) {
                break missingId;
            }

            id = R.id.rowMiddle;
            LinearLayoutCompat rowMiddle = ViewBindings.findChildViewById(rootView, id);
            if (rowMiddle == null) {
                break missingId;
            }

            id = R.id.rowBottom;
            LinearLayoutCompat rowBottom = ViewBindings.findChildViewById(rootView, id);
            if (rowBottom == null) {
                break missingId;
            }

            id = R.id.room_pk_settlement_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The footer rows are the final checks; reaching them means every earlier id resolved.
            id = R.id.footer_row1;
            LinearLayoutCompat footerRow1 = ViewBindings.findChildViewById(rootView, id);
            if (footerRow1 == null) {
                break missingId;
            }

            id = R.id.footer_row2;
            LinearLayoutCompat footerRow2 = ViewBindings.findChildViewById(rootView, id);
            if (footerRow2 == null) {
                break missingId;
            }

            id = R.id.footer_row3;
            LinearLayoutCompat footerRow3 = ViewBindings.findChildViewById(rootView, id);
            if (footerRow3 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. rootView is passed twice: first cast as
            // the root, and again as the local rootLayout in the contentFrame position.
            return new PopupRoomPkSettlementBinding(
                    (FrameLayout) rootView,
                    slot1Avatar,
                    slot1Name,
                    slot1Score,
                    slot1Title,
                    slot2Avatar,
                    slot2Name,
                    slot2Score,
                    slot2Title,
                    slot3Avatar,
                    slot3Name,
                    slot3Score,
                    slot3Title,
                    slot4Avatar,
                    slot4Name,
                    slot4Score,
                    slot4Title,
                    slot5Avatar,
                    slot5Name,
                    slot5Score,
                    slot5Title,
                    slot6Avatar,
                    slot6Name,
                    slot6Score,
                    slot6Title,
                    rankIcon,
                    medalIconLeft,
                    medalIconRight,
                    medalIconTop,
                    extraAvatar,
                    badgeIcon,
                    selfLevel,
                    summaryTitle1,
                    summaryTitle2,
                    summaryTitle3,
                    summaryIcon1,
                    summaryIcon2,
                    summaryIcon3,
                    summaryIcon4,
                    summaryIcon5,
                    closeIcon,
                    hostAvatar,
                    hostIcon,
                    hostLevel,
                    hostName,
                    hostScore,
                    resultTitle,
                    resultSubtitle,
                    resultIcon,
                    resultBadge,
                    resultText,
                    rootLayout,
                    rowTop,
                    rowMiddle,
                    rowBottom,
                    contentLayout,
                    footerRow1,
                    footerRow2,
                    footerRow3
            );
        }
        // Reached only by a break. getResourceName turns the numeric id into its
        // package:type/entry form, and it throws Resources.NotFoundException for an id those
        // Resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers that want to catch a layout
        // mismatch must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
