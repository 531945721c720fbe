// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** The play clock of a DanmakuView, in milliseconds. */
public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long delta = curr - currMillisecond;
        currMillisecond = curr;
        return delta;
    }
}
