/*
 * Wraps the item_view_paper_airplane_image layout, whose root is itself a RoundedImageView, so no
 * child lookups are done. bind casts the root and stores it twice, so root and image refer to the
 * same object.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valvavia.sly.android.R;

public final class ItemViewPaperAirplaneImageBinding implements ViewBinding {
    @NonNull
    public final RoundedImageView root;

    @NonNull
    public final RoundedImageView image;

    public ItemViewPaperAirplaneImageBinding(@NonNull RoundedImageView root,
            @NonNull RoundedImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    @NonNull
    public RoundedImageView getRoot() {
        return root;
    }

    @NonNull
    public static ItemViewPaperAirplaneImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewPaperAirplaneImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens through addView when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_view_paper_airplane_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewPaperAirplaneImageBinding bind(@NonNull View rootView) {
        // Fails with an exception naming rootView before the cast below can run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a RoundedImageView.
        RoundedImageView root = (RoundedImageView) rootView;

        return new ItemViewPaperAirplaneImageBinding((RoundedImageView) rootView, root);
    }
}
