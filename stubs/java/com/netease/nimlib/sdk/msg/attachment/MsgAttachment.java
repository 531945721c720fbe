// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Content of a non-text message; toJson gives the text stored and sent with the message. */
public interface MsgAttachment {
    String toJson(boolean send);
}