package com.valvavia.sly.android.view.ninepatch

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a raw nine-patch image (a .9.png loaded from a file, so its one-pixel guide border is
 * still in the pixels): black pixels on the top and left edges mark the stretchable parts, on the
 * bottom and right edges the content padding.
 */
object NinePatchChunk {

    private const val NO_COLOR = 0x00000001

    /** True when every border pixel is transparent or opaque black and both stretch edges have black. */
    @JvmStatic
    fun isRawNinePatchBitmap(bitmap: Bitmap?): Boolean {
        if (bitmap == null || bitmap.width < 3 || bitmap.height < 3) return false
        val w = bitmap.width
        val h = bitmap.height
        for (x in 0 until w) {
            if (!isGuidePixel(bitmap.getPixel(x, 0)) || !isGuidePixel(bitmap.getPixel(x, h - 1))) return false
        }
        for (y in 0 until h) {
            if (!isGuidePixel(bitmap.getPixel(0, y)) || !isGuidePixel(bitmap.getPixel(w - 1, y))) return false
        }
        return blackRuns(bitmap, true, 0).isNotEmpty() && blackRuns(bitmap, false, 0).isNotEmpty()
    }

    /**
     * Builds the compiled chunk for the image inside the border of a raw nine-patch, and writes the
     * padding it marks into padding.
     */
    @JvmStatic
    fun createChunk(bitmap: Bitmap, padding: Rect): ByteArray {
        val xDivs = blackRuns(bitmap, true, 0)
        val yDivs = blackRuns(bitmap, false, 0)
        val xPad = blackRuns(bitmap, true, bitmap.height - 1)
        val yPad = blackRuns(bitmap, false, bitmap.width - 1)
        val contentW = bitmap.width - 2
        val contentH = bitmap.height - 2
        padding.set(
            xPad.firstOrNull() ?: 0,
            yPad.firstOrNull() ?: 0,
            if (xPad.isEmpty()) 0 else contentW - xPad.last(),
            if (yPad.isEmpty()) 0 else contentH - yPad.last()
        )
        val colors = (xDivs.size + 1) * (yDivs.size + 1)
        val buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size + yDivs.size + colors)).order(ByteOrder.nativeOrder())
        buffer.put(1.toByte())
        buffer.put(xDivs.size.toByte())
        buffer.put(yDivs.size.toByte())
        buffer.put(colors.toByte())
        buffer.putInt(0)
        buffer.putInt(0)
        buffer.putInt(padding.left)
        buffer.putInt(padding.right)
        buffer.putInt(padding.top)
        buffer.putInt(padding.bottom)
        buffer.putInt(0)
        xDivs.forEach { buffer.putInt(it) }
        yDivs.forEach { buffer.putInt(it) }
        repeat(colors) { buffer.putInt(NO_COLOR) }
        return buffer.array()
    }

    private fun isGuidePixel(pixel: Int) = Color.alpha(pixel) == 0 || pixel == Color.BLACK

    /**
     * Start and end (exclusive) of each black run along one border line, in coordinates of the
     * image inside the border: the row `line` when horizontal, else the column `line`.
     */
    private fun blackRuns(bitmap: Bitmap, horizontal: Boolean, line: Int): List<Int> {
        val length = if (horizontal) bitmap.width else bitmap.height
        val runs = mutableListOf<Int>()
        var inRun = false
        for (i in 1 until length - 1) {
            val black = (if (horizontal) bitmap.getPixel(i, line) else bitmap.getPixel(line, i)) == Color.BLACK
            if (black != inRun) {
                runs.add(i - 1)
                inRun = black
            }
        }
        if (inRun) runs.add(length - 2)
        return runs
    }
}
