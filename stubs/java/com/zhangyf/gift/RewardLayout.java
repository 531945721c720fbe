// Stand-in for RewardLayout (com.zhangyf.gift, a gift-banner view module), not served by any registry: only the
// members this app calls.
package com.zhangyf.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A column of gift banners. put(bean) shows a banner: when a banner already shows the "same" gift (the adapter's
 * checkSame) it is updated in place (combo) and its time restarts; otherwise a new row is inflated from the item
 * layout (the tag's layout-reference attribute), bound and animated in. Rows leave with the adapter's out
 * animation after STAY_MS without updates; when all rows are busy, new gifts wait in a queue.
 */
public class RewardLayout extends LinearLayout {
    private static final long STAY_MS = 3000;

    public interface GiftAdapter<T> {
        View bindItemView(View view, T bean);

        boolean checkSame(T o, T t);

        void enterAnim(View view);

        void onComboEnd(T bean);

        void onKickEnd(T bean);

        AnimationSet outAnim();

        View updateItemView(View view, T o, T t);

        T wrapBean(T bean);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Row> rows = new ArrayList<>();
    private final LinkedList<Object> waiting = new LinkedList<>();
    private GiftAdapter<Object> adapter;
    private int itemLayoutId;
    private int maxRows = 2;
    private boolean paused;

    private final class Row {
        final View view;
        Object bean;
        long lastUpdate;
        boolean leaving;

        Row(View view, Object bean) {
            this.view = view;
            this.bean = bean;
            this.lastUpdate = SystemClock.uptimeMillis();
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            for (Row row : new ArrayList<>(rows)) {
                if (!row.leaving && now - row.lastUpdate >= STAY_MS) {
                    leave(row, false);
                }
            }
            if (!rows.isEmpty() || !waiting.isEmpty()) {
                handler.postDelayed(this, 200);
            }
        }
    };

    public RewardLayout(Context context) {
        this(context, null);
    }

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int res = attrs.getAttributeResourceValue(i, 0);
                if (res != 0 && "layout".equals(safeType(res))) {
                    itemLayoutId = res;
                } else if (res == 0 && attrs.getAttributeName(i).toLowerCase().contains("max")) {
                    try {
                        maxRows = Math.max(1, Integer.parseInt(attrs.getAttributeValue(i)));
                    } catch (NumberFormatException ignored) {
                        maxRows = 2;
                    }
                }
            }
        }
    }

    private String safeType(int res) {
        try {
            return getResources().getResourceTypeName(res);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void setGiftAdapter(GiftAdapter<T> adapter) {
        this.adapter = (GiftAdapter<Object>) adapter;
    }

    /** Shows (or combos) a gift banner for the bean. */
    public void put(Object bean) {
        if (adapter == null || bean == null) {
            return;
        }
        for (Row row : rows) {
            if (!row.leaving && adapter.checkSame(row.bean, bean)) {
                View updated = adapter.updateItemView(row.view, row.bean, bean);
                if (updated != null && updated != row.view) {
                    int index = indexOfChild(row.view);
                    removeView(row.view);
                    addView(updated, index);
                }
                row.lastUpdate = SystemClock.uptimeMillis();
                return;
            }
        }
        if (activeRows() >= maxRows || paused) {
            waiting.add(bean);
            return;
        }
        show(bean);
    }

    private int activeRows() {
        int count = 0;
        for (Row row : rows) {
            if (!row.leaving) {
                count++;
            }
        }
        return count;
    }

    private void show(Object bean) {
        Object data = adapter.wrapBean(bean);
        if (data == null || itemLayoutId == 0) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
        View bound = adapter.bindItemView(view, data);
        if (bound == null) {
            return;
        }
        Row row = new Row(bound, data);
        rows.add(row);
        addView(bound);
        adapter.enterAnim(bound);
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 200);
    }

    private void leave(final Row row, final boolean kicked) {
        row.leaving = true;
        AnimationSet out = adapter.outAnim();
        Runnable done = () -> {
            rows.remove(row);
            removeView(row.view);
            if (kicked) {
                adapter.onKickEnd(row.bean);
            } else {
                adapter.onComboEnd(row.bean);
            }
            if (!paused && !waiting.isEmpty() && activeRows() < maxRows) {
                put(waiting.removeFirst());
            }
        };
        if (out == null) {
            done.run();
            return;
        }
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                post(done);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        row.view.startAnimation(out);
    }

    /** Stops showing new banners until onResume; banners on screen still time out. */
    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        while (!waiting.isEmpty() && activeRows() < maxRows) {
            put(waiting.removeFirst());
        }
    }

    /** Drops every banner and queued gift. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        for (Row row : rows) {
            row.view.clearAnimation();
        }
        rows.clear();
        removeAllViews();
    }
}
