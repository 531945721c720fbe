// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** Fields of the IM user profile. */
public enum UserInfoFieldEnum {
    Name
}