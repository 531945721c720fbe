// Stand-in for Geetest OneLogin (com.geetest.onelogin), not served by the registry: only the members this app calls.
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.json.JSONObject;

/** Events of a one-tap sign-in request; onResult carries the outcome ("status" 200 = token). */
public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);

    public void onAuthActivityCreate(Activity activity) {
    }

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onAuthDialogDisagreeClick(Dialog dialog) {
    }

    public void onLoginButtonClick() {
    }

    public void onSwitchButtonClick() {
    }

    public void onBackButtonClick() {
    }

    public void onRequestTokenSecurityPhone(String securityPhone) {
    }

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }

    public void onPrivacyClick(String name, String url) {
    }

    /** Called right after the sign-in page is started; this stand-in starts no page. */
    public void actionAfterStartActivityCalled() {
    }
}
