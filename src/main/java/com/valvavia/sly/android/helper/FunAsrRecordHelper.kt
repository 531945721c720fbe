/*
 * Sends recorded PCM audio to a FunASR-style server over a WebSocket and reports the recognized
 * text through a single text callback. connect creates the socket and queues the start
 * configuration. Audio passes through sendAudio only while the connected flag set by onOpen holds.
 * stopSpeaking signals the end of input, and an is_final reply closes the socket. Online replies
 * are appended to resultText and offline replies replace it and then reset it. Both steps run
 * under the instance lock, which close also takes.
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
 * The shared object is made on first access of instance. The constructor is public, so separate
 * instances, each with its own client and state, can also exist.
 */
class FunAsrRecordHelper {
    companion object {
        const val TAG = "FunAsrRecordHelper"

        // 获取 FunAsrRecordHelper 实例的静态方法
        @JvmStatic
        val instance: FunAsrRecordHelper
            get() = InstanceHolder.instance

        // 使用内部类创建单例
        private object InstanceHolder {
            val instance = FunAsrRecordHelper()
        }

        // 2pass 识别模式，后端实时返回 online 实时识别结果，并在断句处返回 offline 修正结果
        private const val MODE_2PASS = "2pass"

        // 流式分块配置，发送时解析为 chunk_size 数组
        private const val CHUNK_SIZE_CONFIG = "5, 10, 5"

        // 分块间隔，对应 chunk_interval
        private const val CHUNK_INTERVAL = 10

    }

    //WebSocket实例
    @Volatile
    private var webSocket: WebSocket? = null

    // 累积的识别结果
    private var resultText: String = ""

    /**
     * The connect timeout is 30 seconds, and TLS handling is taken from SslConfig.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .sslSocketFactory(SslConfig.getSSLSocketFactory(), SslConfig.getX509TrustManager())
        .hostnameVerifier(SslConfig.getHostnameVerifier())
        .build()

    // WebSocket 是否已连接
    @Volatile
    private var connected: Boolean = false

    /**
     * Each sendAudio call overwrites this, so only the latest callback gets results.
     */
    @Volatile
    private var asrTextCallback: ((text: String) -> Unit)? = null

    fun close() {
        // Code 1000 requests a normal close, and the listener's onClosing then clears connected.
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
            override fun onOpen(webSocket: WebSocket, response: Response) {
                Log.e(TAG, "WebSocket连接成功")
                // onConnected is invoked before connected is set, so audio sent from within it is
                // discarded by sendAudio.
                onConnected?.invoke(true)
                connected = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                Log.d(TAG, "WebSocket接收到消息: $text")
                try {
                    // 解析 ASR 识别后返回的结果
                    val root = JSONObject(text)
                    // A missing text or is_final field throws JSONException, which the catch below
                    // wraps in a RuntimeException.
                    val recognizedText: String = root.getString("text")
                    val isFinal: Boolean = root.getBoolean("is_final")

                    // 识别的结果不为空
                    if ("" != recognizedText) {
                        // mode is read only for non-empty text, so an empty reply may omit it.
                        val currentMode: String = root.getString("mode")
                        synchronized(this@FunAsrRecordHelper) {
                            // 断句处的 offline 修正结果，替换累积的结果
                            if ("2pass-offline" == currentMode) {
                                // For example, online "wor" then "ld" yields callbacks "wor" and
                                // "world". An offline "World." yields "World." and leaves
                                // resultText empty for the next sentence.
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

                    // is_final is checked even when the text was empty, and close also resets
                    // resultText.
                    if (isFinal) {
                        close()
                    }
                } catch (e: JSONException) {
                    throw RuntimeException(e)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                Log.e(TAG, "WebSocket关闭连接: $reason")
                this@FunAsrRecordHelper.connected = false
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                // After an earlier successful open, this reports false through onConnected a
                // second time.
                Log.e(TAG, "WebSocket连接失败: $t: $response")
                this@FunAsrRecordHelper.connected = false
                onConnected?.invoke(false)
            }
        }

        // Messages sent before the handshake are queued, so the configuration precedes audio,
        // which cannot be sent until onOpen.
        this.webSocket = client.newWebSocket(request, listener)
        webSocket?.send(buildStartConfig())
    }

    /**
     * 通知服务器停止识别，发送结束语音指令
     */
    @Throws(JSONException::class)
    fun stopSpeaking() {
        // 通知服务器音频停止输入：{"is_speaking": false}，以便确认输入结束
        val stopRecording = JSONObject().apply {
            put("is_speaking", false)
        }
        // With no socket created yet, this call does nothing.
        webSocket?.send(stopRecording.toString())
    }

    /**
     * 构建启动编码配置，用于标识如何进行编码
     */
    private fun buildStartConfig(): String {
        try {
            val payloadObj = JSONObject().apply {
                put("mode", MODE_2PASS)

                // 将分块配置解析为数组
                val chunkArray = JSONArray()
                // Each comma piece is trimmed of spaces and control characters, then parsed: "5,
                // 10, 5" becomes [5, 10, 5].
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
            // A failure while building leaves an empty string, which connect sends as is.
            return ""
        }
    }

    /**
     * 发送录制到的音频原始数据
     *
     * @param byteBuffer 字节数据
     * @param asrTextCallback 识别结果文本回调接口
     */
    fun sendAudio(
        byteBuffer: ByteBuffer,
        asrTextCallback: (text: String) -> Unit
    ) {

        // Frames are dropped, not buffered, while the socket is not open.
        if (!connected) {
            return
        }

        this.asrTextCallback = asrTextCallback

        // 录制的音频数据通过 WebSocket 发送给 ASR 服务器（如：FunASR）
        webSocket?.send(byteBuffer.toByteString())
    }
}
