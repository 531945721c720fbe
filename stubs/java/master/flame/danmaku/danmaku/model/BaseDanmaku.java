// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** One comment: its text and style, the time it appears, and (after measuring) the size it takes on screen. */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int textSize;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float paintWidth = -1;
    public float paintHeight = -1;
    private long time;
    private final int type;
    /** Drawing state kept by the view: its cache stuffer (as set when it was added), line and visibility. */
    public Object drawingCache;
    public int line = -1;
    public boolean shown;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isMeasured() {
        return paintWidth >= 0 && paintHeight >= 0;
    }
}
