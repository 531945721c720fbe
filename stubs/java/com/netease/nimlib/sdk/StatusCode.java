// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk;

/** Login state of the IM client. */
public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED
}