// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

/** Turns the stored text of a custom message back into its attachment. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}