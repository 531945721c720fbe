/*
 * Plays a remote WebRTC stream inside a frame layout, acting as a receive-only peer that trades
 * SDP with a server in one HTTP POST. startPlay parses the stream URL and builds the EGL context,
 * the factory and a peer connection with receive-only transceivers. The connection's renegotiation
 * callback then posts createOffer, whose offer is set locally and posted to the API URL, and the
 * reply is applied as the remote answer. Incoming video goes through a proxy sink to the embedded
 * renderer, and the audio track is kept for muting. State changes reach the event observer, and a
 * failed connection is retried five seconds later through destroy and startPlay.
 */
package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.http.HttpClient
import com.valvavia.sly.android.sdk.http.StringCallback
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

private const val TAG = "WebrtcPlay"

/**
 * Construction only creates and attaches the renderer view; WebRTC objects are built by startPlay
 * and torn down by destroy, so startPlay can run again after destroy.
 */
class WebrtcPlay  @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        FrameLayout(context, attrs) {

    private var mAppContext: Context? = null
    /**
     * Set by onAddStream or onAddTrack and read only by setNeedMute; destroy does not clear it.
     */
    private var mAudioTrack: AudioTrack? = null
    private var mRemoteSurfaceView: SurfaceViewRenderer? = null
    /**
     * Holds the stream and API URLs for createOffer and retryStartPlay; destroy nulls it, so a
     * pending retry that runs afterwards does nothing.
     */
    private var mWebrtcUri: WebrtcUri? = null
    private var mPeerConnectionFactory: PeerConnectionFactory? = null
    private var mPeerConnection: PeerConnection? = null
    private var mRootEglBase: EglBase? = null
    private var mEventObserver: EventObserver? = null
    /**
     * Name of the last PeerConnectionState, such as "CONNECTED", read by isInPlayingState.
     */
    private var mConnectionState: String? = null

    /**
     * WebRTC calls these on its own threads, not the main thread, so work that touches the view or
     * the event observer is posted.
     */
    private val mPeerConnectionObserver: PeerConnection.Observer = object : PeerConnection.Observer {
        override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
            LogUtils.i(TAG, "onSignalingChange: $signalingState")
        }

