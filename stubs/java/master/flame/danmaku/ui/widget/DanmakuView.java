// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Scrolls danmakus right to left across the view. Each appears at its time on the first free line (a line is free
 * when the previous danmaku on it has fully entered the view), up to the context's maximum lines; one that finds no
 * line waits. A danmaku crosses the view in 3.8 s times the scroll-speed factor and is drawn by the cache stuffer
 * that was set when it was added.
 */
public class DanmakuView extends View {
    private static final long BASE_DURATION = 3800;

    private DanmakuContext context;
    private DrawHandler.Callback callback;
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final List<BaseDanmaku> onScreen = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private boolean prepared;
    private boolean started;
    private long baseUptime;
    private boolean drawingCache;
    private boolean showFps;

    /**
     * Frames are driven by posts on the view's own thread here, while the library runs its timing
     * and preparation on a separate handler thread.
     */
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (started) {
                invalidate();
                postDelayed(this, context == null ? 16 : context.frameUpdateRateOrDefault());
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's danmakus and the settings, then reports prepared() on the next frame. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        // Duplicate merging set in the context has no effect in this stub, while the library
        // merges identical danmakus when it is enabled.
        this.context = config;
        if (parser != null && parser.getDanmakus() != null) {
            for (BaseDanmaku danmaku : parser.getDanmakus().items()) {
                addDanmaku(danmaku);
            }
        }
        post(() -> {
            prepared = true;
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    /**
     * Only a hardware layer is set here, while the library caches each danmaku as a bitmap;
     * drawingCache is never read again.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
        setLayerType(enable ? LAYER_TYPE_HARDWARE : LAYER_TYPE_NONE, null);
    }

    /**
     * The flag is only stored, while the library draws a frame-rate counter when it is on.
     */
    public void showFPS(boolean show) {
        showFps = show;
    }

    public void start() {
        started = true;
        baseUptime = SystemClock.uptimeMillis() - timer.currMillisecond;
        removeCallbacks(frame);
        post(frame);
    }

    /** Shows the danmakus (they keep moving while hidden). */
    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        started = false;
        removeCallbacks(frame);
        synchronized (pending) {
            pending.clear();
        }
        for (BaseDanmaku danmaku : onScreen) {
            releaseResource(danmaku);
        }
        onScreen.clear();
        invalidate();
    }

    /** The play time in milliseconds (danmakus are timed against it). */
    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        if (context != null) {
            danmaku.drawingCache = context.getCacheStuffer();
        }
        synchronized (pending) {
            pending.add(danmaku);
        }
        if (started) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    private long duration() {
        return (long) (BASE_DURATION * (context == null ? 1f : context.scrollSpeedFactorOrDefault()));
    }

    /**
     * Every danmaku moves right to left here whatever its type, while the library keeps fixed top
     * and bottom types still and moves left-to-right ones the other way.
     */
    private float leftOf(BaseDanmaku danmaku, long now) {
        float progress = (now - danmaku.getTime()) / (float) duration();
        return getWidth() - progress * (getWidth() + danmaku.paintWidth);
    }

    private void measure(BaseDanmaku danmaku) {
        if (!danmaku.isMeasured()) {
            float textSize = danmaku.textSize;
            danmaku.textSize = Math.round(textSize * (context == null ? 1f : context.scaleTextSizeOrDefault()));
            ((BaseCacheStuffer) danmaku.drawingCache).measure(danmaku, paint, false);
            danmaku.textSize = Math.round(textSize);
        }
    }

    private int freeLine(BaseDanmaku danmaku, long now) {
        int maxLines = context == null ? Integer.MAX_VALUE : context.maximumLinesFor(danmaku.getType());
        float lineHeight = danmaku.paintHeight + (context == null ? 0 : context.marginOrDefault());
        int fit = lineHeight <= 0 ? 1 : (int) Math.max(1, getHeight() / lineHeight);
        int lines = Math.min(maxLines, fit);
        for (int line = 0; line < lines; line++) {
            boolean free = true;
            for (BaseDanmaku other : onScreen) {
                if (other.line == line && leftOf(other, now) + other.paintWidth > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return line;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        long now = SystemClock.uptimeMillis() - baseUptime;
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        List<BaseDanmaku> due = new ArrayList<>();
        synchronized (pending) {
            Iterator<BaseDanmaku> it = pending.iterator();
            while (it.hasNext()) {
                BaseDanmaku danmaku = it.next();
                if (danmaku.getTime() <= now) {
                    due.add(danmaku);
                    it.remove();
                }
            }
        }
        due.sort((a, b) -> b.priority - a.priority);
        for (BaseDanmaku danmaku : due) {
            if (danmaku.drawingCache == null) {
                continue;
            }
            measure(danmaku);
            int line = freeLine(danmaku, now);
            if (line < 0) {
                danmaku.setTime(now + 200);
                synchronized (pending) {
                    pending.add(danmaku);
                }
                continue;
            }
            danmaku.line = line;
            danmaku.setTime(now);
            onScreen.add(danmaku);
        }
        Iterator<BaseDanmaku> it = onScreen.iterator();
        while (it.hasNext()) {
            BaseDanmaku danmaku = it.next();
            float left = leftOf(danmaku, now);
            if (left + danmaku.paintWidth < 0) {
                it.remove();
                releaseResource(danmaku);
                continue;
            }
            float top = danmaku.line * (danmaku.paintHeight + (context == null ? 0 : context.marginOrDefault()));
            float textSize = danmaku.textSize;
            danmaku.textSize = Math.round(textSize * (context == null ? 1f : context.scaleTextSizeOrDefault()));
            ((BaseCacheStuffer) danmaku.drawingCache).drawDanmaku(danmaku, canvas, left, top, paint);
            danmaku.textSize = Math.round(textSize);
            if (!danmaku.shown) {
                danmaku.shown = true;
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
        }
        boolean idle;
        synchronized (pending) {
            idle = pending.isEmpty() && onScreen.isEmpty();
        }
        if (idle) {
            removeCallbacks(frame);
            if (callback != null) {
                callback.drawingFinished();
            }
        }
    }

    private static void releaseResource(BaseDanmaku danmaku) {
        BaseCacheStuffer stuffer = (BaseCacheStuffer) danmaku.drawingCache;
        if (stuffer != null && stuffer.getProxy() != null) {
            stuffer.getProxy().releaseResource(danmaku);
        }
    }
}
