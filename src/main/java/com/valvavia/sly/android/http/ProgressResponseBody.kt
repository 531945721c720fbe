/*
 * Wraps an OkHttp response body so that reading it reports download progress to the listener
 * stored in ProgressInterceptor.listeners under the request URL. Length and type come from the
 * wrapped body. source() builds the counting ProgressSource once and returns that same buffered
 * source afterwards, so bytes are counted only once.
 */
package com.valvavia.sly.android.http

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

class ProgressResponseBody(val url: String, private val responseBody: ResponseBody?) : ResponseBody() {

    companion object {
        private const val TAG = "ProgressResponseBody"
    }

    private var bufferedSource: BufferedSource? = null
    private var listener: ProgressInterceptor.ProgressListener? = null

    override fun contentLength(): Long {
        return responseBody!!.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody!!.contentType()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = ProgressSource(responseBody!!.source()).buffer()
        }
        return bufferedSource!!
    }

    inner class ProgressSource(source: Source?) : ForwardingSource(source!!) {
        var bytesRead: Long = 0
        var lastPercent: Float = 0f

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesReadInThisPass = super.read(sink, byteCount)
            val totalBytes = responseBody!!.contentLength()

            // At end of stream (-1), the count is set to the total, so the final report is 100.
            if (bytesReadInThisPass == -1L) {
                bytesRead = totalBytes
            } else {
                bytesRead += bytesReadInThisPass
            }

            // The percent is cut to one decimal place: 1000 of 3000 bytes gives 333.3 × 10 → 333 →
            // 33.3.
            val percent = ((bytesRead * 100f / totalBytes) * 10).toInt() / 10f

            // The listener is looked up lazily on a read before completion, and it is released
            // once every byte has been read.
            if (listener == null && bytesRead < totalBytes) {
                listener = ProgressInterceptor.listeners[url]
            }

            // Only changes in the rounded percent are reported, so many small reads do not each
            // trigger a callback.
            if (percent != lastPercent) {
                listener?.onProgress(percent, bytesRead, totalBytes)
            }

            if (bytesRead >= totalBytes) {
                listener = null
            }

            lastPercent = percent
            return bytesReadInThisPass
        }
    }
}