        override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
            LogUtils.i(TAG, "onIceConnectionChange: $iceConnectionState")
        }

        override fun onIceConnectionReceivingChange(receiving: Boolean) {
            LogUtils.i(TAG, "onIceConnectionChange: $receiving")
        }

        override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
            LogUtils.i(TAG, "onIceGatheringChange: $iceGatheringState")
        }

        override fun onIceCandidate(iceCandidate: IceCandidate) {
            LogUtils.i(TAG, "onIceCandidate")
        }

        override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
            for (i in iceCandidates.indices) {
                LogUtils.i(TAG, "onIceCandidatesRemoved: ${iceCandidates[i]}")
            }
            mPeerConnection?.removeIceCandidates(iceCandidates)
        }

        override fun onAddStream(mediaStream: MediaStream) {
            LogUtils.i(TAG, "addStream: " + mediaStream.videoTracks.size)
            mAudioTrack = mediaStream.audioTracks[0]
        }

        override fun onRemoveStream(mediaStream: MediaStream) {
            LogUtils.i(TAG, "onRemoveStream")
        }

        override fun onDataChannel(dataChannel: DataChannel) {
            LogUtils.i(TAG, "onDataChannel")
        }

        override fun onRenegotiationNeeded() {
            LogUtils.i(TAG, "onRenegotiationNeeded")
            // createOffer is called only from here, so the offer/answer exchange starts when the
            // transceivers added in createPeerConnection request negotiation; post moves it onto
            // the view's thread.
            post { createOffer(false) }
        }

        override fun onAddTrack(
            rtpReceiver: RtpReceiver,
            mediaStreams: Array<MediaStream>
        ) {
            val track = rtpReceiver.track()
            if (track is VideoTrack) {
                LogUtils.i(TAG, "onAddVideoTrack")
                track.setEnabled(true)
                // Each video track gets its own proxy aimed at the renderer, which draws the
                // frames WebRTC delivers.
                val videoSink = ProxyVideoSink()
                videoSink.setTarget(mRemoteSurfaceView)
                track.addSink(videoSink)
            } else if (track is AudioTrack) {
                mAudioTrack = track
            }
        }

        override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
            super.onConnectionChange(newState)
            LogUtils.i(TAG, "onConnectionChange: ${newState?.name}")
            // Stored before posting, so isInPlayingState reflects the new state at once rather
            // than after the posted block runs.
            mConnectionState = newState?.name
            post {
                when (newState) {
                    PeerConnection.PeerConnectionState.CONNECTED -> {
                        mEventObserver?.onStartPlayerVideo(JSONObject())
                    }
                    // After 5000 ms the whole session is torn down and restarted with the same
                    // stream URL and observer.
                    PeerConnection.PeerConnectionState.FAILED -> {
                        postDelayed(
                            {
                                retryStartPlay(mEventObserver)
                            },
                            5000L
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    init {
        initVideoView(context)
    }

    /**
     * Creates the connection if it is missing. With isIceRestart true only the IceRestart
     * constraint is set; otherwise the offer asks to receive audio and video and turns on CPU
     * overuse detection. Only false is passed here.
     */
    private fun createOffer(isIceRestart: Boolean) {
        if (mPeerConnection == null) {
            mPeerConnection = createPeerConnection()
        }
        val sdpMediaConstraints = MediaConstraints()
        if (isIceRestart) {
            sdpMediaConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "IceRestart",
                    "true"
                )
            )
        } else {
            sdpMediaConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "OfferToReceiveAudio",
                    "true"
                )
            )
            sdpMediaConstraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "OfferToReceiveVideo",
                    "true"
                )
            )
            sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("googCpuOveruseDetection", "true"))
        }

        mPeerConnection?.createOffer(object : SimpleSdpObserver() {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                LogUtils.i(TAG, "onCreateSuccess: ${sessionDescription.description}")
                try {
                    mPeerConnection?.setLocalDescription(SimpleSdpObserver(), sessionDescription)
                    var jsonData: String?
                    if (mWebrtcUri?.apiUrl == mWebrtcUri?.streamUrl) {
                        jsonData = sessionDescription.description
                    } else {
                        val jsonObject = JSONObject()
                        jsonObject.put("api", mWebrtcUri?.apiUrl)
                        jsonObject.put("streamurl", mWebrtcUri?.streamUrl)
                        jsonObject.put("sdp", sessionDescription.description)
                        jsonData = jsonObject.toString()
                    }
                    // Asynchronous; the answer is applied later in onSuccess.
                    HttpClient.post(mWebrtcUri?.apiUrl, jsonData, object : StringCallback() {
                        override fun onSuccess(response: String?) {
                            var sdpStr = response

                            // The reply may be JSON carrying "sdp" or bare SDP. If parsing throws,
                            // the raw response is kept; a JSON reply without "sdp" yields an empty
                            // string.
                            try {
                                sdpStr = JSONObject(response).optString("sdp")
                            } catch (e: Exception) {
                            }

                            onRemoteAnswerReceived(sdpStr)
                        }
                    })
                    LogUtils.i(TAG, "onCreateSuccess: $jsonData")
                } catch (e: Exception) {
                    LogUtils.i(TAG, "onCreateSuccess: ${e.message}")
                }
            }
        }, sdpMediaConstraints)
    }

    /**
     * No ICE servers are configured. Returns null when the factory is null, which is the case
     * before initSurfaceView and after destroy.
     */
    private fun createPeerConnection(): PeerConnection? {
        LogUtils.i(TAG, "createPeerConnection")
        val iceServerList = ArrayList<PeerConnection.IceServer>()
        val configuration = PeerConnection.RTCConfiguration(iceServerList).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            enableDtlsSrtp = true
        }
        val connection =
            mPeerConnectionFactory?.createPeerConnection(configuration, mPeerConnectionObserver)
        // One init object serves both transceivers, so the offer receives audio and video and
        // sends nothing.
        val init =
            RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
        connection?.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, init)
        connection?.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, init)
        if (connection == null) {
            LogUtils.i(TAG, "Failed to createPeerConnection !")
            return null
        }
        return connection
    }

    private fun createPeerConnectionFactory(): PeerConnectionFactory {
        LogUtils.i(TAG, "createPeerConnectionFactory")
        val initializationOptions =
            PeerConnectionFactory.InitializationOptions
                .builder(mAppContext)
                .setEnableInternalTracer(true)
                .createInitializationOptions()
        // Must run before the factory builder is used; it runs again on every retry because each
        // startPlay after destroy builds a new factory.
        PeerConnectionFactory.initialize(initializationOptions)
        // Both codec factories use the renderer's EGL context, so decoded frames share the context
        // the surface view draws with.
        val encoderFactory =
            DefaultVideoEncoderFactory(mRootEglBase?.eglBaseContext, false)
        val decoderFactory =
            DefaultVideoDecoderFactory(mRootEglBase?.eglBaseContext, false)
        return PeerConnectionFactory.builder()
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .createPeerConnectionFactory()
    }

    private fun initSurfaceView() {
        LogUtils.i(TAG, "initSurfaceView")
        // A fresh EglBase per session, since destroy releases the previous one. The factory is
        // created last because its codec factories read mRootEglBase.
        mRootEglBase = EglBase.create()
        mRemoteSurfaceView?.init(mRootEglBase?.eglBaseContext, object :RendererCommon.RendererEvents {
            override fun onFirstFrameRendered() {
                LogUtils.i(TAG, "onFirstFrameRendered")
            }

            override fun onFrameResolutionChanged(
                videoWidth: Int,
                videoHeight: Int,
                rotation: Int
            ) {
                LogUtils.i(TAG, "onFrameResolutionChanged videoWidth=$videoWidth, videoHeight=$videoHeight, rotation=$rotation")
                mEventObserver?.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
            }

        })
        mRemoteSurfaceView?.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT)
        mRemoteSurfaceView?.setEnableHardwareScaler(true /* enabled */)
        // Puts the renderer's surface above other media surfaces in the window.
        mRemoteSurfaceView?.setZOrderMediaOverlay(true)
        /* Create PeerConnectionFactory */
        mPeerConnectionFactory = createPeerConnectionFactory()
    }

    private fun initVideoView(context: Context) {
        LogUtils.i(TAG, "initVideoView")
        // The application context is what createPeerConnectionFactory passes to WebRTC
        // initialization.
        mAppContext = context.applicationContext
        mRemoteSurfaceView = SurfaceViewRenderer(context)
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(mRemoteSurfaceView, layoutParams)
    }

    private fun onRemoteAnswerReceived(sdp: String?) {
        try {
            // The HTTP reply is wrapped as an ANSWER; failures to apply it only reach
            // SimpleSdpObserver, which logs them.
            mPeerConnection?.setRemoteDescription(
                SimpleSdpObserver(),
                SessionDescription(SessionDescription.Type.ANSWER, sdp)
            )
            LogUtils.i(TAG, "onRemoteAnswerReceived: $sdp")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The observer comes in as a parameter that shadows the field, because destroy clears
     * mEventObserver; likewise let captures streamUrl before destroy nulls mWebrtcUri.
     */
    private fun retryStartPlay(mEventObserver: EventObserver?) {
        mWebrtcUri?.streamUrl?.let {
            destroy()
            startPlay(it, mEventObserver)
        }
    }

    /**
     * The connection is closed and disposed before its factory, and the EGL base is released last.
     * The renderer object is kept and re-initialized by the next startPlay. The first exception
     * skips the remaining steps and is only logged.
     */
    fun destroy() {
        try {
            LogUtils.i(TAG, "destroy")
            mRemoteSurfaceView?.release()
            mRemoteSurfaceView?.setZOrderMediaOverlay(false)
            mPeerConnection?.close()
            mPeerConnection?.dispose()
            mPeerConnection = null
            mPeerConnectionFactory?.dispose()
            mPeerConnectionFactory = null
            mRootEglBase?.release()
            mWebrtcUri = null
            mEventObserver = null
            mConnectionState = null
        } catch (e: Exception) {
            LogUtils.i(TAG, "destroy exception:${e.message}")
        }
    }

    /**
     * true disables the remote audio track and false re-enables it. This has no effect before
     * the remote audio track has been stored.
     */
    fun setNeedMute(isMute: Boolean) {
        mAudioTrack?.setEnabled(!isMute)
    }

    /**
     * If a connection already exists, only the observer and URLs are replaced and no new offer is
     * made. Otherwise everything is built, and the offer follows from onRenegotiationNeeded.
     */
    fun startPlay(streamUrl: String, eventObserver: EventObserver?) {
        LogUtils.i(TAG, "startPlay\uff1a$streamUrl")
        mEventObserver = eventObserver
        mWebrtcUri = WebrtcUri.parse(streamUrl)
        if (mPeerConnection == null) {
            initSurfaceView()
            mPeerConnection = createPeerConnection()
        }
    }

    /**
     * True from a CONNECTED callback until the next state change or destroy.
     */
    fun isInPlayingState(): Boolean {
        return mConnectionState == "CONNECTED"
    }

    /**********************************inner class/interface********************************************/

    open class SimpleSdpObserver : SdpObserver {
        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            LogUtils.i("WebrtcPlay", "SdpObserver: onCreateSuccess !") }
        override fun onSetSuccess() {
            LogUtils.i("WebrtcPlay", "SdpObserver: onSetSuccess") }
        override fun onCreateFailure(s: String) { LogUtils.i("WebrtcPlay", "SdpObserver onCreateFailure: $s") }
        override fun onSetFailure(s: String) { LogUtils.i("WebrtcPlay", "SdpObserver onSetFailure: $s") }
    }

    /**
     * Synchronized because onFrame runs on a WebRTC thread while setTarget may run on another;
     * frames arriving with no target are dropped.
     */
    class ProxyVideoSink : VideoSink {
        private var mTarget: VideoSink? = null
        @Synchronized
        override  fun onFrame(videoFrame: VideoFrame) {
            if (mTarget == null) {
                LogUtils.i(TAG, "Dropping frame in proxy because target is null.")
                return
            }
            mTarget?.onFrame(videoFrame)
        }
        @Synchronized
        fun setTarget(target: VideoSink?) {
            this.mTarget = target
        }
    }

    /**
     * The private constructor means parse is the only way to build one.
     */
    class WebrtcUri private constructor(val streamUrl: String, val apiUrl: String) {
        companion object {
            private const val API_URI = "/rtc/v1/play/"

            private const val DEFAULT_SCHEMA = "http"
            private const val DEFAULT_PORT = 1985
            fun parse(streamUrl: String): WebrtcUri {
                val parse = Uri.parse(streamUrl)
                val apiUrl = when (parse.scheme) {
                    "https", "http" -> {
                        streamUrl
                    }
                    else -> {
                        "$DEFAULT_SCHEMA://${parse.host}:${if (parse.port > 0) parse.port else DEFAULT_PORT}${API_URI}"
                    }
                }
                return WebrtcUri(streamUrl, apiUrl)
            }
        }
    }
}
