/*
 * One shared instance, created on the first sharedInstance call, builds an event bean for each
 * onEvent. The bean is filled with device and app fields, and its arguments are packed into a JSON
 * string. The bean is appended to a bounded queue under that queue's lock, then logged. The
 * emulator check and the IMEI are each worked out once and kept in fields, so later events reuse
 * them. Any exception while building an event drops that event and logs the failure.
 */
package com.valvavia.analytics.android.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.blankj.utilcode.util.Utils;
import com.valvavia.analytics.android.sdk.mode.AppBaseBeanV2;
import com.valvavia.analytics.android.sdk.util.DeviceUtil;
import com.valvavia.analytics.android.sdk.util.SdkUUIDUtils;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Entry point of the analytics SDK. Each event becomes one AppBaseBeanV2 that waits in memory; the
 * collector address is not part of this app, so nothing is sent and each event is logged through
 * SALog instead.
 */
public class ValvaviaDataAPI {

    private static final String TAG = "ValvaviaDataAPI";
    /** The oldest event is dropped once this many are waiting. */
    private static final int MAX_QUEUED_EVENTS = 500;

    /**
     * Only read and written inside the synchronized sharedInstance.
     */
    private static ValvaviaDataAPI sInstance = null;

    private final LinkedList<AppBaseBeanV2> mEventQueue = new LinkedList<>();
    /** One session per process. */
    private final String mSessionId = UUID.randomUUID().toString();
    /**
     * Null means not yet judged; after the first isEmulator call it holds the answer.
     */
    private Boolean mIsEmulator = null;
    /**
     * Null until the first getImei; after that it holds the id or "", so a lookup that failed is
     * not tried again.
     */
    private String mImei = null;

    public static synchronized ValvaviaDataAPI sharedInstance() {
        if (sInstance == null) {
            sInstance = new ValvaviaDataAPI();
        }
        return sInstance;
    }

    /**
     * Records one event: category, action ("click", "log", "show"), label and value as given, with
     * the page (the context's class) and the element (the view's id name) it came from. Any
     * argument may be null.
     */
    public void onEvent(Context context, View view, String category, String action, String label, String value) {
        try {
            // With no context the process-wide application is used; if that is null too, the app
            // fields below stay unset.
            Context appContext = context != null ? context.getApplicationContext() : Utils.getApp();
            AppBaseBeanV2 bean = new AppBaseBeanV2();
            bean.setOs("Android");
            bean.setOs_version(Build.VERSION.RELEASE);
            bean.setBrand(Build.BRAND);
            bean.setModel(Build.MODEL);
            bean.setIs_simulator(isEmulator() ? 1 : 0);
            bean.setImei(getImei());
            bean.setOaid(SdkUUIDUtils.getInstance().getOaid());
            bean.setUuid(SdkUUIDUtils.getInstance().getUUID());
            bean.setSessionid(mSessionId);
            // Null becomes "" on the bean, while the properties below keep the action as given.
            bean.setEvent_type(action == null ? "" : action);
            bean.setEvent_time(System.currentTimeMillis());
            if (appContext != null) {
                // A null Android ID is stored as the text "null".
                bean.setAndroid_id(String.valueOf(DeviceUtil.getAndroid(appContext)));
                bean.setApp_package(appContext.getPackageName());
                try {
                    PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    bean.setApp_version(String.valueOf(info.versionName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
                bean.setScreen_width(String.valueOf(dm.widthPixels));
                bean.setScreen_height(String.valueOf(dm.heightPixels));
            }

            JSONObject properties = new JSONObject();
            // Putting a null value removes the key in org.json, so a null argument leaves its key
            // out of the properties. For example, a null label gives only category, action and
            // value.
            properties.put("category", category);
            properties.put("action", action);
            properties.put("label", label);
            properties.put("value", value);
            // Only an Activity context names a page; an application or service context gives none.
            if (context instanceof Activity) {
                properties.put("page", context.getClass().getName());
            }
            if (view != null && view.getId() != View.NO_ID) {
                try {
                    properties.put("element_id", view.getResources().getResourceEntryName(view.getId()));
                } catch (Exception e) {
                    properties.put("element_id", String.valueOf(view.getId()));
                }
            }
            bean.setEvent_properties(properties.toString());

            // Add, then trim: at 500 waiting events, adding one makes 501 and the oldest is
            // dropped, so the queue stays at 500.
            synchronized (mEventQueue) {
                mEventQueue.add(bean);
                if (mEventQueue.size() > MAX_QUEUED_EVENTS) {
                    mEventQueue.removeFirst();
                }
            }
            SALog.d(TAG, "onEvent " + bean.getEvent_type() + " " + bean.getEvent_properties());
        } catch (Exception e) {
            // Logged at info, and the event is not queued.
            SALog.i(TAG, "onEvent failed: " + e);
        }
    }

    /**
     * Whether the app runs in an emulator, judged once from the build properties.
     */
    public boolean isEmulator() {
        if (mIsEmulator == null) {
            // String.valueOf turns a null build field into "null", so the checks below cannot
            // throw.
            String fingerprint = String.valueOf(Build.FINGERPRINT);
            String model = String.valueOf(Build.MODEL);
            String hardware = String.valueOf(Build.HARDWARE);
            String product = String.valueOf(Build.PRODUCT);
            // Any single match counts. For example, hardware "ranchu" alone gives true, but the
            // brand and device clause needs both of them to start with "generic".
            mIsEmulator = fingerprint.startsWith("generic")
                    || fingerprint.contains("emulator")
                    || model.contains("Emulator")
                    || model.contains("Android SDK built for")
                    || hardware.contains("goldfish")
                    || hardware.contains("ranchu")
                    || product.startsWith("sdk")
                    || (Build.BRAND != null && Build.BRAND.startsWith("generic")
                    && Build.DEVICE != null && Build.DEVICE.startsWith("generic"));
        }
        return mIsEmulator;
    }

    /**
     * The IMEI, or "" where it cannot be read: Android 10 and above, no READ_PHONE_STATE
     * permission, no telephony.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        if (mImei != null) {
            return mImei;
        }
        String imei = "";
        try {
            Context context = Utils.getApp();
            // API 29 is Android 10; below it, the permission must also be granted.
            if (context != null && Build.VERSION.SDK_INT < 29
                    && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    // getImei exists from API 26; older systems use getDeviceId.
                    String id = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
                    if (id != null) {
                        imei = id;
                    }
                }
            }
        } catch (Exception e) {
            SALog.i(TAG, "getImei failed: " + e);
        }
        // Cached even when "", so every later event gets the same value without a new lookup.
        mImei = imei;
        return mImei;
    }
}
