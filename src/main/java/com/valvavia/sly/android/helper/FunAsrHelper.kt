/*
 * Streams PCM audio to a FunASR-style recognition server over a WebSocket and turns its JSON
 * replies into running text for the caller. connect opens the socket and queues the start
 * configuration. sendAudio forwards audio frames only after onOpen has marked the connection live.
 * stopSpeaking tells the server that input has ended, and a reply flagged is_final closes the
 * socket. Partial results are appended to resultText, and a sentence-level offline result replaces
 * it and then clears it; the instance lock guards this text for both close and the listener
 * thread. Replies go to the callbacks passed in the most recent sendAudio call, and the raw JSON
 * goes to the full-result callback before any parsing.
 */
package com.valvavia.sly.android.helper

import android.util.Log
import com.valvavia.sly.android.http.SslConfig
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Instances come through InstanceHolder, a Kotlin object that is created on first access of
 * instance.
 */
class FunAsrHelper private constructor() {
    companion object {
        const val TAG = "FunAsrHelper"

        // 获取 FunAsrHelper 实例的静态方法
        @JvmStatic
        val instance: FunAsrHelper
            get() = InstanceHolder.instance

        // 使用内部类创建单例
        private object InstanceHolder {
            val instance = FunAsrHelper()
        }

        // 2pass 识别模式，后端实时返回 online 实时识别结果，并在断句处返回 offline 修正结果
        private const val MODE_2PASS = "2pass"

        // 流式分块配置，发送时解析为 chunk_size 数组
        private const val CHUNK_SIZE_CONFIG = "5, 10, 5"

        // 分块间隔，对应 chunk_interval
        private const val CHUNK_INTERVAL = 10

    }

    //WebSocket实例
    private var webSocket: WebSocket? = null

    // 累积的识别结果
    private var resultText: String = ""

    /**
     * Every connection from this helper shares this client, which gives up connecting after 30
     * seconds. Its socket factory, trust manager and hostname check all come from SslConfig.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .sslSocketFactory(SslConfig.getSSLSocketFactory(), SslConfig.getX509TrustManager())
        .hostnameVerifier(SslConfig.getHostnameVerifier())
        .build()

    /**
     * Written on the OkHttp listener thread and read by sendAudio on the caller's thread, so it is
     * volatile.
     */
    @Volatile
    private var connected: Boolean = false

    /**
     * Replaced on every sendAudio call, so the callbacks passed most recently receive all later
     * replies.
     */
    @Volatile
    private var asrTextCallback: ((text: String) -> Unit)? = null
    @Volatile
    private var asrFullResultCallback: ((msg: String) -> Unit)? = null

    /**
     * The clear runs under the same lock that onMessage takes, so it does not interleave with an
     * append or a callback.
     */
    fun close() {
        webSocket?.close(1000, null)
        synchronized(this) {
            resultText = ""
        }
    }

