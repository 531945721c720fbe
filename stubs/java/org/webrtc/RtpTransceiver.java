// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** A media line of the connection: what it sends and receives. */
public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV, RECV_ONLY
    }

    public static final class RtpTransceiverInit {
        private final RtpTransceiverDirection direction;

        public RtpTransceiverInit(RtpTransceiverDirection direction) {
            this.direction = direction;
        }

        public RtpTransceiverDirection getDirection() {
            return direction;
        }
    }

    private final MediaStreamTrack.MediaType mediaType;
    private final RtpTransceiverDirection direction;
    private final RtpReceiver receiver;

    public RtpTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiverDirection direction, RtpReceiver receiver) {
        this.mediaType = mediaType;
        this.direction = direction;
        this.receiver = receiver;
    }

    public MediaStreamTrack.MediaType getMediaType() {
        return mediaType;
    }

    public RtpTransceiverDirection getDirection() {
        return direction;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }
}