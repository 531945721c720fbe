// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** A message attachment held in a local file. */
public class FileAttachment implements MsgAttachment {
    protected String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    protected JSONObject json() {
        JSONObject o = new JSONObject();
        try {
            o.put("path", path);
        } catch (JSONException ignored) {
        }
        return o;
    }

    @Override
    public String toJson(boolean send) {
        return json().toString();
    }
}