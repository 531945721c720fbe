// Stand-in for Aliyun player (com.aliyun.player), not served by the registry: only the members this app calls.
package com.aliyun.player;

/** The player AliPlayerFactory makes. */
public interface AliPlayer extends IPlayer {
}