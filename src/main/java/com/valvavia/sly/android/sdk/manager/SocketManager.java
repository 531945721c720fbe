package com.valvavia.sly.android.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import com.valvavia.sly.android.common.SignalSocketListener;
import com.valvavia.sly.android.sdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The signalling socket of a cloud game (OkHttp WebSocket): connects to the signal address,
 * registers this client with the game host, and forwards WebRTC messages to a session. Socket
 * events reach the SignalSocketListener on the main thread.
 */
public class SocketManager {

    private static final String TAG = "SocketManager";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebSocket webSocket;
    private boolean connected;
    private String selfId;

    public boolean isConnected() {
        return connected;
    }

    /** Opens the socket to [url]; a null url does nothing. */
    public void connect(String url, final SignalSocketListener listener) {
        if (url == null) {
            return;
        }
        disconnect();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                connected = true;
                mainHandler.post(() -> { if (listener != null) listener.onOpen(); });
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                mainHandler.post(() -> { if (listener != null) listener.onMessage(text); });
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                onMessage(socket, bytes.utf8());
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (webSocket != null && socket != webSocket) {
                    return;
                }
                connected = false;
                mainHandler.post(() -> { if (listener != null) listener.onClose(code, reason); });
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                if (webSocket != null && socket != webSocket) {
                    return;
                }
                connected = false;
                LogUtils.INSTANCE.i(TAG, "onFailure: " + t.getMessage());
                // A failure is reported as an abnormal close (1006), which the views retry.
                mainHandler.post(() -> { if (listener != null) listener.onClose(1006, t.getMessage()); });
            }
        });
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "disconnect");
            webSocket = null;
        }
        connected = false;
    }

    /** Registers this client (sender [clientId]) with the game host [hostId] for session [sessionId]. */
    public void sendClientRegisterMessage(String clientId, String hostId, String sessionId) {
        selfId = clientId;
        JSONObject json = new JSONObject();
        try {
            json.put("msg_type", "CLIENT_REG");
            json.put("sender", clientId);
            json.put("receiver", hostId);
            json.put("session_id", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(json.toString());
    }

    /** Forwards [content] (a JSON text) to session [receiver]. */
    public void sendForwardMessage(String receiver, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_type", "FORWARD");
            json.put("sender", selfId);
            json.put("receiver", receiver);
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(json.toString());
    }

    private void send(String text) {
        if (webSocket != null) {
            webSocket.send(text);
        } else {
            LogUtils.INSTANCE.i(TAG, "send without socket: " + text);
        }
    }
}
