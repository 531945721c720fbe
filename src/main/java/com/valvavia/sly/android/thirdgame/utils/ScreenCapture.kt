/*
 * Captures a SurfaceView or a whole Window into a bitmap through PixelCopy and hands it to a
 * callback. Each capture method makes an ARGB_8888 bitmap the size of its source. It then either
 * requests an asynchronous copy, whose result goes through onSurfacePixelCopy or
 * onWindowPixelCopy, or, on API levels without the needed overload, at once returns that
 * still-blank bitmap darkened by copyWithAlpha. The callback receives a bitmap only on
 * PixelCopy.SUCCESS; any other result leaves it uncalled.
 */
package com.valvavia.sly.android.thirdgame.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.Window

class ScreenCapture {

    companion object {

        // 绘制原图并叠加按 darkenAmount 透明度的黑色遮罩
        fun copyWithAlpha(bitmap: Bitmap, darkenAmount: Float): Bitmap {
            // The copy keeps the source's size and config. A new Paint is black by default, so
            // with darkenAmount 0.8 the alpha is (255*0.8).toInt() = 204, and a black rectangle at
            // that alpha covers the whole image.
            val copiedBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
            val canvas = Canvas(copiedBitmap)
            val rect = Paint()
            rect.alpha = (255 * darkenAmount).toInt()
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), rect)
            return copiedBitmap
        }

        fun captureSurfaceView(
            surfaceView: SurfaceView,
            rect: Rect? = null,
            callback: (Bitmap) -> Unit
        ) {
            // The size comes from the view's current layout, so the view must already be measured;
            // a zero width or height makes createBitmap throw.
            val bitmap = Bitmap.createBitmap(
                surfaceView.width, surfaceView.height,
                Bitmap.Config.ARGB_8888
            )
            val listener = PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                onSurfacePixelCopy(
                    callback,
                    bitmap,
                    copyResult
                )
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 不支持 PixelCopy 时返回加遮罩的空白位图
                callback(
                    copyWithAlpha(bitmap, 0.8f)
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
            ) {
                // API 24–25 only have the overload without a source rect, so rect is ignored here
                // and the whole surface is copied.
                PixelCopy.request(surfaceView, bitmap, listener, surfaceView.handler)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a null rect copies the whole surface, and a non-null region is
                // scaled to fill this full-size bitmap.
                PixelCopy.request(surfaceView, rect, bitmap, listener, surfaceView.handler)
            }
        }

        fun captureWindow(window: Window, rect: Rect? = null, callback: (Bitmap) -> Unit) {
            val bitmap = Bitmap.createBitmap(
                window.decorView.width, window.decorView.height, Bitmap.Config.ARGB_8888
            )
            val listener = PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                onWindowPixelCopy(
                    callback,
                    bitmap,
                    copyResult
                )
            }
            // The Window overload exists only from API 26, so API 24–25 also take the blank
            // fallback here, unlike captureSurfaceView.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // 不支持 PixelCopy 时返回加遮罩的空白位图
                callback(
                    copyWithAlpha(bitmap, 0.8f)
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PixelCopy.request(window, rect, bitmap, listener, window.decorView.handler)
            }
        }

        fun onSurfacePixelCopy(callback: (Bitmap) -> Unit, bitmap: Bitmap, copyResult: Int) {
            if (copyResult == PixelCopy.SUCCESS) {
                callback(bitmap)
            }
        }

        fun onWindowPixelCopy(callback: (Bitmap) -> Unit, bitmap: Bitmap, copyResult: Int) {
            if (copyResult == PixelCopy.SUCCESS) {
                callback(bitmap)
            }
        }

    }

}
