// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of message content. */
public enum MsgTypeEnum {
    text, audio, notification, custom
}