// Stand-in for Huawei HMS Push (com.huawei.hms.push), not served by the registry: only the members this app calls.
package com.huawei.hms.push;

import java.util.Map;

/** A push message delivered by the Huawei push service: its data text, the same data as a map, and its notification. */
public class RemoteMessage {
    private final String data;
    private final Map<String, String> dataOfMap;
    private final Object notification;

    public RemoteMessage(String data, Map<String, String> dataOfMap, Object notification) {
        this.data = data;
        this.dataOfMap = dataOfMap;
        this.notification = notification;
    }

    public String getData() {
        return data;
    }

    public Map<String, String> getDataOfMap() {
        return dataOfMap;
    }

    public Object getNotification() {
        return notification;
    }
}
