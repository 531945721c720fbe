// Stand-in for DanmakuFlameMaster (master.flame.danmaku), not served by the registry: only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Lays out the text on one line (spans kept, through StaticLayout) inside `padding`, draws drawBackground first,
 * then plain text through drawText or spanned text through its layout.
 */
public class SpannedCacheStuffer extends BaseCacheStuffer {
    public SpannedCacheStuffer() {
    }

    private static void style(BaseDanmaku danmaku, TextPaint paint) {
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        // The shadow radius is fixed at 3 and the context's danmaku style is never read, whereas
        // the library draws shadow, stroke or projection as setDanmakuStyle chose.
        if (danmaku.textShadowColor != 0) {
            paint.setShadowLayer(3f, 0f, 0f, danmaku.textShadowColor);
        } else {
            paint.clearShadowLayer();
        }
    }

    private static StaticLayout layout(BaseDanmaku danmaku, TextPaint paint) {
        CharSequence text = danmaku.text == null ? "" : danmaku.text;
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setIncludePad(false).build();
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        style(danmaku, paint);
        StaticLayout layout = layout(danmaku, paint);
        danmaku.paintWidth = layout.getWidth() + danmaku.padding * 2f;
        danmaku.paintHeight = layout.getHeight() + danmaku.padding * 2f;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, false);
        }
        drawBackground(danmaku, canvas, left, top);
        style(danmaku, paint);
        if (danmaku.text instanceof Spanned) {
            int save = canvas.save();
            canvas.translate(left + danmaku.padding, top + danmaku.padding);
            layout(danmaku, paint).draw(canvas);
            canvas.restoreToCount(save);
        } else {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            drawText(danmaku, danmaku.text == null ? "" : danmaku.text.toString(), canvas, left + danmaku.padding,
                    top + danmaku.padding - metrics.ascent, paint);
        }
    }

    protected void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
        canvas.drawText(lineText, left, top, paint);
    }

    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
    }
}
