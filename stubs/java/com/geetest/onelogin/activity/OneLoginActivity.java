// Stand-in for Geetest OneLogin (com.geetest.onelogin), not served by the registry: only the members this app calls.
package com.geetest.onelogin.activity;

import android.app.Activity;

/** The one-tap sign-in page (never opened here, since no token is fetched). */
public class OneLoginActivity extends Activity {
}