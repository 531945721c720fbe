/*
 * Holds one shared OkHttp WebSocket that carries protobuf Message envelopes and passes its
 * lifecycle events to a single MessageListener. connect opens the socket with this object as the
 * OkHttp listener, and the overridden callbacks record connectStatus before notifying the
 * listener. The send helpers wrap each request in a Message with a type tag and the request's
 * bytes, then write it as a binary frame; they do nothing while no socket exists. closeConnection
 * drops both the socket and the listener, so connect and setListener must be called again
 * afterwards.
 */
package com.valvavia.sly.android.common

import base.HttpClient
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.protobuf.InvalidProtocolBufferException
import com.valvavia.cloud.suileyoo.echo.protos.Connect
import com.valvavia.cloud.suileyoo.echo.protos.MessageOuterClass.Message
import com.valvavia.sly.android.util.ChannelUtil
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketHandler : WebSocketListener() {

    companion object {
        /**
         * Volatile plus the second null check inside the lock make concurrent first calls create
         * only one handler. The result is never null despite the nullable return type.
         */
        @Volatile
        private var instance: WebSocketHandler? = null

        fun getInstance(): WebSocketHandler? {
            if (instance == null) {
                synchronized(WebSocketHandler::class.java) {
                    if (instance == null) {
                        instance = WebSocketHandler()
                    }
                }
            }
            return instance
        }
    }


    /**
     * onFailure sets Canceled, the close handshake callbacks set Closing and Closed, and
     * Connecting is set before each open attempt.
     */
    enum class ConnectStatus {
        Connecting, Open, Closing, Closed, Canceled
    }


    private var client: OkHttpClient? = null

    private var webSocket: WebSocket? = null

    var connectStatus: ConnectStatus? = null

    private var listener: MessageListener? = null

    init {
        createClient()
    }

    fun cancelConnection() {
        webSocket?.cancel()
    }

    fun closeConnection() {
        webSocket?.let {
            LogUtils.d("MainActivity -> close")
            // 1000 is the WebSocket normal-closure code. After the fields are cleared, the later
            // onClosed callback still sets connectStatus but finds no listener unless one was set
            // again.
            webSocket?.close(1000, null)
            webSocket = null
            listener = null
        }
    }

    fun connect(wsUrl: String) {
        LogUtils.d("MainActivity -> connect:$wsUrl")
        // On the app's own hosts the host setting applies, as for the API requests.
        val request: Request = Request.Builder()
            .url(HttpClient.resolve(wsUrl))
            .build()
        connectStatus = ConnectStatus.Connecting
        webSocket = client?.newWebSocket(request, this)
    }

    private fun createClient() {
        client =
            OkHttpClient.Builder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build()
    }

    fun isConnected(): Boolean {
        // True only while a socket object exists and the last recorded state is Connecting or
        // Open. Closing, Closed and Canceled all let reconnect proceed.
        return webSocket != null && connectStatus != null && (connectStatus == ConnectStatus.Connecting || connectStatus == ConnectStatus.Open)
    }

    fun reconnect() {
        if (isConnected()) {
            return
        }
        // Needs a previous socket: after closeConnection the field is null and this does nothing.
        // Otherwise the earlier request, with its already resolved URL, is reused for the new
        // socket.
        webSocket?.let {
            LogUtils.d("MainActivity -> reconnect")
            connectStatus = ConnectStatus.Connecting
            webSocket = client!!.newWebSocket(webSocket!!.request(), this)
        }
    }

    fun sendText(text: String) {
        webSocket?.send(text)
    }

    fun sendBytes(bytes: ByteArray) {
        webSocket?.send(ByteString.of(*bytes))
    }

    /**
     * @param gameId 游戏Id
     * @param replace 是否顶替 false - 不顶替，true - 顶替
     */
    fun sendConnectParams(gameId: Long, replace: Boolean) {
        val cpr = Connect.ConnectParamsRequest.newBuilder()
            .setGameId(gameId)
            .setReplace(replace)
            .setSourceCode(
                ChannelUtil.resolveChannel(
                    Utils.getApp()
                )
            )
            .build()
        val reqBytes = Message.newBuilder()
            .setType(Message.Type.CONNECT_PARAMS_REQUEST)
            .setContent(cpr.toByteString())
            .build()
            .toByteArray()

        sendBytes(reqBytes)
        // The flag is written after sendBytes returns, whether or not a socket existed to send on.
        CacheMemoryStaticUtils.put("first_send_cpr", false)
    }

    fun sendConnectStatusRequest() {
        val csr = Connect.ConnectStatusRequest.getDefaultInstance()
        val reqBytes = Message.newBuilder()
            .setType(Message.Type.CONNECT_STATUS_REQUEST)
            .setContent(csr.toByteString())
            .build()
            .toByteArray()
        sendBytes(reqBytes)
    }

    fun sendPing() {
        // Only the type is set, with no content. This ping is an application message, separate
        // from the 30-second protocol pings the client sends.
        val pr = Message.newBuilder()
            .setType(Message.Type.PING)
            .build()
            .toByteArray()
        sendBytes(pr)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        connectStatus = ConnectStatus.Closed
        listener?.onClosed()
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        connectStatus = ConnectStatus.Closing
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        connectStatus = ConnectStatus.Canceled
        listener?.onFailure(t)
    }

    /**
     * Only binary frames are parsed; text frames fall through to the default listener. A parse
     * error, or one thrown by the listener's onMessage, goes to onFailure without changing
     * connectStatus.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)

        // Copying listener to a local keeps the null check and both calls on one object, even if
        // setListener or closeConnection changes the field meanwhile.
        val l = listener
        if (l != null) {
            try {
                val msg = Message.parseFrom(bytes.toByteArray())
                l.onMessage(msg)
            } catch (e: InvalidProtocolBufferException) {
                l.onFailure(e)
            }
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        connectStatus = ConnectStatus.Open
        listener?.onOpen()
    }

    interface MessageListener {
        fun onOpen()

        @Throws(InvalidProtocolBufferException::class)
        fun onMessage(msg: Message?)
        fun onFailure(t: Throwable?)
        fun onClosed()
    }

    fun setListener(listener: MessageListener?) {
        this.listener = listener
    }
}
