/*
 * Receives the reply WeChat sends after a login request and closes itself. onCreate builds the API
 * object and hands it the launching intent; onNewIntent passes a later intent to the same object;
 * the API then calls onResp, which broadcasts a login answer and finishes the activity for every
 * reply type.
 */
package com.valvavia.iyoucloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands the answer of the login request (SendAuth) to this activity. It passes the answer on to
 * the login screens as the "wx_login" local broadcast Login.BhuWxBroadcast listens for: "wx_state" is
 * the answer's errCode, "wx_code" the auth code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntryActivity";

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        try {
            // When the intent is not handled or handling throws, the activity closes at once
            // instead of staying open.
            if (!wxApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the newest intent.
        setIntent(intent);
        try {
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.dTag(TAG, "<func: onResp> type: " + resp.getType() + " code: " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent intent = new Intent("wx_login");
            intent.putExtra("wx_state", resp.errCode);
            // The cast sits inside the type check, as only a login answer carries the code.
            intent.putExtra("wx_code", ((SendAuth.Resp) resp).code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
