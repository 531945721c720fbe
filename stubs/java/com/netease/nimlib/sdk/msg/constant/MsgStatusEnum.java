// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Delivery state of a message. */
public enum MsgStatusEnum {
    sending, success, fail, read;

    /** Numeric code of the state (its position in this list). */
    public int getValue() {
        return ordinal();
    }
}