// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.team.constant;

/** Whether team messages notify the account (All) or not (Mute). */
public enum TeamMessageNotifyTypeEnum {
    All, Mute
}