// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** Receives a statistics report. */
public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}