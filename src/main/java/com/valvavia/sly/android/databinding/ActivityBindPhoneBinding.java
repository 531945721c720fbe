/*
 * Binds the views of the activity_bind_phone layout: a LinearLayout root with two text buttons,
 * two EditText inputs, two TextViews and an inner LinearLayout. Either inflate method calls bind.
 * bind finds the seven child IDs in order and builds the object only if every one is present. The
 * first missing view throws a NullPointerException that names its ID, and the views found before
 * it are dropped.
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

public final class ActivityBindPhoneBinding implements ViewBinding {
    /**
     * bind casts the root it is given to LinearLayout, so any other root class throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView btnSubmit;

    @NonNull
    public final TextView btnVerifyCode;

    @NonNull
    public final EditText edtPhone;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPhone;

    /**
     * Found under the ID v_code_edt; vcodeLl below is found under vcode_ll.
     */
    @NonNull
    public final EditText vCodeEdt;

    @NonNull
    public final LinearLayout vcodeLl;

    /**
     * Keeps the references exactly as passed; the non-null guarantee comes from bind, not from
     * this constructor.
     */
    public ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
            @NonNull TextView btnVerifyCode, @NonNull EditText edtPhone, @NonNull TextView tvName,
            @NonNull TextView tvPhone, @NonNull EditText vCodeEdt, @NonNull LinearLayout vcodeLl) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.btnVerifyCode = btnVerifyCode;
        this.edtPhone = edtPhone;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.vCodeEdt = vCodeEdt;
        this.vcodeLl = vcodeLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params, because attachToRoot is
        // false; the result is the layout root that bind expects.
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
        // id is set again before each lookup, so after a break it still names the view that was
        // missing.
        int id;
        missingId: {
            id = R.id.btn_submit;
            TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.btn_verify_code;
            TextView btnVerifyCode = ViewBindings.findChildViewById(rootView, id);
            if (btnVerifyCode == null) {
                break missingId;
            }

            id = R.id.edt_phone;
            EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
            if (edtPhone == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_phone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.v_code_edt;
            EditText vCodeEdt = ViewBindings.findChildViewById(rootView, id);
            if (vCodeEdt == null) {
                break missingId;
            }

            id = R.id.vcode_ll;
            LinearLayout vcodeLl = ViewBindings.findChildViewById(rootView, id);
            if (vcodeLl == null) {
                break missingId;
            }

            return new ActivityBindPhoneBinding((LinearLayout) rootView, btnSubmit, btnVerifyCode,
                    edtPhone, tvName, tvPhone, vCodeEdt, vcodeLl);
        }
        // Example: if btn_submit and btn_verify_code are found but edt_phone is not, id equals
        // R.id.edt_phone, and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
