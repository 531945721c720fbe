// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** Kind of a notification message. */
public enum NotificationType {
    ChatRoomRecall
}