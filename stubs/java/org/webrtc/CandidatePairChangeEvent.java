// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

/** The pair of candidates a connection switched to. */
public class CandidatePairChangeEvent {
    public final IceCandidate local;
    public final IceCandidate remote;

    public CandidatePairChangeEvent(IceCandidate local, IceCandidate remote) {
        this.local = local;
        this.remote = remote;
    }
}