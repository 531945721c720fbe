// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** A collection of danmakus (a parser's initial content). */
public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    java.util.List<BaseDanmaku> items();
}
