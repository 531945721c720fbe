package com.valvavia.sly.android.http

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.ConcurrentHashMap

class ProgressInterceptor : Interceptor {
    companion object{

         /**
          * A concurrent map shared by every request. Keys must equal the full request URL string,
          * because intercept looks listeners up by url.toString().
          */
         val listeners: MutableMap<String, ProgressListener> = ConcurrentHashMap()

        fun register(url: String, listener: ProgressListener) {
            listeners[url] = listener
        }

        fun unregister(url: String) {
            listeners.remove(url)
        }
    }
    interface ProgressListener {
        fun onProgress(progress: Float, bytesRead: Long, totalBytes: Long)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalResponse = chain.proceed(originalRequest)

        val url = originalRequest.url.toString()
        val responseBody = originalResponse.body

        // Progress is not reported here; it is reported as the caller reads the wrapped body.
        return originalResponse.newBuilder()
            .body(ProgressResponseBody(url, responseBody))
            .build()
    }
}
