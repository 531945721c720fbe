package com.valvavia.sly.android.sdk.http

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The cloud-game SDK's small JSON-post client (OkHttp). Answers come back on the main thread;
 * an HTTP error status is reported as an ApiException with that status.
 */
object HttpClient {

    val config = HttpConfig()

    private var client: OkHttpClient? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(): HttpConfig {
        client = null
        return config
    }

    private fun client(): OkHttpClient {
        return client ?: OkHttpClient.Builder()
            .connectTimeout(config.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(config.readTimeoutSeconds, TimeUnit.SECONDS)
            .build().also { client = it }
    }

    /** Posts [json] to [url] (a path is put after the configured base url); a null url fails. */
    fun post(url: String?, json: String?, callback: StringCallback?, token: String? = null) {
        if (url == null) {
            callback?.onError(IllegalArgumentException("url is null"))
            return
        }
        val fullUrl = if (url.startsWith("http")) url else config.baseUrl.trimEnd('/') + "/" + url.trimStart('/')
        // The app's own hosts go where the app's host setting points them (base.HttpClient.hostOverride).
        val builder = Request.Builder().url(base.HttpClient.resolve(fullUrl))
            .post((json ?: "").toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull()))
        if (token != null) builder.header("Authorization", token)
        client().newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback?.onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body?.string()
                val code = response.code
                response.close()
                mainHandler.post {
                    if (code in 200..299) callback?.onSuccess(body)
                    else callback?.onError(ApiException(body, code))
                }
            }
        })
    }
}
