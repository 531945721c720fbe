// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    public Danmakus() {
    }

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        return items.add(item);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized List<BaseDanmaku> items() {
        return new ArrayList<>(items);
    }
}
