// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** History query direction from the anchor message: older or newer messages. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}