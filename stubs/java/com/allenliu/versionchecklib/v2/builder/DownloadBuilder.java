// Stand-in for CheckVersionLib (com.allenliu.versionchecklib), not served by the registry: only the members this app calls.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The settings of one update download. */
public class DownloadBuilder {
    /**
     * newestVersionCode is only stored. CheckVersionLib compares it with the installed version
     * code and shows no update dialog when the app is already that new, a check that never happens
     * here.
     */
    private Integer newestVersionCode;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;

    private String requestUrl;
    private RequestVersionListener requestVersionListener;

    public DownloadBuilder() {
    }

    public DownloadBuilder(String requestUrl, RequestVersionListener requestVersionListener) {
        this.requestUrl = requestUrl;
        this.requestVersionListener = requestVersionListener;
    }

    /**
     * Sends the version request (GET, OkHttp) and hands the body to the listener on the main thread. The UIData the
     * listener returns is shown in a dialog (the app's own when it gives one) whose confirm opens the download URL; declining a forced update runs the
     * force listener.
     */
    public void executeMission(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (requestUrl == null || requestVersionListener == null) {
            return;
        }
        Request request = new Request.Builder().url(requestUrl).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> requestVersionListener.onRequestVersionFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                final String result = body != null ? body.string() : null;
                final int code = response.code();
                response.close();
                main.post(() -> {
                    if (code < 200 || code >= 300) {
                        requestVersionListener.onRequestVersionFailure("HTTP " + code);
                        return;
                    }
                    UIData uiData = requestVersionListener.onRequestVersionSuccess(DownloadBuilder.this, result);
                    if (uiData != null) {
                        showVersionDialog(context, uiData);
                    }
                });
            }
        });
    }

    private void showVersionDialog(final Context context, final UIData uiData) {
        if (customVersionDialogListener != null) {
            final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
            View commit = dialog.findViewById(context.getResources().getIdentifier("versionchecklib_version_dialog_commit", "id", context.getPackageName()));
            View cancel = dialog.findViewById(context.getResources().getIdentifier("versionchecklib_version_dialog_cancel", "id", context.getPackageName()));
            if (commit != null) commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context, uiData);
            });
            if (cancel != null) cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (forceUpdateListener != null) forceUpdateListener.onShouldForceUpdate();
            });
            dialog.show();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setCancelable(forceUpdateListener == null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> download(context, uiData))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (forceUpdateListener != null) {
                        forceUpdateListener.onShouldForceUpdate();
                    }
                })
                .show();
    }

    /**
     * This opens the URL with an ACTION_VIEW intent and does nothing when the URL is null.
     * CheckVersionLib instead downloads the APK itself into its cache directory and starts the
     * install.
     */
    private static void download(Context context, UIData uiData) {
        if (uiData.getDownloadUrl() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uiData.getDownloadUrl()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** The dialog the app gives is shown instead of the default one. */
    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setNewestVersionCode(Integer newestVersionCode) {
        this.newestVersionCode = newestVersionCode;
        return this;
    }

    /** A listener set here marks the update as forced; it runs when the user declines it. */
    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }
}
