// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** Decoder choice: hardware decoders only. */
public class HardwareVideoDecoderFactory implements VideoDecoderFactory {
    public HardwareVideoDecoderFactory(EglBase.Context eglContext, boolean enableH265) {
    }
}