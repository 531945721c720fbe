/*
 * Holds one decoded API answer: Gson fills the fields by reflection, and callers read them through
 * the getters and use isSuccess as the success test.
 */
package com.valvavia.sly.android.http;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every API answer: {code|errcode, message|errmsg|msg, data, ts}. Code 0 is success.
 */
public class ResponseItem<T> {
    /**
     * Gson reads either key into code; if neither key is present the field stays 0, which
     * isSuccess then counts as success.
     */
    @SerializedName(value = "code", alternate = {"errcode"})
    private int code;
    @SerializedName(value = "message", alternate = {"errmsg", "msg"})
    private String message;
    private T data;
    private long ts;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTs() {
        return ts;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
