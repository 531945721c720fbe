// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** An audio track. */
public class AudioTrack extends MediaStreamTrack {
    public AudioTrack(String id) {
        super(id);
    }
}