    fun connect(wssHost: String, onConnected: ((success: Boolean) -> Unit)? = null) {
        val request = Request.Builder()
            .url(wssHost)
            .build()
        val listener = object : WebSocketListener() {
            // connected becomes true only after onConnected returns, so sendAudio calls made
            // inside that callback return without sending.
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.e(TAG, "WebSocket连接成功")
                onConnected?.invoke(true)
                connected = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(TAG, "WebSocket接收到消息: $text")
                try {
                    // 通过透传消息内容给调用者
                    asrFullResultCallback?.invoke(text)

                    // 解析 ASR 识别后返回的结果
                    val root = JSONObject(text)
                    // If a reply lacks text or is_final, or lacks mode when text is non-empty,
                    // these getters throw JSONException, which is rethrown below as a
                    // RuntimeException on the listener thread.
                    val recognizedText: String = root.getString("text")
                    val isFinal: Boolean = root.getBoolean("is_final")

                    // 识别的结果不为空
                    if ("" != recognizedText) {
                        // Empty text skips the mode lookup and the text callback, but is_final is
                        // still honored.
                        val currentMode: String = root.getString("mode")
                        synchronized(this@FunAsrHelper) {
                            // 断句处的 offline 修正结果，替换累积的结果
                            if ("2pass-offline" == currentMode) {
                                // For example, online replies "he" and then "llo" emit "he" and
                                // then "hello". An offline reply "Hello." then emits "Hello." and
                                // resets resultText to "", so the next sentence starts from empty.
                                resultText = recognizedText
                                asrTextCallback?.invoke(resultText)
                                resultText = ""
                            } else {
                                // 实时识别的结果需要累积
                                resultText += recognizedText
                                asrTextCallback?.invoke(resultText)
                            }
                        }
                    }

                    // close runs here on the listener thread and also clears resultText.
                    if (isFinal) {
                        close()
                    }
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.e(TAG, "WebSocket关闭连接: $reason")
                this@FunAsrHelper.connected = false
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                Log.e(TAG, "WebSocket连接失败: $t: $response")
                this@FunAsrHelper.connected = false
                // A failure after a successful open calls onConnected a second time, this time
                // with false.
                onConnected?.invoke(false)
            }
        }

        // send only queues the message, so the start configuration is queued as soon as the socket
        // exists. Because sendAudio waits for connected, it goes out ahead of any audio.
        this.webSocket = client.newWebSocket(request, listener)
        webSocket?.send(buildStartConfig())
    }

    /**
     * 通知服务器停止识别，发送结束语音指令
     */
    fun stopSpeaking() {
        // 通知服务器音频停止输入：{"is_speaking": false}，以便确认输入结束
        val stopRecording = JSONObject().apply {
            put("is_speaking", false)
        }
        // Without a prior connect nothing is sent. The socket stays open until an is_final reply
        // arrives or close is called.
        webSocket?.send(stopRecording.toString())
    }

    /**
     * 构建启动编码配置，用于标识如何进行编码
     */
    private fun buildStartConfig(): String {
        try {
            // The result carries mode 2pass, chunk_size [5,10,5], chunk_interval 10, wav_name
            // default, wav_format pcm and is_speaking true.
            val payloadObj = JSONObject().apply {
                put("mode", MODE_2PASS)

                // 将分块配置解析为数组
                val chunkArray = JSONArray()
                // Splitting "5, 10, 5" on commas gives "5", " 10" and " 5", and trimming and
                // parsing yields [5, 10, 5]. dropLastWhile drops empty trailing pieces, such as
                // one left by a final comma.
                for (chunkStr in CHUNK_SIZE_CONFIG.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                    chunkArray.put(Integer.valueOf(chunkStr.trim { it <= ' ' }))
                }
                put("chunk_size", chunkArray)

                put("chunk_interval", CHUNK_INTERVAL)
                put("wav_name", "default")
                put("wav_format", "pcm")
                put("is_speaking", true)
            }

            return payloadObj.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // On any exception the stack trace is printed and an empty string is returned, which
            // connect still sends.
            return ""
        }
    }

    /**
     * 发送录制到的音频原始数据
     *
     * @param byteBuffer 字节数据
     * @param asrTextCallback 识别结果文本回调接口
     * @param asrFullResultCallback 识别结果全部信息回调接口
     */
    fun sendAudio(
        byteBuffer: ByteBuffer,
        asrTextCallback: (text: String) -> Unit,
        asrFullResultCallback: (msg: String) -> Unit
    ) {

        // Audio that arrives before onOpen, or after the socket closes or fails, is dropped rather
        // than buffered.
        if (!connected) {
            return
        }

        this.asrTextCallback = asrTextCallback
        this.asrFullResultCallback = asrFullResultCallback

        // 录制的音频数据通过 WebSocket 发送给 ASR 服务器（如：FunASR）
        webSocket?.send(byteBuffer.toByteString())
    }
}
