// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** The settings of a DanmakuView and the factory its danmakus come from. */
public class DanmakuContext {
    public static final int DANMAKU_STYLE_NONE = 0;
    public static final int DANMAKU_STYLE_SHADOW = 1;
    public static final int DANMAKU_STYLE_STROKEN = 2;
    public static final int DANMAKU_STYLE_PROJECTION = 3;

    /** Creates danmakus by type. */
    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();
    int danmakuStyle = DANMAKU_STYLE_NONE;
    float styleValue;
    boolean duplicateMerging;
    float scrollSpeedFactor = 1f;
    float scaleTextSize = 1f;
    final Map<Integer, Integer> maximumLines = new HashMap<>();
    boolean preventOverlapping;
    int danmakuMargin;
    int frameUpdateRate = 16;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        if (cacheStuffer != null) {
            cacheStuffer.setProxy(proxy);
            this.cacheStuffer = cacheStuffer;
        }
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    /** Text decoration style and size (kept; the text's shadow colour is what is drawn). */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        styleValue = values.length > 0 ? values[0] : 0f;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMerging = enable;
        return this;
    }

    /** Multiplies how long a scrolling danmaku takes to cross the view (above 1: slower). */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Per danmaku type, the most lines it may use (missing: unlimited). */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) {
            maximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    /** Keeps danmakus from overlapping (the map, per type, is not needed: overlap is always prevented here). */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        preventOverlapping = true;
        return this;
    }

    /** Vertical space between lines, in pixels. */
    public DanmakuContext setDanmakuMargin(int margin) {
        danmakuMargin = margin;
        return this;
    }

    /** Milliseconds between redraws. */
    public DanmakuContext setFrameUpdateRate(int milliseconds) {
        frameUpdateRate = Math.max(1, milliseconds);
        return this;
    }

    // Read by DanmakuView (another package).

    public int frameUpdateRateOrDefault() {
        return frameUpdateRate;
    }

    public float scrollSpeedFactorOrDefault() {
        return scrollSpeedFactor <= 0 ? 1f : scrollSpeedFactor;
    }

    public float scaleTextSizeOrDefault() {
        return scaleTextSize <= 0 ? 1f : scaleTextSize;
    }

    public int maximumLinesFor(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines <= 0 ? Integer.MAX_VALUE : lines;
    }

    public int marginOrDefault() {
        return danmakuMargin;
    }


}
