// Stand-in for Aliyun player (com.aliyun.player), not served by the registry: only the members this app calls.
package com.aliyun.player;

/** Buffering settings of a player, in milliseconds. */
public class PlayerConfig {
    public int mMaxBufferDuration;
    public int mHighBufferDuration;
    public int mStartBufferDuration;
}