// Stand-in for SVGAPlayer (com.opensource.svgaplayer), not served by the registry: only the members this app calls.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws one frame of an SVGA movie, scaled to fit its bounds (centred, aspect kept). */
public class SVGADrawable extends Drawable {
    private final SVGAVideoEntity videoItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private int currentFrame;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public SVGAVideoEntity getVideoItem() {
        return videoItem;
    }

    public void setCurrentFrame(int frame) {
        if (frame != currentFrame) {
            currentFrame = frame;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (videoItem.videoWidth <= 0 || videoItem.videoHeight <= 0 || bounds.isEmpty()) {
            return;
        }
        float scale = Math.min(bounds.width() / videoItem.videoWidth, bounds.height() / videoItem.videoHeight);
        float dx = bounds.left + (bounds.width() - videoItem.videoWidth * scale) / 2f;
        float dy = bounds.top + (bounds.height() - videoItem.videoHeight * scale) / 2f;
        for (SVGAVideoEntity.Sprite sprite : videoItem.sprites) {
            if (currentFrame >= sprite.frames.size()) {
                continue;
            }
            SVGAVideoEntity.Frame frame = sprite.frames.get(currentFrame);
            Bitmap bitmap = sprite.imageKey == null ? null : videoItem.images.get(sprite.imageKey);
            if (frame.alpha <= 0 || bitmap == null || frame.width <= 0 || frame.height <= 0) {
                continue;
            }
            matrix.reset();
            matrix.postScale(frame.width / bitmap.getWidth(), frame.height / bitmap.getHeight());
            matrix.postTranslate(frame.x, frame.y);
            Matrix transform = new Matrix();
            transform.setValues(new float[] {frame.a, frame.c, frame.tx, frame.b, frame.d, frame.ty, 0, 0, 1});
            matrix.postConcat(transform);
            matrix.postScale(scale, scale);
            matrix.postTranslate(dx, dy);
            paint.setAlpha(Math.round(Math.min(1f, frame.alpha) * 255 * getAlphaFraction()));
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    private int alpha = 255;

    private float getAlphaFraction() {
        return alpha / 255f;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(videoItem.videoWidth);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(videoItem.videoHeight);
    }
}
