// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** Decoder choice: software decoders only. */
public class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}