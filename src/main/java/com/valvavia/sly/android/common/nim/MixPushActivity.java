/*
 * Serves as a screenless entry point for push notification taps: onCreate turns the launching
 * Intent into a string map, hands it to NimPushHandler.onNotificationClicked with the application
 * context, and finishes at once. Values come from the Intent's data URI query parameters when a
 * URI is present, otherwise from its extras, otherwise the map is empty.
 */
package com.valvavia.sly.android.common.nim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;

import im.message.NimPushHandler;

import java.util.HashMap;
import java.util.Set;

public class MixPushActivity extends Activity {

    public static final String TAG = "MixPushActivity";

    /**
     * 处理推送透传的消息
     */
    public void dispatchPushIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Uri data = intent.getData();
        Bundle bundle = intent.getExtras();

        HashMap<String, String> mapPayload;
        if (data != null) {
            Set<String> set = data.getQueryParameterNames();
            // Capacity size*4/3+1 keeps the map under HashMap's 0.75 load factor so it never
            // resizes; for 6 parameters it is 24/3+1 = 9, and 9 × 0.75 = 6.75 holds all 6.
            mapPayload = new HashMap<>((set.size() << 2) / 3 + 1);
            for (String key : set) {
                String value = data.getQueryParameter(key);
                // Parameters with a null value are dropped here, whereas the extras branch below
                // keeps null values as null entries.
                if (value == null) {
                    continue;
                }
                mapPayload.put(key, value);
            }
        } else if (bundle != null) {
            mapPayload = new HashMap<>((bundle.size() << 2) / 3 + 1);
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Extras are converted with toString, so non-string values such as numbers reach
                // the handler as text.
                mapPayload.put(key, value == null ? null : value.toString());
            }
        } else {
            mapPayload = new HashMap<>(0);
        }

        NimPushHandler handler = new NimPushHandler();
        handler.onNotificationClicked(this.getApplicationContext(), mapPayload);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d(TAG, "mix_push onCreate");
        dispatchPushIntent();

        finish();
    }

}
