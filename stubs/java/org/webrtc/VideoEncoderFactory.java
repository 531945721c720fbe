// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** Chooses the video encoders of a connection. */
public interface VideoEncoderFactory {
}