// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A message channel beside the media; it only carries data once the connection is up. What is sent goes to the far
 * end the connection reached (each message as its length and its bytes); what the far end sends comes to the
 * observer of the channel it opened.
 */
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
    private DataOutputStream far;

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
        if (state != State.OPEN || far == null) {
            return state == State.OPEN;
        }
        byte[] bytes = new byte[buffer.data.remaining()];
        buffer.data.duplicate().get(bytes);
        try {
            synchronized (far) {
                far.writeInt(bytes.length);
                far.write(bytes);
                far.flush();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A message the far end sent on this channel. */
    void receive(byte[] bytes) {
        Observer o = observer;
        if (o != null) {
            o.onMessage(new Buffer(ByteBuffer.wrap(bytes), true));
        }
    }

    /** The connection came up, reaching the far end through {@code far} (null: none): the channel can carry data. */
    void open(DataOutputStream far) {
        this.far = far;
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

    /** Frees the channel; nothing native is held here. */
    public void dispose() {
    }
}