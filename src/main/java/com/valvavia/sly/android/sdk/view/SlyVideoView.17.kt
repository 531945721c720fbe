package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import base.BaseView
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.valvavia.sly.android.sdk.bean.GlobalGameConfig
import com.valvavia.sly.android.sdk.bean.UseArchiveTypeBean
import com.valvavia.sly.android.sdk.http.ResponseItem
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.track.TrackDssp
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.HttpUtils
import org.webrtc.RendererCommon
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class SlyVideoView(context: Context) : FrameLayout(context), View.OnGenericMotionListener,
    View.OnTouchListener, WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents, BaseView {
    companion object {
        /**
         * Request codes passed to HttpUtils so each response can be matched to its call.
         */
        const val REQUEST_GAME_SDK_GF_USE = 4104 //已使用存档类型（共用/独立）

        const val REQUEST_VBS = 4114 // 获取配置列表
        const val REQUEST_VB_DETAIL = 4116 // 获取配置详情
        const val SAVE_VB = 4117 // 保存配置
        const val DEL_VB = 4118 // 删除配置
    }

    protected lateinit var mHandler: Handler

    protected lateinit var mVideoView: WebrtcVideoView

    protected lateinit var mCvkHead: LinearLayout

    lateinit var mCvkCombinationKey: TextView
    lateinit var mCvkKeyWheel: TextView
    lateinit var mCvkKeyboard: TextView
    lateinit var mCvkMore: ImageButton //显示更多

    protected var mConnectInfo: ConnectInfo? = null
    protected var mConnectBean: ConnectBean? = null
    protected var mEventObserver: EventObserver? = null

    protected var signalReason: String? = null

    var mConnectionState: String? = null

    private var mQuality = 1

    var mHasControl = true
        private set

    /**
     * 超出坐标轴百分比值
     */
    protected fun getDeltaY(y1: Float, factor: Float): Short {
        // The scaled value loses its fraction in toInt, and toShort keeps only the low 16 bits, so
        // results outside the Short range wrap.
        return (AppUtils.getCalculateY(y1.toInt(), mVideoView) * factor).toInt().toShort()
    }

    private fun getDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        return sqrt(abs(x2 - x1).toDouble().pow(2.0) + abs(y2 - y1).toDouble().pow(2.0)).toFloat()
    }

    private fun getGlobalGameConfig(): GlobalGameConfig? {
        val globalGameConfig = AppUtils.getGlobalGameConfig()
        // Side effect: mQuality is updated here and falls back to 1 when there is no stored config
        // or it has no quality.
        mQuality = globalGameConfig?.quality ?: 1
        return globalGameConfig
    }

    fun requestMyVbDetail(
        vbId: Long,
        vvConfig: GameConfigInfo? = null,
        keyConfig: CustomKeyBean? = null
    ) {
        HttpUtils.requestMyVbDetail(
            this,
            mConnectInfo?.token,
            vbId,
            vvConfig, keyConfig, REQUEST_VB_DETAIL
        )
    }

    fun requestMyVbList(requestCode: Int = REQUEST_VBS) {
        HttpUtils.requestMyVbList(
            this,
            mConnectInfo?.token,
            mConnectBean?.gameId ?: 0,
            requestCode
        )
    }

    fun setNeedMute(needMute: Boolean) {
        mVideoView.setNeedMute(needMute)
    }

    fun setScreenScaleType(scaleType: Int) {
        mVideoView.setScreenScaleType(scaleType)
    }

    private fun requestPointerCapture(ableExclusivePointer: Boolean) {
        // The capture request runs 500 ms later on mHandler; when ableExclusivePointer is false
        // the posted task does nothing.
        mHandler.postDelayed({
            if (ableExclusivePointer) {
                //请求独占当前鼠标
                mVideoView.requestPointerCapture(ableExclusivePointer)
            }
        }, 500)

    }



    fun getUseArchiveType() {
        HttpUtils.requestGameSdkGfUse(
            this,
            mConnectInfo?.token,
            mConnectInfo?.serial, REQUEST_GAME_SDK_GF_USE
        )
    }

    fun requestMyVbSave(configId: Long?, mode: Int, name: String?, config: String?) {
        HttpUtils.requestMyVbSave(
            this,
            mConnectInfo?.token,
            mConnectBean?.gameId ?: 0,
            configId ?: 0,
            config, mode, name, SAVE_VB
        )
    }

    fun requestMyVbDel(id: Long) {
        HttpUtils.requestMyVbDel(this, mConnectInfo?.token, id, DEL_VB)
    }

    private fun requestSdkQualityConfigList() {
        HttpUtils.requestSdkConfigList(mConnectInfo?.token, "sdk_quality")
    }

    private fun saveGlobalGameConfig(config: GlobalGameConfig) {
        AppUtils.saveGlobalGameConfig(config)
    }

    fun loadingExitGame() {
        // The event carries code 4 and the last signalReason, which may be null.
        TrackDssp.trackEvent(
            getCludGameSdkBoot(
                4,
                reason = signalReason
            )
        )
    }

    fun isCustomSetKey(): Boolean {
        // Custom key mode counts as active only while the custom key header is visible.
        return mCvkHead.visibility == VISIBLE
    }

    /**
     * No loading indicator for any request code.
     */
    override fun isLoadingEnable(requestCode: Int): Boolean {
        return false
    }

    override fun start(requestCode: Int) {
    }

    override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        // post queues the relayout on the view's UI thread, so this callback may arrive from any
        // thread.
        post {
            requestLayout()
        }
    }

    override fun onMessage(response: Map<String, String>) {
        post {
        }
    }

    internal fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun updateGameSdkGf(response: ResponseItem<List<GameFileBean>>, uuid: String?) {
        mEventObserver?.onGameLoadFileSuccess(response.data, uuid)
    }

    fun updateGameSdkGfUse(response: ResponseItem<UseArchiveTypeBean>) {
        mEventObserver?.onUseArchiveTypeSuccess(response.data)
    }

    fun updateSaveArchive(response: ResponseItem<Boolean>) {
        // The same fixed event is reported whatever response.data holds.
        mEventObserver?.onSuccess(
            AppUtils.getJSONObject(
                8212,
                "存档进行中"
            )
        )
    }

}
