// Stand-in for QQ wallet pay (com.tencent.mobileqq.openpay), not served by the registry: only the members this app calls.
package com.tencent.mobileqq.openpay.data.pay;

/** A QQ wallet payment order. */
public class PayApi {
    public String appId;
    public String callbackScheme;
    public String serialNumber;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Whether every field the order needs is present. */
    public boolean checkParams() {
        return !empty(appId) && !empty(callbackScheme) && !empty(serialNumber) && !empty(tokenId) && !empty(nonce)
                && timeStamp > 0 && !empty(bargainorId) && !empty(sig) && !empty(sigType);
    }
}