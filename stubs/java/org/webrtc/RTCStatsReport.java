// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

import java.util.Map;

/** Statistics of a connection by id. */
public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> statsMap;

    public RTCStatsReport(long timestampUs, Map<String, RTCStats> statsMap) {
        this.timestampUs = timestampUs;
        this.statsMap = statsMap;
    }

    public long getTimestampUs() {
        return timestampUs;
    }

    public Map<String, RTCStats> getStatsMap() {
        return statsMap;
    }
}