// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

/** How video frames are fitted into the player (show type) and what they are drawn on (render type). */
public final class GSYVideoType {
    /** Fit inside, keeping the aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_16_9 = 1;
    public static final int SCREEN_TYPE_4_3 = 2;
    /** Fill the player, cropping what overflows. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** Stretch to the player's size. */
    public static final int SCREEN_MATCH_FULL = -4;

    public static final int TEXTURE = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    /** Frames are drawn on a TextureView. */
    public static int getRenderType() {
        return TEXTURE;
    }
}
