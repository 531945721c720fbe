/*
 * Wraps the password step-two layout, whose root is a LinearLayout, and exposes its two EditText
 * fields and the submit TextView as typed fields. inflate builds the view tree and hands it to
 * bind; bind can also be called on a tree that is already inflated. bind looks up each child by id
 * and throws, naming the first id it cannot find.
 */
package com.valvavia.sly.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvavia.sly.android.R;

public final class ActivitySettingPasswordStepTwoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText passwordEt;

    @NonNull
    public final EditText passwordConfirmEt;

    @NonNull
    public final TextView submitTv;

    /**
     * Parameters follow the lookup order in bind, so submitTv comes before passwordConfirmEt even
     * though the fields are declared the other way round.
     */
    public ActivitySettingPasswordStepTwoBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordEt, @NonNull TextView submitTv, @NonNull EditText passwordConfirmEt) {
        this.rootView = rootView;
        this.passwordEt = passwordEt;
        this.submitTv = submitTv;
        this.passwordConfirmEt = passwordConfirmEt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingPasswordStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingPasswordStepTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout params for
        // the root, and bind then receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_setting_password_step_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingPasswordStepTwoBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before searching, so a break leaves id naming the first missing
        // view. For example, if password_et is found but submit_tv is not, the exception names
        // submit_tv.
        missingId: {
            id = R.id.password_et;
            EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
            if (passwordEt == null) {
                break missingId;
            }

            id = R.id.submit_tv;
            TextView submitTv = ViewBindings.findChildViewById(rootView, id);
            if (submitTv == null) {
                break missingId;
            }

            id = R.id.password_confirm_et;
            EditText passwordConfirmEt = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmEt == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new ActivitySettingPasswordStepTwoBinding((LinearLayout) rootView, passwordEt, submitTv, passwordConfirmEt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
