// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

import java.nio.ByteBuffer;

/** A message channel beside the media; it only carries data once the connection is up. */
public class DataChannel {
    public static class Init {
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    private final String label;
    private Observer observer;
    private State state = State.CONNECTING;

    public DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }

    public State state() {
        return state;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    /** Sends only on an open channel. */
    public boolean send(Buffer buffer) {
        return state == State.OPEN;
    }

    /** The connection came up: the channel can carry data. */
    void open() {
        if (state != State.CONNECTING) {
            return;
        }
        state = State.OPEN;
        if (observer != null) {
            observer.onStateChange();
        }
    }

    public void close() {
        if (state == State.CLOSED) {
            return;
        }
        state = State.CLOSED;
        if (observer != null) {
            observer.onStateChange();
        }
    }
}