// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** The microphone source an audio track is made from, with its constraints. */
public class AudioSource {
    private final MediaConstraints constraints;

    public AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public MediaConstraints getConstraints() {
        return constraints;
    }
}