/*
 * Drives the timers of an SlyVideoView on the looper it is given, reading and writing that view's
 * fields directly. A timeout message maps the view's current load state to a failure callback and
 * a tracking event. The heartbeat, stats, touch-resend and rocker-reset messages each re-post
 * themselves after they run, so each repeats for as long as its message stays queued. The touch
 * resend and the rocker reset share mTouchSendEventTime: the reset sets it to 0, which also stops
 * the resends until a new touch stores a time again.
 */
package com.valvavia.sly.android.sdk.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.sdk.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import com.valvavia.sly.android.sdk.track.TrackDssp
import org.json.JSONObject

class SlyVideoViewHandler(private val outer: SlyVideoView, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // timeout of the current loading step
            12289 -> {
                // The load state picks the error that is reported. States 1 and 6 share the
                // reconnect timeout, and any state not listed reports nothing.
                when (outer.mLoadState) {
                    1, 6 -> {
                        outer.mEventObserver?.onFailed(AppUtils.getJSONObject(8198, "重新连接超时，请稍后重试"))
                    }
                    2 -> {
                        outer.mEventObserver?.onFailed(AppUtils.getJSONObject(8197, "返回首页超时，请稍后重试"))
                    }
                    3 -> {
                        outer.mEventObserver?.onFailed(AppUtils.getJSONObject(8199, "重启游戏超时，请稍后重试"))
                    }
                    4 -> {
                        // A timeout that fires after WebRTC has already reached CONNECTED is
                        // dropped without a callback or tracking.
                        if (TextUtils.equals(outer.mConnectionState, "CONNECTED")) {
                            return
                        }
                        outer.mEventObserver?.onConnectFailed(
                                AppUtils.getJSONObject(8196, "webrtc连接超时，请稍后重试")
                        )
                        // Clears the pending game-start timeout, so a connection failure is not
                        // followed by a second failure from that timeout.
                        removeMessages(12291)
                        // The tracking event records whether the signalling socket was up: codes
                        // 2,13 if it was, otherwise 2,11 plus signalReason.
                        TrackDssp.trackEvent(
                                if (outer.mSocketManager?.isConnected == true) {
                                    outer.getCludGameSdkBoot(2, 13)
                                } else {
                                    outer.getCludGameSdkBoot(2, 11, outer.signalReason)
                                }
                        )
                    }
                    5 -> {
                        outer.mEventObserver?.onFailed(AppUtils.getJSONObject(8213, "重载/载入存档超时，请稍后重试"))
                    }
                }
            }
            // data channel heartbeat
            12290 -> {
                outer.mVideoView.sendDcMessage(
                        NetworkByteOrderUtils.sendHeartbeatMessage(
                                2097158,
                                0
                        )
                )
                // Re-posts itself, so after the first post a heartbeat goes out every 10 s.
                sendEmptyMessageDelayed(12290, 10000L)
            }
            // game start timeout
            12291 -> {
                outer.mEventObserver?.onConnectFailed(
                        AppUtils.getJSONObject(8214, "游戏启动超时，请稍后重试")
                )
                TrackDssp.trackEvent(outer.getCludGameSdkBoot(3))
            }
            // periodic RTC stats collection and quality report
            12292 -> {
                // The stats arrive through a callback, and post moves the handling back onto this
                // handler's looper, where mReportList is also cleared and flushed.
                outer.mVideoView.getStats { statsReport ->
                    post {
                        var rtcData: JsonObject?
                        try {
                            rtcData = AppUtils.parseRTCStatsReport(outer.mLastRtcStatsMap, statsReport.statsMap)
                            outer.mEventObserver?.onRtcStatsReport(rtcData)
                            rtcData.addProperty("quality", outer.mQuality)
                            val utData = JSONObject()
                            utData.put("delayTime", rtcData["delay"].asLong)
                            outer.mEventObserver?.onNetworkDelay(utData)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            rtcData = JsonObject()
                        }

                        if (AppUtils.checkStartSdkQuality()) {
                            outer.mReportList.add(rtcData!!)
                            // Flushes when the list size equals sdkQualityInterval. For example,
                            // an interval of 10 with 1 s ticks sends one report with 10 samples
                            // about every 10 s.
                            if (outer.mReportList.size == AppUtils.sdkQualityInterval) {
                                TrackDssp.trackEvent(
                                    AppUtils.getCloudGameSdkQuality(outer.mConnectInfo, GsonUtils.toJson(outer.mReportList), outer.mConnectBean?.gameId)
                                )
                                outer.mReportList.clear()
                            }
                        } else {
                            // While quality reporting is off, the buffer is emptied on each tick.
                            outer.mReportList.clear()
                        }
                    }
                }
                // Scheduled before the stats return, so ticks stay 1 s apart however long getStats
                // takes.
                sendEmptyMessageDelayed(12292, 1000)
            }
            // resend held touch points as move events
            12293 -> {
                val event = outer.mTouchMotionEvent
                if (null != event) {
                    // Resends only when a touch time is stored and more than 20 ms have passed
                    // since it, so fingers that are held but not moving keep sending moves. A
                    // stored time of 0 turns this off.
                    if (outer.mTouchSendEventTime != 0L &&
                            System.currentTimeMillis() - outer.mTouchSendEventTime > 20) {
                        val count = event.pointerCount
                        for (index in 0 until count) {
                            // Lifted pointers are skipped, so they get no move after they are
                            // released.
                            if (outer.mPointerUpIndex.contains(index)) {
                                continue
                            }
                            val pointerId = event.getPointerId(index)
                            // The coordinate is scaled by the ratio of video size to surface size
                            // on each axis.
                            val moveX = outer.getDeltaX(event.getX(index), outer.mVideoWidth / outer.mVideoView.getSurfaceViewWidth())
                            val moveY = outer.getDeltaY(event.getY(index), outer.mVideoHeight / outer.mVideoView.getSurfaceViewHeight())

                            outer.mVideoView.sendDcMessage(
                                    NetworkByteOrderUtils.sendTouchScreenMessage(
                                            2097423, 3,
                                            pointerId, moveX, moveY
                                    ))
                        }
                    }
                }
                sendEmptyMessageDelayed(12293, 50L)
            }
            // reset the pad rocker once touch input has stopped
            12294 -> {
                LogUtils.i("SlyVideoView", "SEND_GAME_PAD_TIME: mTouchSendEventTime:${outer.mTouchSendEventTime}")
                // After 100 ms without a touch send, the time is set to 0 and one centered (0,0)
                // rocker message is sent. Because the time is now 0, the message is not sent again
                // until a new touch stores a time.
                if (outer.mTouchSendEventTime > 0 && System.currentTimeMillis() - outer.mTouchSendEventTime > 100) {
                    outer.mTouchSendEventTime = 0
                    outer.sendPadRockerMessage(outer.type, 0, 0)
                }
                // Checked every 60 ms, so the reset comes between 100 and about 160 ms after the
                // last send.
                sendEmptyMessageDelayed(12294, 60L)
            }
            else -> {
            }
        }
    }
}
