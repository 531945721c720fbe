// Stand-in for QQ wallet pay (com.tencent.mobileqq.openpay), not served by the registry: only the members this app calls.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Makes the API object for an app id. No QQ app is reachable from this process, so no API is supported and an order
 * is never handed over (execApi answers false): nothing is paid.
 */
public final class OpenApiFactory {
    private OpenApiFactory() {
    }

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi() {
            @Override
            public boolean execApi(PayApi api) {
                return false;
            }

            @Override
            public boolean isMobileQQSupportApi(String apiName) {
                return false;
            }
        };
    }
}
