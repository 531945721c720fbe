// Stand-in for Aliyun player (com.aliyun.player), not served by the registry: only the members this app calls.
package com.aliyun.player;

/** Why playback failed. */
public class ErrorInfo {
    private final int code;
    private final String msg;

    public ErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}