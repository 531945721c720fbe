/*
 * Shows a remote WebRTC video stream in a SurfaceViewRenderer that sits inside this FrameLayout,
 * and keeps the peer connection and signaling behind it. Signaling goes out as JSON through
 * SocketManager.sendForwardMessage, addressed to the bean's receiverSessionId, and comes back in
 * through receiveRemoteMessage, which sends offers, answers, hangups and candidates to their
 * handlers. Callers set the socket manager, callbacks and audio flag first, then call start(bean).
 * start builds the EGL context, the renderer, the codec factories and the peer connection, in that
 * order. mPeerConnection is shared state, and start, createOffer, onRemoteOfferReceived and
 * doAnswerCall each create it if it is null. A data channel carries control messages both ways,
 * and stop tears down everything that start built.
 */
package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.graphics.PixelFormat
import android.media.AudioManager
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.widget.FrameLayout
import com.valvavia.sly.android.sdk.bean.CommonSmBean
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import java.nio.ByteBuffer
import org.json.JSONException
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.HardwareVideoDecoderFactory
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaConstraints.KeyValuePair
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnection.IceConnectionState
import org.webrtc.PeerConnection.IceGatheringState
import org.webrtc.PeerConnection.RTCConfiguration
import org.webrtc.PeerConnection.SdpSemantics
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RendererCommon
import org.webrtc.RendererCommon.RendererEvents
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.RtpTransceiver
import org.webrtc.RtpTransceiver.RtpTransceiverInit
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SoftwareVideoDecoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoDecoderFactory
import org.webrtc.VideoEncoderFactory
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

/**
 * Each of the three constructors only creates and attaches the renderer, through initVideoView. No
 * WebRTC object exists until start is called.
 */
class WebrtcVideoView : FrameLayout {
        constructor(context: Context) : super(context) {
            initVideoView(context)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            initVideoView(context)
        }

        constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        ) {
            initVideoView(context)
        }

        //上下文
        private var mAppContext: Context? = null

        //控制信息
        private var mCommonSmBean: CommonSmBean? = null

        //SurfaceView
        private var mRemoteSurfaceView: SurfaceViewRenderer? = null

        //这个参数主要是用来获取硬解码器的上下文
        private var mRootEglBase: EglBase? = null

        //webrtc工厂
        private var mPeerConnectionFactory: PeerConnectionFactory? = null

        //PeerConnection
        private var mPeerConnection: PeerConnection? = null

        //远端音频轨道,用于静音
        private var mAudioTrack: AudioTrack? = null

        //信令消息转发
        private var mSocketManager: SocketManager? = null

        /**
         * Read only by createPeerConnection. It must be set before start for a local microphone
         * track to be added.
         */
        private var enableAudio = false

        //dc通道,传递控制事件
        private var mDataChannel: DataChannel? = null

        //按键事件回掉
        private var inputCallbacks: InputCallbacks? = null

        //WEBRTC连接回调
        private var connectWebrtcCallback: ConnectWebrtcCallback? = null
        /**
         * External listener. The renderer's resolution and first-frame events are forwarded to it.
         */
        private var rendererEvents: RendererEvents? = null

        //声音发送器
        private var mRtpSender: RtpSender? = null


        /**
         * Can run more than once, because resetSurfaceView calls it again. It releases the old
         * renderer and EglBase before creating new ones, and then re-inits the renderer with the
         * new EGL context. It reads mCommonSmBean with !!, so the bean must be set before this
         * runs. The codec factory is created last because it takes the EGL context created here.
         */
        private fun initSurfaceView() {
            Log.i(TAG, "initSurfaceView")
            //用来获取硬解码器的上下文
            mRemoteSurfaceView?.release()
            mRootEglBase?.release()
            mRootEglBase = EglBase.create()

            //render初始化
            mRemoteSurfaceView?.init(
                mRootEglBase?.eglBaseContext,
                object : RendererEvents {
                    override fun onFrameResolutionChanged(
                        videoWidth: Int,
                        videoHeight: Int,
                        rotation: Int
                    ) {
                        rendererEvents?.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
                    }

                    // The first decoded frame is the point where audio focus for STREAM_MUSIC is
                    // requested. stop gives it up with abandonAudioFocus(null).
                    override fun onFirstFrameRendered() {
                        val systemService =
                            mAppContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager;
                        systemService.requestAudioFocus(
                            null,
                            AudioManager.STREAM_MUSIC,
                            AudioManager.AUDIOFOCUS_GAIN
                        )
                        rendererEvents?.onFirstFrameRendered()

                    }
                })

            //初始化一下参数
            setScreenScaleType(mCommonSmBean!!.screenScaleType)
            // Scaling is done in hardware. The video surface is set as a media overlay and its
            // holder is made translucent.
            mRemoteSurfaceView?.setEnableHardwareScaler(true)
            mRemoteSurfaceView?.setZOrderMediaOverlay(true)
            mRemoteSurfaceView?.holder?.setFormat(PixelFormat.TRANSLUCENT)
            //创建webrtc的PeerConnectionFactory
            createPeerConnectionFactory(context)
        }

        /**
         * Stores the application context so it outlives the Activity. The renderer is created here
         * but not initialised, since initSurfaceView needs the decode settings from the bean.
         */
        private fun initVideoView(context: Context) {
            Log.i(TAG, "initVideoView")
            //初始化appcontext
            mAppContext = context.applicationContext

            //创建surfaceview
            mRemoteSurfaceView = SurfaceViewRenderer(context)

            //添加到当前view
            var para = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            // WRAP_CONTENT with Gravity.CENTER keeps the renderer centred in this layout at the
            // size it measures itself.
            addView(mRemoteSurfaceView, para)
        }


        /**
         * Chooses the codec factories from decodeType. 2 pairs the default encoder with a hardware
         * decoder, 3 uses software for both, and any other value, or null, uses the default
         * encoder and decoder. Every branch except 3 passes enableH265 and the current EGL
         * context, which is why initSurfaceView creates the EglBase first.
         */
        private fun createPeerConnectionFactory(activity: Context) {
            Log.i(TAG, "mEventObserverFactory ...")
            val decodeType = mCommonSmBean?.decodeType
            var encoderFactory: VideoEncoderFactory?
            var decoderFactory: VideoDecoderFactory?
            if (decodeType != null) {
                if (decodeType == 2) {
                    //硬解码
                    encoderFactory = DefaultVideoEncoderFactory(
                        mRootEglBase?.eglBaseContext, mCommonSmBean!!.enableH265
                    );
                    decoderFactory = HardwareVideoDecoderFactory(
                        mRootEglBase?.eglBaseContext, mCommonSmBean!!.enableH265
                    );
                } else if (decodeType == 3) {
                    //软解码
                    encoderFactory = SoftwareVideoEncoderFactory();
                    decoderFactory = SoftwareVideoDecoderFactory();
                } else {
                    //默认编解码器
                    encoderFactory = DefaultVideoEncoderFactory(
                        mRootEglBase?.eglBaseContext,
                        mCommonSmBean!!.enableH265
                    );
                    decoderFactory = DefaultVideoDecoderFactory(
                        mRootEglBase?.eglBaseContext,
                        mCommonSmBean!!.enableH265
                    );
                }
            } else {
                encoderFactory =
                    DefaultVideoEncoderFactory(
                        mRootEglBase?.eglBaseContext,
                        mCommonSmBean!!.enableH265
                    );
                decoderFactory =
                    DefaultVideoDecoderFactory(
                        mRootEglBase?.eglBaseContext,
                        mCommonSmBean!!.enableH265
                    );
            }
            // PeerConnectionFactory.initialize runs on every call, so resetSurfaceView goes
            // through it again before building the new factory.
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(activity)
                    .setEnableInternalTracer(true)
                    .createInitializationOptions()
            )
            val builder = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
            builder.setOptions(null)
            mPeerConnectionFactory = builder.createPeerConnectionFactory()
        }

        /**
         * Uses Unified Plan with DTLS-SRTP and an empty ICE server list, so no STUN or TURN server
         * is configured here. Audio is added as send-receive and video as receive-only. The data
         * channel is created before any offer, so it is part of the first negotiation. Returns
         * null when the factory is null, for example after stop has disposed it.
         */
        private fun createPeerConnection(): PeerConnection? {
            Log.i(TAG, "mEventObserver ...")
            val rtcConfig: RTCConfiguration = RTCConfiguration(ArrayList())
            rtcConfig.sdpSemantics = SdpSemantics.UNIFIED_PLAN
            rtcConfig.enableDtlsSrtp = true
            //音频收发,视频只收
            val audioTranseiverInit = RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_RECV)
            val videoTranseiverInit = RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY)
            val peerConnection = mPeerConnectionFactory?.createPeerConnection(
                rtcConfig, mPeerConnectionObserver
            )
            //config
            peerConnection?.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, audioTranseiverInit
            )
            peerConnection?.addTransceiver(
                MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, videoTranseiverInit
            )

            // The data channel is opened locally with default Init settings. It shares
            // mDataChannelObserver with any channel the remote side opens (see onDataChannel).
            mDataChannel = peerConnection?.createDataChannel("p2p msg dc", DataChannel.Init())
            mDataChannel?.registerObserver(mDataChannelObserver)

            // The local microphone track is attached only when setAudioEnabled(true) was called
            // before the peer connection was built. Its sender is kept in mRtpSender.
            if (enableAudio) {
                var mediaStreamLabels: List<String> = listOf("ARDAMS")
                mRtpSender = peerConnection?.addTrack(createAudioTrack(), mediaStreamLabels)
            }

            if (peerConnection == null) {
                Log.e(TAG, "Failed to createPeerConnection !")
                return null
            }
            return peerConnection
        }

        //声音轨道
        private fun createAudioTrack(): AudioTrack? {
            val audioConstraints = MediaConstraints()
            audioConstraints.mandatory.add(
                KeyValuePair("googEchoCancellation", "true")
            )
            audioConstraints.mandatory.add(
                KeyValuePair("googAutoGainControl", "true")
            )
            audioConstraints.mandatory.add(
                KeyValuePair("googHighpassFilter", "true")
            )
            audioConstraints.mandatory.add(
                KeyValuePair("googNoiseSuppression", "true")
            )
            val source = mPeerConnectionFactory?.createAudioSource(audioConstraints)
            return mPeerConnectionFactory?.createAudioTrack("audioTrack", source)
        }

        /**
         * Builds a local offer and sends it as {"type":"offer","sdp":...}. With iceRestart, only
         * the IceRestart constraint is set. Otherwise it asks to receive audio and video and turns
         * on CPU-overuse detection.
         */
        private fun createOffer(iceRestart: Boolean) {
            if (mPeerConnection == null) {
                mPeerConnection = createPeerConnection()
            }
            val sdpMediaConstraints = MediaConstraints()
            if (iceRestart) {
                sdpMediaConstraints.mandatory.add(KeyValuePair("IceRestart", "true"))
            } else {
                sdpMediaConstraints.mandatory.add(KeyValuePair("OfferToReceiveAudio", "true"))
                sdpMediaConstraints.mandatory.add(KeyValuePair("OfferToReceiveVideo", "true"))
                sdpMediaConstraints.mandatory.add(KeyValuePair("googCpuOveruseDetection", "true"))
            }
            mPeerConnection?.createOffer(object : SimpleSdpObserver() {
                override fun onCreateSuccess(sessionDescription: SessionDescription) {
                    val sdp = sessionDescription.description
                    // The Opus line for payload 111 is rewritten by exact string match.
                    // "minptime=10;useinbandfec=1" becomes minptime 3 with stereo, a 128000
                    // average bitrate and a 48000 playback rate. If the SDP does not contain that
                    // exact line, replace leaves it unchanged.
                    val regex = "a=fmtp:111 minptime=10;useinbandfec=1\r\n"
                    val replacement = String.format(
                        "a=fmtp:111 minptime=3;useinbandfec=1;stereo=1;maxaveragebitrate=%d;maxplaybackrate=%d\r\n",
                        128000,
                        48000
                    )
                    //manually modify sdp, change original opus configuration to stereo HQ
                    val stereoHqSdp = sdp.replace(regex, replacement)
                    Log.i(TAG, "onCreateSuccess: " + stereoHqSdp)
                    if (mPeerConnection != null) {
                        // The local description and the message sent to the peer both use the
                        // modified SDP. This keeps the two sides agreeing on the Opus parameters.
                        mPeerConnection!!.setLocalDescription(
                            SimpleSdpObserver(),
                            SessionDescription(sessionDescription.type, stereoHqSdp)
                        )
                    }
                    val jo = JSONObject()
                    try {
                        jo.put("type", "offer")
                        jo.put("sdp", stereoHqSdp)
                        mSocketManager?.sendForwardMessage(
                            mCommonSmBean?.receiverSessionId,
                            jo.toString()
                        )
                        Log.i(TAG, "onCreateSuccess: $jo")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }, sdpMediaConstraints)
        }

        /**
         * Handles the remote side's offer. A missing "sdp" key yields an empty string from
         * optString. The offer is applied as the remote description and then doAnswerCall is
         * started right away.
         */
        private fun onRemoteOfferReceived(job: JSONObject) {
            if (mPeerConnection == null) {
                mPeerConnection = createPeerConnection()
            }
            try {
                val sdpStr = job.optString("sdp")
                if (mPeerConnection != null) {
                    mPeerConnection!!.setRemoteDescription(
                        SimpleSdpObserver(),
                        SessionDescription(SessionDescription.Type.OFFER, sdpStr)
                    )
                }

                doAnswerCall()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Completes a negotiation this view started with createOffer. If there is no peer
         * connection, the answer is dropped and only logged.
         */
        private fun onRemoteAnswerReceived(job: JSONObject) {
            try {
                val sdpStr = job.optString("sdp")
                if (mPeerConnection != null) {
                    mPeerConnection!!.setRemoteDescription(
                        SimpleSdpObserver(),
                        SessionDescription(SessionDescription.Type.ANSWER, sdpStr)
                    )
                }
                Log.i(TAG, "onRemoteAnswerReceived: $sdpStr")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Expects the same three keys that onIceCandidate sends out. If any key is missing,
         * getString or getInt throws, and the exception is caught and logged, so no candidate is
         * added.
         */
        private fun onRemoteCandidateReceived(job: JSONObject) {
            try {
                val rc = IceCandidate(
                    job.getString("sdpMid"),
                    job.getInt("sdpMLineIndex"),
                    job.getString("candidate")
                )
                if (mPeerConnection != null) {
                    mPeerConnection!!.addIceCandidate(rc)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onRemoteHangup() {
            hanup()
        }

        /**
         * Releases resources in dependency order: the data channel first, then the peer
         * connection, which also clears the remote audio track it owned, then the factory that
         * created them, and the EglBase last. Each field is set to null so start can rebuild from
         * scratch.
         */
        private fun hanup() {
            if (mDataChannel != null) {
                mDataChannel!!.close()
                mDataChannel!!.dispose()
                mDataChannel = null
            }
            if (mPeerConnection != null) {
                mPeerConnection!!.close()
                mPeerConnection!!.dispose()
                mPeerConnection = null
                mAudioTrack = null
            }
            if (mPeerConnectionFactory != null) {
                mPeerConnectionFactory!!.dispose()
                mPeerConnectionFactory = null
            }
            if (mRootEglBase != null) {
                mRootEglBase!!.release()
                mRootEglBase = null
            }
        }

        /**
         * Logs every SDP result. The offer and answer flows subclass it to override only
         * onCreateSuccess, and plain instances serve as observers for set-description calls.
         */
        open class SimpleSdpObserver : SdpObserver {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                Log.i(TAG, "SdpObserver: onCreateSuccess !")
            }

            override fun onSetSuccess() {
                Log.i(TAG, "SdpObserver: onSetSuccess")
            }

            override fun onCreateFailure(msg: String) {
                Log.e(TAG, "SdpObserver onCreateFailure: $msg")
            }

            override fun onSetFailure(msg: String) {
                Log.e(TAG, "SdpObserver onSetFailure: $msg")
            }
        }

        /**
         * Receives events from the peer connection. It forwards connection state and data-channel
         * arrival to connectWebrtcCallback, sends local ICE candidates over the socket, and hooks
         * incoming video tracks to the renderer.
         */
        private val mPeerConnectionObserver: PeerConnection.Observer = object : PeerConnection.Observer {
            override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
                Log.i(TAG, "onSignalingChange: $signalingState")
            }

            override fun onIceConnectionChange(iceState: IceConnectionState) {
                Log.i(
                    TAG, "onIceConnectionChange: $iceState"
                )
            }

            override fun onStandardizedIceConnectionChange(newState: IceConnectionState?) {
                super.onStandardizedIceConnectionChange(newState)
            }

            override fun onConnectionChange(state: PeerConnection.PeerConnectionState?) {
                super.onConnectionChange(state)
                if(connectWebrtcCallback!=null){
                    connectWebrtcCallback?.onConnectionChange(state);
                }
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) {
                Log.i(
                    TAG, "onIceConnectionChange: $receiving"
                )
            }

            override fun onIceGatheringChange(iceState: IceGatheringState) {
                Log.i(
                    TAG, "onIceGatheringChange: $iceState"
                )
            }

            override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
                super.onSelectedCandidatePairChanged(event)
            }

            // Candidates go out as JSON with no "type" key. That is why receiveRemoteMessage
            // treats typeless messages containing "candidate" as ICE candidates.
            override fun onIceCandidate(iceCandidate: IceCandidate) {
                val candidateObj = JSONObject()
                try {
                    candidateObj.put("candidate", iceCandidate.sdp)
                    candidateObj.put("sdpMLineIndex", iceCandidate.sdpMLineIndex)
                    candidateObj.put("sdpMid", iceCandidate.sdpMid)
                    mSocketManager?.sendForwardMessage(
                        mCommonSmBean?.receiverSessionId,
                        candidateObj.toString()
                    )
                    Log.i(
                        TAG,
                        "onIceCandidate: length:" + candidateObj.toString().length + ", data:" + candidateObj
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onIceCandidatesRemoved(candidate: Array<IceCandidate>) {
                for (iceCandidate in candidate) {
                    Log.i(TAG, "onIceCandidatesRemoved: $iceCandidate")
                }
                mPeerConnection!!.removeIceCandidates(candidate)
            }


            override fun onRemoveStream(mediaStream: MediaStream) {
                Log.i(TAG, "onRemoveStream")
            }

            override fun onDataChannel(dataChannel: DataChannel) {
                Log.i(TAG, "onDataChannel")
                // A channel opened by the remote side uses the same observer as the local one, so
                // its messages reach onMessage too. Only mDataChannel is used for sending.
                dataChannel.registerObserver(mDataChannelObserver)
                if(connectWebrtcCallback!=null){
                    connectWebrtcCallback?.onDataChannel();
                }
            }

            override fun onRenegotiationNeeded() {
                Log.i(TAG, "onRenegotiationNeeded")
                // post moves offer creation off the WebRTC callback thread and onto the view's UI
                // thread. Adding transceivers and the data channel during setup triggers this,
                // which makes this side the offerer.
                post { createOffer(false) }

            }

            // Keeps the first audio track of the stream so that setNeedMute can switch it.
            override fun onAddStream(mediaStream: MediaStream) {
                Log.i(TAG, "addStream: " + mediaStream.videoTracks.size)
                mAudioTrack = mediaStream.audioTracks[0]
            }

            override fun onAddTrack(
                mediaRtpReceiver: RtpReceiver,
                mediaStreams: Array<MediaStream?>?
            ) {
                // Video tracks are wrapped in a ProxyVideoSink that points at the renderer. Audio
                // tracks are stored for muting, and any other track type is ignored.
                val track = mediaRtpReceiver.track()
                if (track is VideoTrack) {
                    Log.i(TAG, "onAddVideoTrack")
                    track.setEnabled(true)
                    val proxyVideoSink: ProxyVideoSink = ProxyVideoSink()
                    proxyVideoSink.setTarget(mRemoteSurfaceView)
                    track.addSink(proxyVideoSink)
                } else if (track is AudioTrack) {
                    mAudioTrack = track
                }
            }

            override fun onTrack(transceiver: RtpTransceiver?) {
                super.onTrack(transceiver)
            }
        }

        /**
         * Sits between the decoder and the renderer. onFrame and setTarget are synchronized so
         * that retargeting and frame delivery from the decoding thread do not interleave. While
         * the target is null, frames are dropped.
         */
        class ProxyVideoSink : VideoSink {
            private var mTarget: VideoSink? = null
            @Synchronized
            override fun onFrame(frame: VideoFrame) {
                if (mTarget == null) {
                    Log.d(TAG, "Dropping frame in proxy because target is null.")
                    return
                }
                mTarget!!.onFrame(frame)
            }

            @Synchronized
            fun setTarget(target: VideoSink?) {
                mTarget = target
            }
        }

        private val mDataChannelObserver: DataChannel.Observer = object : DataChannel.Observer {
            override fun onBufferedAmountChange(l: Long) {
                Log.i(TAG, "onBufferedAmountChange: $l")
            }

            override fun onStateChange() {
                Log.i(TAG, "onStateChange")
            }

            // Copies the whole backing buffer (capacity bytes) into an array. The array is parsed
            // with NetworkByteOrderUtils.parseResponse, and the resulting map goes to
            // connectWebrtcCallback.
            override fun onMessage(buffer: DataChannel.Buffer?) {
                val data = buffer!!.data
                val cmd = ByteArray(data.capacity())
                data.get(cmd)
                if(connectWebrtcCallback!=null){
                    connectWebrtcCallback?.onMessage(NetworkByteOrderUtils.parseResponse(cmd));
                }
            }
        }

        /**
         * Maps 1 to aspect fit, 2 to balanced and 3 to fill. Any other value leaves the current
         * scaling type as it is.
         */
        fun setScreenScaleType(screenScaleType: Int) {
            when (screenScaleType) {
                1 -> mRemoteSurfaceView?.setScalingType(
                    RendererCommon.ScalingType.SCALE_ASPECT_FIT
                )
                3 -> mRemoteSurfaceView?.setScalingType(
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL
                )
                2 -> mRemoteSurfaceView?.setScalingType(
                    RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
                )
            }
        }

        fun setSocketManager(socketManager: SocketManager?) {
            mSocketManager = socketManager
        }

        /**
         * This only enables or disables the received audio track. It has no effect until
         * onAddStream or onAddTrack has stored one.
         */
        fun setNeedMute(needMute: Boolean) {
            if(mAudioTrack!=null&&mAudioTrack!=null){
                mAudioTrack!!.setEnabled(!needMute)
            }

        }

        /**
         * Answers with empty constraints and sends {"type":"answer","sdp":...} unchanged, without
         * the Opus rewrite used for offers. It is public and creates the peer connection if
         * needed. mPeerConnection!! throws if that creation returns null.
         */
        fun doAnswerCall() {
            if (mPeerConnection == null) {
                mPeerConnection = createPeerConnection()
            }
            val sdpMediaConstraints = MediaConstraints()
            Log.i(TAG, "Create answer ...")
            mPeerConnection!!.createAnswer(object : SimpleSdpObserver() {
                override fun onCreateSuccess(sessionDescription: SessionDescription) {
                    Log.i(TAG, "Create answer success !")
                    if (mPeerConnection != null) {
                        mPeerConnection!!.setLocalDescription(SimpleSdpObserver(), sessionDescription)
                    }
                    val jo = JSONObject()
                    try {
                        jo.put("type", "answer")
                        jo.put("sdp", sessionDescription.description)
                        mSocketManager?.sendForwardMessage(
                            mCommonSmBean?.receiverSessionId,
                            jo.toString()
                        )
                        Log.i(TAG, "onCreateSuccess: $jo")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }, sdpMediaConstraints)
        }

        /**
         * Sent as a text message (binary=false) with UTF-8 bytes. If there is no data channel, it
         * returns silently.
         */
        fun sendDcMessage(jsonStr: String) {
            if (mDataChannel == null) return
            //把字符串转buffer,用UTF8编码
            var dataBytes = jsonStr.toByteArray(Charsets.UTF_8);
            var bytebuffer = ByteBuffer.wrap(dataBytes)
            val buf = DataChannel.Buffer(bytebuffer, false)
            mDataChannel!!.send(buf)
        }

        /**
         * The same as the string version, except the bytes are sent as a binary message.
         */
        fun sendDcMessage(byteArr: ByteArray?) {
            if (mDataChannel == null) return
            val buf = DataChannel.Buffer(ByteBuffer.wrap(byteArr), true)
            mDataChannel!!.send(buf)
        }

        /** One press and release of the key with Windows virtual-key code [vkCode]. */
        fun sendKeyDownUpEvent(vkCode: Int) {
            // The two messages differ only in the fourth argument, 1 for the first and 0 for the
            // second, and they are sent in that order.
            sendDcMessage(NetworkByteOrderUtils.sendKeyboardMessage(0x200002, vkCode, 0, 1, 0))
            sendDcMessage(NetworkByteOrderUtils.sendKeyboardMessage(0x200002, vkCode, 0, 0, 0))
        }

        /**
         * Key events reach the input callbacks before the IME does. A callback that returns true
         * consumes the event. Actions other than down and up, or a callback that returns false,
         * fall through to the default handling.
         */
        override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
            if (inputCallbacks != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (inputCallbacks!!.handleKeyDown(event)) {
                        return true
                    }
                } else if (event.action == KeyEvent.ACTION_UP) {
                    if (inputCallbacks!!.handleKeyUp(event)) {
                        return true
                    }
                }
            }
            return super.onKeyPreIme(keyCode, event)
        }

        fun requestLayoutForSurfaceView() {
            mRemoteSurfaceView?.requestLayout()
        }

        interface InputCallbacks {
            fun handleKeyDown(event: KeyEvent): Boolean
            fun handleKeyUp(event: KeyEvent): Boolean
        }

        /**
         * Starts renegotiation with an ICE-restart offer through createOffer(true).
         */
        fun modifyQuality(model: Int) {
            createOffer(true)
        }


        /**
         * Dispatches on "type": offer, answer or hangup. Other non-empty types are ignored. With
         * no type, the whole JSON text is checked for the substring "candidate". For example,
         * {"candidate":"...","sdpMid":"0","sdpMLineIndex":0} goes to onRemoteCandidateReceived.
         */
        fun receiveRemoteMessage(jo: JSONObject) {
            val type = jo.optString("type")
            if (!TextUtils.isEmpty(type)) {
                if (TextUtils.equals(type, "offer")) {
                    onRemoteOfferReceived(jo)
                } else if (TextUtils.equals(type, "answer")) {
                    onRemoteAnswerReceived(jo)
                } else if (TextUtils.equals(type, "hangup")) {
                    onRemoteHangup()
                }
            } else {
                val candidate: String = jo.toString()
                if (candidate.contains("candidate")) {
                    onRemoteCandidateReceived(jo)
                }
            }
        }

        /**
         * The bean is replaced on every call, but setup runs only while there is no peer
         * connection. initSurfaceView must come before createPeerConnection because it builds the
         * factory the connection is made from.
         */
        fun start(commonSmBean: CommonSmBean) {
            LogUtils.i(TAG, "开始连接webrtc");
            mCommonSmBean = commonSmBean
            if (mPeerConnection == null) {
                initSurfaceView()
                mPeerConnection = createPeerConnection()
            }
        }

        /**
         * Releases the renderer and detaches the data channel observer before hanup disposes the
         * WebRTC objects. Then it gives up the audio focus taken on the first frame. Any exception
         * is caught and only printed.
         */
        fun stop() {
            try {
                Log.i(TAG, "stop")
                //关闭surfaceView的渲染
                if (mRemoteSurfaceView != null) {
                    mRemoteSurfaceView!!.release()
                }
                if (mRemoteSurfaceView != null) {
                    mRemoteSurfaceView!!.setZOrderMediaOverlay(false)
                }
                if (mDataChannel != null) {
                    mDataChannel!!.unregisterObserver()
                }
                //关闭DataChannel、PeerConnection、PeerConnectionFactory
                hanup()

                //释放音频焦点
                val audioManager = mAppContext!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.abandonAudioFocus(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Builds a new peer connection from the current factory. Between stop and the next start
         * the factory is null, so the result is null.
         */
        fun restart() {
            mPeerConnection = createPeerConnection()
        }

        /**
         * Each setting is written only if a bean exists. initSurfaceView then rebuilds the
         * renderer and codec factory, and reads the bean with !!, so start must have been called
         * first.
         */
        fun resetSurfaceView(screenScaleType: Int, decodeType: Int, enableH265: Boolean) {
            if(mCommonSmBean!=null){
                mCommonSmBean!!.screenScaleType = screenScaleType;
            }
            if(mCommonSmBean!=null){
                mCommonSmBean!!.decodeType = decodeType;
            }
            if(mCommonSmBean!=null){
                mCommonSmBean!!.enableH265 = enableH265;
            }
            initSurfaceView();
        }

        /**
         * Does nothing when there is no peer connection, and the callback is never invoked.
         */
        fun getStats(callback: RTCStatsCollectorCallback?) {
            mPeerConnection?.getStats(callback);
        }
        
        /**
         * Reports the renderer's laid-out size, which is 0 before the first layout pass.
         */
        fun getSurfaceViewWidth(): Int {
            return mRemoteSurfaceView!!.width;
        }
        fun getSurfaceViewHeight(): Int {
            return mRemoteSurfaceView!!.height;
        }

        /**
         * onMessage receives the map parsed from each data-channel message. onDataChannel fires
         * when the remote side opens a channel.
         */
        interface ConnectWebrtcCallback{
            fun onConnectionChange(state: PeerConnection.PeerConnectionState?)
            fun onDataChannel();
            fun onMessage(result:Map<String, String>);
        }

        fun setInputCallbacks(mInputCallbacks: InputCallbacks?) {
            inputCallbacks = mInputCallbacks
        }

        /**
         * Takes effect only for peer connections created afterwards, in start or restart.
         */
        fun setAudioEnabled(enableAudio: Boolean) {
            this.enableAudio = enableAudio;
        }

        fun setRendererEvents(rendererEvents: RendererEvents?) {
            this.rendererEvents = rendererEvents;
        }

        fun setConnectWebrtcCallback(connectWebrtcCallback: ConnectWebrtcCallback?) {
            this.connectWebrtcCallback = connectWebrtcCallback;
        }

        companion object {
            private val TAG = "webrtc"
        }
}
