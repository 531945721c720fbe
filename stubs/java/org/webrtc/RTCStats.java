// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

import java.util.Map;

/** One statistics object of a report. */
public class RTCStats {
    private final String id;
    private final String type;
    private final double timestampUs;
    private final Map<String, Object> members;

    public RTCStats(double timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public double getTimestampUs() {
        return timestampUs;
    }

    public Map<String, Object> getMembers() {
        return members;
    }
}