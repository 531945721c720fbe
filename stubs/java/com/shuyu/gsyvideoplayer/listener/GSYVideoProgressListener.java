// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: only the members this app calls.
package com.shuyu.gsyvideoplayer.listener;

/** Told of the playing progress (percent), the buffered percent, the position and the duration in ms. */
public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
