// Stand-in for WebRTC (org.webrtc), not served by the registry: only the members this app calls.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A video track; its frames go to the sinks added, while the track is enabled. */
public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    public VideoTrack(String id) {
        super(id);
    }

    public void addSink(VideoSink sink) {
        sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    /** Hands a frame to every sink (the path decoded frames take). */
    public void deliver(VideoFrame frame) {
        if (!enabled()) {
            return;
        }
        for (VideoSink s : sinks) {
            s.onFrame(frame);
        }
    }
}