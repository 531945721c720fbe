// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A receive/send connection to the stream server. This process has no network media stack: offers and
 * answers are written from the media lines added, descriptions are kept and state callbacks follow the
 * signalling. Adding media or a data channel asks for negotiation (once, until the next offer). Once an
 * answer to the local offer is applied the far end counts as reached: ICE and the connection go CONNECTED,
 * each media line the far end sends on is handed over as a remote track (a video track gets one plain frame,
 * no real picture) and the data channels open. Where the answer gives an address for its data channels (the
 * application line's port, on its connection line's address), the far end is reached there: the channels send to it,
 * and the channel it opens is handed over (onDataChannel) and carries what it sends.
 */
public class PeerConnection {
    public enum SignalingState {
        STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        NEW, GATHERING, COMPLETE
    }

    public enum PeerConnectionState {
        NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED
    }

    public enum SdpSemantics {
        UNIFIED_PLAN
    }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public boolean enableDtlsSrtp = true;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        /**
         * This stub never calls it and reports ICE state only through onIceConnectionChange;
         * WebRTC calls both.
         */
        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        default void onSelectedCandidatePairChanged(CandidatePairChangeEvent event) {
        }

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    /**
     * The configuration is kept but never read, so the ICE servers and other settings change
     * nothing here; WebRTC uses the ICE servers when it gathers candidates.
     */
    private final RTCConfiguration configuration;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = System.nanoTime() & 0x7fffffffffffL;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private PeerConnectionState connectionState = PeerConnectionState.NEW;
    private boolean negotiationNeeded;
    private Socket link;

    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.configuration = configuration;
        this.observer = observer;
    }

    public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType, RtpTransceiver.RtpTransceiverInit init) {
        String id = (mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? "audio" : "video") + transceivers.size();
        MediaStreamTrack track = mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? new AudioTrack(id) : new VideoTrack(id);
        RtpTransceiver t = new RtpTransceiver(mediaType, init.getDirection(), new RtpReceiver(track));
        transceivers.add(t);
        needNegotiation();
        return t;
    }

    /**
     * The track and stream ids are tied to no media line: no transceiver is added, describe()
     * never sees the track and no negotiation is asked for. WebRTC adds a sending transceiver and
     * fires onRenegotiationNeeded.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        return new RtpSender(track);
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label);
        dataChannels.add(channel);
        needNegotiation();
        return channel;
    }

    private void needNegotiation() {
        if (!negotiationNeeded) {
            negotiationNeeded = true;
            observer.onRenegotiationNeeded();
        }
    }

    /**
     * The type is ignored, so offer and answer are written alike from the local transceivers, with
     * no ICE credentials, DTLS fingerprint or candidates. A WebRTC answer follows the remote
     * offer's media lines.
     */
    private String describe(SessionDescription.Type type) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\no=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        for (RtpTransceiver t : transceivers) {
            boolean audio = t.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
            sdp.append("m=").append(audio ? "audio" : "video").append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? "111" : "96").append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\na=mid:").append(mid++).append("\r\n");
            sdp.append(t.getDirection() == RtpTransceiver.RtpTransceiverDirection.RECV_ONLY ? "a=recvonly" : "a=sendrecv").append("\r\n");
            sdp.append(audio ? "a=rtpmap:111 opus/48000/2" : "a=rtpmap:96 H264/90000").append("\r\n");
        }
        if (!dataChannels.isEmpty()) {
            sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid).append("\r\n");
        }
        return sdp.toString();
    }

    /**
     * The constraints are ignored and the observer is called at once on the caller's thread;
     * WebRTC calls it later on its signalling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (connectionState == PeerConnectionState.CLOSED) {
            sdpObserver.onCreateFailure("closed");
            return;
        }
        negotiationNeeded = false;
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, describe(SessionDescription.Type.OFFER)));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("no remote offer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, describe(SessionDescription.Type.ANSWER)));
    }

    /**
     * Only the leading "v=0" is checked; WebRTC parses the whole SDP and fails a malformed one.
     */
    private static boolean valid(SessionDescription description) {
        return description != null && description.description != null && description.description.startsWith("v=0");
    }

    private void signaling(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void connection(PeerConnectionState state) {
        if (connectionState != state) {
            connectionState = state;
            observer.onConnectionChange(state);
        }
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (!valid(description) || connectionState == PeerConnectionState.CLOSED) {
            sdpObserver.onSetFailure("invalid description");
            return;
        }
        localDescription = description;
        sdpObserver.onSetSuccess();
        signaling(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        // No candidate is ever gathered: onIceCandidate is never called and gathering reports
        // COMPLETE at once, unlike WebRTC, which reports each local candidate it finds.
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        if (!valid(description) || connectionState == PeerConnectionState.CLOSED) {
            sdpObserver.onSetFailure("invalid description");
            return;
        }
        remoteDescription = description;
        sdpObserver.onSetSuccess();
        signaling(description.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        if (description.type == SessionDescription.Type.ANSWER && localDescription != null) {
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            connection(PeerConnectionState.CONNECTING);
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            connection(PeerConnectionState.CONNECTED);
            remoteTracks(description.description);
            DataOutputStream far = link(description.description);
            for (DataChannel c : dataChannels) {
                c.open(far);
            }
            if (far != null) {
                farChannel(far);
            }
        }
    }

    /** Connects to the address the answer gives for the data channels; null when it gives none (port 9, discard). */
    private DataOutputStream link(String answer) {
        String address = null;
        int port = 0;
        for (String line : answer.split("\r\n")) {
            if (line.startsWith("m=")) port = line.startsWith("m=application ") ? Integer.parseInt(line.split(" ")[1]) : 0;
            else if (port > 0 && line.startsWith("c=IN IP4 ")) address = line.substring(9);
        }
        unlink();
        if (address == null || port == 9) {
            return null;
        }
        try {
            link = new Socket(address, port);
            return new DataOutputStream(link.getOutputStream());
        } catch (IOException e) {
            return null;
        }
    }

    /** The far end's channel: handed over, then each message read from the far end comes on it. */
    private void farChannel(DataOutputStream far) {
        Socket s = link;
        DataChannel channel = new DataChannel("far");
        channel.open(far);
        observer.onDataChannel(channel);
        Thread reader = new Thread(() -> {
            try {
                DataInputStream in = new DataInputStream(s.getInputStream());
                while (true) {
                    byte[] message = new byte[in.readInt()];
                    in.readFully(message);
                    channel.receive(message);
                }
            } catch (IOException e) {
                channel.close();
            }
        }, "data-channel");
        reader.setDaemon(true);
        reader.start();
    }

    private void unlink() {
        if (link != null) {
            try {
                link.close();
            } catch (IOException ignored) {
            }
            link = null;
        }
    }

    /** Hands over the tracks of the media lines the far end sends on ("a=sendonly" or "a=sendrecv"), in order. */
    private void remoteTracks(String answer) {
        List<Boolean> sends = new ArrayList<>();
        for (String line : answer.split("\r\n")) {
            if (line.equals("a=sendonly") || line.equals("a=sendrecv")) sends.add(true);
            else if (line.equals("a=recvonly") || line.equals("a=inactive")) sends.add(false);
        }
        for (int i = 0; i < transceivers.size() && i < sends.size(); i++) {
            if (!sends.get(i)) continue;
            RtpTransceiver t = transceivers.get(i);
            MediaStream stream = new MediaStream();
            MediaStreamTrack track = t.getReceiver().track();
            if (track instanceof VideoTrack) stream.videoTracks.add((VideoTrack) track);
            else stream.audioTracks.add((AudioTrack) track);
            observer.onAddTrack(t.getReceiver(), new MediaStream[]{stream});
            observer.onTrack(t);
            if (track instanceof VideoTrack) {
                ((VideoTrack) track).deliver(new VideoFrame(1280, 720, 0, System.nanoTime()));
            }
        }
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Candidates are only stored for removeIceCandidates; none is used to reach the far end, as
     * WebRTC would use them.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] candidates) {
        boolean removed = false;
        for (IceCandidate c : candidates) {
            removed |= remoteCandidates.remove(c);
        }
        return removed;
    }

    /** Delivers a report with no entries: no media path, so nothing is measured. */
    public void getStats(RTCStatsCollectorCallback callback) {
        if (callback != null) {
            callback.onStatsDelivered(new RTCStatsReport(System.currentTimeMillis() * 1000, Collections.emptyMap()));
        }
    }

    public void close() {
        for (DataChannel c : dataChannels) {
            c.close();
        }
        unlink();
        signaling(SignalingState.CLOSED);
        connection(PeerConnectionState.CLOSED);
    }

    /** Frees the connection; like the native one, it is closed first. */
    public void dispose() {
        close();
    }
}
