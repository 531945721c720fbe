// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

/** A recorded voice file and its length in milliseconds. */
public class AudioAttachment extends FileAttachment {
    private long duration;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected JSONObject json() {
        JSONObject o = super.json();
        try {
            o.put("dur", duration);
        } catch (JSONException ignored) {
        }
        return o;
    }
}