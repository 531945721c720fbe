/*
 * Handles WeChat SDK callbacks for this app. onCreate and onNewIntent pass the incoming intent to
 * the IWXAPI built in onCreate, which calls back onReq or onResp. onResp turns a pay response into
 * a PayEvent on the default EventBus and closes the activity; other response types are only
 * logged.
 */
package com.valvavia.iyoucloud.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.valvavia.sly.android.common.NativePayHelper;
import com.valvavia.sly.android.event.PayEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXPayEntryActivity";

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        try {
            wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // Replaces the stored intent so later getIntent calls return this callback rather than
            // the one that first launched the activity.
            setIntent(intent);
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp == null) {
            LogUtils.dTag(TAG, "<func: onResp> :  resp is null");
            return;
        }
        LogUtils.dTag(TAG, "<func: onResp> code: " + resp.errCode);
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // errCode 0 posts a PayEvent whose second argument is 0, and any other code posts the
            // same event with 1, so listeners learn only success or failure.
            if (resp.errCode == 0) {
                //成功
                LogUtils.dTag(TAG, "<func: onResp> weixinpay success");
                EventBus.getDefault().post(new PayEvent(NativePayHelper.class, 0, -1, 0));
            } else {
                //失败
                LogUtils.dTag(TAG, "<func: onResp> weixinpay fail, error: " + resp.errStr);
                EventBus.getDefault().post(new PayEvent(NativePayHelper.class, 1, -1, 0));
            }
            // finish is reached only inside the type check, so a response of another type leaves
            // the activity open.
            finish();
        }
    }
}
