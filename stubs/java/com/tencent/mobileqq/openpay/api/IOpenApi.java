// Stand-in for QQ wallet pay (com.tencent.mobileqq.openpay), not served by the registry: only the members this app calls.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/** Hands payment orders to the QQ app. */
public interface IOpenApi {
    boolean execApi(PayApi api);

    /** Whether the installed QQ app supports the named API. */
    boolean isMobileQQSupportApi(String apiName);
}