/*
 * Gives typed access to thirteen views of the item_view_paper_airplane layout: the
 * ConstraintLayout root plus twelve descendants found by id. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks the views up in alphabetical order of their id
 * names, stops at the first one that is absent and reports it by resource name. All fields are
 * final and set once by the constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;
import com.valvavia.splay.android.view.DashUnderlineTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemViewPaperAirplaneBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Holds the view with id anonAvatar, so this field's name does not match its layout id.
     */
    @NonNull
    public final CircleImageView avatar;

    /**
     * Holds the view with id anonChat.
     */
    @NonNull
    public final ImageView chat;

    /**
     * Holds the view with id anonName.
     */
    @NonNull
    public final TextView name;

    /**
     * Typed as plain View, so any view class carrying id bottom satisfies the lookup.
     */
    @NonNull
    public final View bottom;

    @NonNull
    public final TextView comment;

    /**
     * The lookup's result is cast to this custom type at assignment, so a layout element of
     * another class throws ClassCastException in bind rather than the missing-view error.
     */
    @NonNull
    public final DashUnderlineTextView content;

    /**
     * Holds the view with id content_date.
     */
    @NonNull
    public final TextView contentDate;

    /**
     * Holds the view with id fl_trend_images.
     */
    @NonNull
    public final FrameLayout trendImagesArea;

    @NonNull
    public final TextView hug;

    /**
     * manyImage and oneImage come from many_image and one_image, which are two separate lookups.
     */
    @NonNull
    public final RecyclerView manyImage;

    @NonNull
    public final RoundedImageView oneImage;

    /**
     * Looked up last, so it is reported only if every other view was found.
     */
    @NonNull
    public final TextView star;

    /**
     * Stores the views without checks; bind is the path that guarantees each argument was found.
     */
    public ItemViewPaperAirplaneBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CircleImageView avatar,
            @NonNull ImageView chat,
            @NonNull TextView name,
            @NonNull View bottom,
            @NonNull TextView comment,
            @NonNull DashUnderlineTextView content,
            @NonNull TextView contentDate,
            @NonNull FrameLayout trendImagesArea,
            @NonNull TextView hug,
            @NonNull RecyclerView manyImage,
            @NonNull RoundedImageView oneImage,
            @NonNull TextView star) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.chat = chat;
        this.name = name;
        this.bottom = bottom;
        this.comment = comment;
        this.content = content;
        this.contentDate = contentDate;
        this.trendImagesArea = trendImagesArea;
        this.hug = hug;
        this.manyImage = manyImage;
        this.oneImage = oneImage;
        this.star = star;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the inflated root itself, cast in bind, not a looked-up child.
        return rootLayout;
    }

    @NonNull
    public static ItemViewPaperAirplaneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewPaperAirplaneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build matching layout params; attaching is
        // left to the addView below.
        View root = inflater.inflate(R.layout.item_view_paper_airplane, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewPaperAirplaneBinding bind(@NonNull View rootView) {
        // After a break, id still holds the id whose lookup returned null, and the code below
        // turns it into a resource name.
        int id;
        // Any failed lookup breaks out of this block, so the return inside is reached only when
        // all twelve views exist; views after the first missing one are never looked up.
        missingId: {
            id = R.id.anonAvatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.anonChat;
            ImageView chat = ViewBindings.findChildViewById(rootView, id);
            if (chat == null) {
                break missingId;
            }

            id = R.id.anonName;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.bottom;
            View bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            id = R.id.content;
            DashUnderlineTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.content_date;
            TextView contentDate = ViewBindings.findChildViewById(rootView, id);
            if (contentDate == null) {
                break missingId;
            }

            id = R.id.fl_trend_images;
            FrameLayout trendImagesArea = ViewBindings.findChildViewById(rootView, id);
            if (trendImagesArea == null) {
                break missingId;
            }

            id = R.id.hug;
            TextView hug = ViewBindings.findChildViewById(rootView, id);
            if (hug == null) {
                break missingId;
            }

            id = R.id.many_image;
            RecyclerView manyImage = ViewBindings.findChildViewById(rootView, id);
            if (manyImage == null) {
                break missingId;
            }

            id = R.id.one_image;
            RoundedImageView oneImage = ViewBindings.findChildViewById(rootView, id);
            if (oneImage == null) {
                break missingId;
            }

            id = R.id.star;
            TextView star = ViewBindings.findChildViewById(rootView, id);
            if (star == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a root of another type throws
            // ClassCastException instead of the missing-view exception.
            return new ItemViewPaperAirplaneBinding((ConstraintLayout) rootView, avatar, chat,
                    name, bottom, comment, content, contentDate, trendImagesArea, hug, manyImage,
                    oneImage, star);
        }
        // getResourceName gives the full package:type/entry form, e.g.
        // "com.valvavia.sly.android:id/star" when the star view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
