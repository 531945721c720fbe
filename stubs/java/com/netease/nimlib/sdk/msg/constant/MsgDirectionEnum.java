// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Whether a message was sent (Out) or received (In) by the logged-in account. */
public enum MsgDirectionEnum {
    Out, In
}