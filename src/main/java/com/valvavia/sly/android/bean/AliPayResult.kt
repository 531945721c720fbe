package com.valvavia.sly.android.bean

/** Reads the result map the Alipay SDK returns from payV2. */
class AliPayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = rawResult?.get("resultStatus")
}
