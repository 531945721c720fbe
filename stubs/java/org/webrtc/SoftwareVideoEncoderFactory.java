// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** Encoder choice: software encoders only. */
public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
}