/*
 * Gives typed access to thirty views of the item_view_party_friend_post layout: the LinearLayout
 * root plus 29 descendants found by id. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks the views up in alphabetical order of their id names, stops at the
 * first one absent and reports it by resource name. Many fields are named differently from their
 * ids, so the id used in bind decides which layout element each field holds, not the field name.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.sly.android.view.HorizontalRecyclerView;
import com.valvavia.sly.android.view.RichEditor;
import com.valvavia.sly.android.view.gifview.GifTextView;
import com.valvavia.sly.android.view.widget.Avatar;
import com.valvavia.sly.android.view.widget.DrawableText;

public final class ItemViewPartyFriendPostBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Typed as the app's Avatar widget and looked up first, so a layout without id avatar fails
     * before any other check.
     */
    @NonNull
    public final Avatar avatar;

    /**
     * Holds the view with id fl_image_area.
     */
    @NonNull
    public final FrameLayout imageArea;

    /**
     * Holds the view with id fl_topics.
     */
    @NonNull
    public final FrameLayout topics;

    @NonNull
    public final FrameLayout vbArea;

    @NonNull
    public final FrameLayout voteArea;

    /**
     * Typed as HorizontalRecyclerView, so the element with id horizontal_list must be that class,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final HorizontalRecyclerView horizontalList;

    /**
     * Holds the view with id item_sum, typed as DrawableText.
     */
    @NonNull
    public final DrawableText itemSum;

    /**
     * doubleLeft and doubleRight come from iv_double_left and iv_double_right.
     */
    @NonNull
    public final RoundedImageView doubleLeft;

    @NonNull
    public final RoundedImageView doubleRight;

    /**
     * Holds the view with id iv_gender.
     */
    @NonNull
    public final ImageView gender;

    @NonNull
    public final ImageView label;

    /**
     * Holds the view with id iv_single_one.
     */
    @NonNull
    public final RoundedImageView singleOne;

    /**
     * threeDown, threeLeft and threeTop come from iv_three_down, iv_three_left and iv_three_top.
     */
    @NonNull
    public final RoundedImageView threeDown;

    @NonNull
    public final RoundedImageView threeLeft;

    @NonNull
    public final RoundedImageView threeTop;

    /**
     * Holds iv_vb_area, while vbArea holds fl_vb_area and caption holds tv_vb_area; these are
     * three separate lookups.
     */
    @NonNull
    public final RoundedImageView vbImage;

    /**
     * Holds iv_vote_area, while voteArea holds fl_vote_area.
     */
    @NonNull
    public final RoundedImageView voteImage;

    @NonNull
    public final LinearLayout doubleLayout;

    @NonNull
    public final LinearLayout livingLayout;

    /**
     * Comes from a lookup of id ll_post_root, unlike rootLayout, which is the inflated root itself
     * cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout postRoot;

    /**
     * Comes from id ll_three but is typed ConstraintLayout, so the layout element must be a
     * ConstraintLayout for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout threeLayout;

    /**
     * Holds the view with id party_room_living, typed as a Lottie LottieAnimationView.
     */
    @NonNull
    public final LottieAnimationView partyRoomLiving;

    /**
     * editor and vbEditor share the RichEditor type but come from rich_editor and rich_editor_vb
     * respectively.
     */
    @NonNull
    public final RichEditor editor;

    @NonNull
    public final RichEditor vbEditor;

    /**
     * Comes from id rich_text and is typed GifTextView.
     */
    @NonNull
    public final GifTextView gifText;

    @NonNull
    public final TextView subtitle;

    /**
     * Holds the view with id tv_title.
     */
    @NonNull
    public final TextView title;

    /**
     * Comes from id tv_vb_area even though the field is named caption.
     */
    @NonNull
    public final TextView caption;

    /**
     * Comes from id user_badge, the last id looked up in bind.
     */
    @NonNull
    public final ImageView userBadge;

    /**
     * Stores the views without checks; bind is the path that guarantees each argument was found.
     */
    public ItemViewPartyFriendPostBinding(@NonNull LinearLayout rootLayout,
            @NonNull Avatar avatar,
            @NonNull FrameLayout imageArea,
            @NonNull FrameLayout topics,
            @NonNull FrameLayout vbArea,
            @NonNull FrameLayout voteArea,
            @NonNull HorizontalRecyclerView horizontalList,
            @NonNull DrawableText itemSum,
            @NonNull RoundedImageView doubleLeft,
            @NonNull RoundedImageView doubleRight,
            @NonNull ImageView gender,
            @NonNull ImageView label,
            @NonNull RoundedImageView singleOne,
            @NonNull RoundedImageView threeDown,
            @NonNull RoundedImageView threeLeft,
            @NonNull RoundedImageView threeTop,
            @NonNull RoundedImageView vbImage,
            @NonNull RoundedImageView voteImage,
            @NonNull LinearLayout doubleLayout,
            @NonNull LinearLayout livingLayout,
            @NonNull LinearLayout postRoot,
            @NonNull ConstraintLayout threeLayout,
            @NonNull LottieAnimationView partyRoomLiving,
            @NonNull RichEditor editor,
            @NonNull RichEditor vbEditor,
            @NonNull GifTextView gifText,
            @NonNull TextView subtitle,
            @NonNull TextView title,
            @NonNull TextView caption,
            @NonNull ImageView userBadge) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.imageArea = imageArea;
        this.topics = topics;
        this.vbArea = vbArea;
        this.voteArea = voteArea;
        this.horizontalList = horizontalList;
        this.itemSum = itemSum;
        this.doubleLeft = doubleLeft;
        this.doubleRight = doubleRight;
        this.gender = gender;
        this.label = label;
        this.singleOne = singleOne;
        this.threeDown = threeDown;
        this.threeLeft = threeLeft;
        this.threeTop = threeTop;
        this.vbImage = vbImage;
        this.voteImage = voteImage;
        this.doubleLayout = doubleLayout;
        this.livingLayout = livingLayout;
        this.postRoot = postRoot;
        this.threeLayout = threeLayout;
        this.partyRoomLiving = partyRoomLiving;
        this.editor = editor;
        this.vbEditor = vbEditor;
        this.gifText = gifText;
        this.subtitle = subtitle;
        this.title = title;
        this.caption = caption;
        this.userBadge = userBadge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns rootLayout, the LinearLayout cast from the inflated root, not postRoot.
        return rootLayout;
    }

    @NonNull
    public static ItemViewPartyFriendPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewPartyFriendPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can create matching layout params; attaching is
        // done by the addView below.
        View root = inflater.inflate(R.layout.item_view_party_friend_post, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Gives the same result as calling bind on an already inflated view of this layout.
        return bind(root);
    }

    @NonNull
    public static ItemViewPartyFriendPostBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id whose lookup returned null, which the code below
        // turns into a resource name.
        int id;
        // Each failed lookup breaks out of this block, so the return inside is reached only when
        // all 29 views exist; views after the first missing one are never looked up.
        missingId: {
            id = R.id.avatar;
            Avatar avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.fl_image_area;
            FrameLayout imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = R.id.fl_topics;
            FrameLayout topics = ViewBindings.findChildViewById(rootView, id);
            if (topics == null) {
                break missingId;
            }

            id = R.id.fl_vb_area;
            FrameLayout vbArea = ViewBindings.findChildViewById(rootView, id);
            if (vbArea == null) {
                break missingId;
            }

            id = R.id.fl_vote_area;
            FrameLayout voteArea = ViewBindings.findChildViewById(rootView, id);
            if (voteArea == null) {
                break missingId;
            }

            id = R.id.horizontal_list;
            HorizontalRecyclerView horizontalList = ViewBindings.findChildViewById(rootView, id);
            if (horizontalList == null) {
                break missingId;
            }

            id = R.id.item_sum;
            DrawableText itemSum = ViewBindings.findChildViewById(rootView, id);
            if (itemSum == null) {
                break missingId;
            }

            id = R.id.iv_double_left;
            RoundedImageView doubleLeft = ViewBindings.findChildViewById(rootView, id);
            if (doubleLeft == null) {
                break missingId;
            }

            id = R.id.iv_double_right;
            RoundedImageView doubleRight = ViewBindings.findChildViewById(rootView, id);
            if (doubleRight == null) {
                break missingId;
            }

            id = R.id.iv_gender;
            ImageView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.iv_label;
            ImageView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.iv_single_one;
            RoundedImageView singleOne = ViewBindings.findChildViewById(rootView, id);
            if (singleOne == null) {
                break missingId;
            }

            id = R.id.iv_three_down;
            RoundedImageView threeDown = ViewBindings.findChildViewById(rootView, id);
            if (threeDown == null) {
                break missingId;
            }

            id = R.id.iv_three_left;
            RoundedImageView threeLeft = ViewBindings.findChildViewById(rootView, id);
            if (threeLeft == null) {
                break missingId;
            }

            id = R.id.iv_three_top;
            RoundedImageView threeTop = ViewBindings.findChildViewById(rootView, id);
            if (threeTop == null) {
                break missingId;
            }

            id = R.id.iv_vb_area;
            RoundedImageView vbImage = ViewBindings.findChildViewById(rootView, id);
            if (vbImage == null) {
                break missingId;
            }

            id = R.id.iv_vote_area;
            RoundedImageView voteImage = ViewBindings.findChildViewById(rootView, id);
            if (voteImage == null) {
                break missingId;
            }

            id = R.id.ll_double;
            LinearLayout doubleLayout = ViewBindings.findChildViewById(rootView, id);
            if (doubleLayout == null) {
                break missingId;
            }

            id = R.id.ll_living;
            LinearLayout livingLayout = ViewBindings.findChildViewById(rootView, id);
            if (livingLayout == null) {
                break missingId;
            }

            id = R.id.ll_post_root;
            LinearLayout postRoot = ViewBindings.findChildViewById(rootView, id);
            if (postRoot == null) {
                break missingId;
            }

            id = R.id.ll_three;
            ConstraintLayout threeLayout = ViewBindings.findChildViewById(rootView, id);
            if (threeLayout == null) {
                break missingId;
            }

            id = R.id.party_room_living;
            LottieAnimationView partyRoomLiving = ViewBindings.findChildViewById(rootView, id);
            if (partyRoomLiving == null) {
                break missingId;
            }

            id = R.id.rich_editor;
            RichEditor editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            id = R.id.rich_editor_vb;
            RichEditor vbEditor = ViewBindings.findChildViewById(rootView, id);
            if (vbEditor == null) {
                break missingId;
            }

            id = R.id.rich_text;
            GifTextView gifText = ViewBindings.findChildViewById(rootView, id);
            if (gifText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_vb_area;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = R.id.user_badge;
            ImageView userBadge = ViewBindings.findChildViewById(rootView, id);
            if (userBadge == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type throws
            // ClassCastException rather than the missing-view exception.
            return new ItemViewPartyFriendPostBinding((LinearLayout) rootView, avatar, imageArea,
                    topics, vbArea, voteArea, horizontalList, itemSum, doubleLeft, doubleRight,
                    gender, label, singleOne, threeDown, threeLeft, threeTop, vbImage, voteImage,
                    doubleLayout, livingLayout, postRoot, threeLayout, partyRoomLiving, editor,
                    vbEditor, gifText, subtitle, title, caption, userBadge);
        }
        // The message carries the full resource name, e.g. "com.valvavia.sly.android:id/user_badge"
        // when that view is absent from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is reported: if both tv_title and user_badge are absent, the
        // lookup breaks at tv_title and the message names only that id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
