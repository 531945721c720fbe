// Stand-in for WheelView (com.contrarywind:wheelview, Android-PickerView), not served by the registry: only the members this app and the XPopupExt stand-in call.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel: shows the adapter's items in rows, the current one in the middle between two divider lines;
 * dragging or flinging scrolls it, and when it comes to rest on a row the listener hears the new index.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private int currentItem;
    private float offset;
    private float lastY;
    private android.view.VelocityTracker velocityTracker;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        outPaint.setTextSize(textSize);
        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setTextSize(textSize * 1.1f);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        offset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        offset = 0;
        scroller.forceFinished(true);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float rowHeight() {
        return centerPaint.getTextSize() * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * VISIBLE_ROWS);
        int width = (int) (centerPaint.getTextSize() * 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = count();
        if (total == 0) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, dividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, dividerPaint);
        int span = VISIBLE_ROWS / 2 + 1;
        for (int i = -span; i <= span; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= total) {
                continue;
            }
            float y = centerY + i * row - offset;
            Paint paint = Math.abs(y - centerY) < row / 2 ? centerPaint : outPaint;
            Object item = adapter.getItem(index);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(String.valueOf(item), x, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = android.view.VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float row = rowHeight();
                float position = currentItem * row + offset;
                int target = Math.round((position - velocity * 0.3f) / row);
                target = Math.max(0, Math.min(target, count() - 1));
                scroller.startScroll(0, (int) position, 0, (int) (target * row - position), 300);
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollBy(float dy) {
        float row = rowHeight();
        float position = currentItem * row + offset + dy;
        position = Math.max(0, Math.min(position, (count() - 1) * row));
        currentItem = (int) Math.floor(position / row + 0.5f);
        offset = position - currentItem * row;
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            float row = rowHeight();
            float position = scroller.getCurrY();
            currentItem = Math.max(0, Math.min((int) Math.floor(position / row + 0.5f), count() - 1));
            offset = position - currentItem * row;
            if (scroller.isFinished()) {
                offset = 0;
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
            }
            postInvalidateOnAnimation();
        }
    }
}
