package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import base.BaseView
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.KeyboardUtil
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.NetworkByteOrderUtils
import org.webrtc.RendererCommon
import popupkit.PopupFactory

class SlyVideoView(context: Context) : FrameLayout(context),
    View.OnGenericMotionListener, View.OnTouchListener, WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents, BaseView {

    /**
     * Current control mode; decides how virtual toolbar views are configured and placed.
     */
    private var mStatus = 0

    lateinit var mVideoView: WebrtcVideoView
    var mKeyboardUtil: KeyboardUtil? = null

    private var mPadId = -1


    private var type = 303



    /**
     * Builds one toolbar whose key presses go out over the video view's data channel, and places
     * it according to mStatus.
     */
    private fun addVirtualToolbarView(toolbarType: Int, list: List<VirtualKey>, sizeGear: Int, x: Float, y: Float, alpha: Int, alphaFlag: Boolean, toolHandle: Boolean) {
        val gamePadView = VirtualToolbarView(context, toolbarType)
        gamePadView.setOnTouchKeyListener(object : VirtualToolbarView.OnTouchKeyListener {
            override fun onActionDown(vk: VirtualKey) {
                try {
                    // Only presses vibrate; releases don't.
                    vibrate()
                    // key types from 500 up are gamepad buttons, the rest keyboard keys
                    if (vk.type >= 500) {
                        // Gamepad press: the pad type is sent twice, including in the final field;
                        // the matching release sends 0 there.
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendUpdatePadMessage(
                                0x200010, mPadId,
                                AppUtils.getPadType(vk.type), 0.toShort(), 0.toShort(), 0.toShort(), 0.toShort(), 0x00.toByte(), 0x00.toByte(),
                                AppUtils.getPadType(vk.type), false
                            )
                        )
                    } else {
                        // Keyboard press uses state byte 1; the release below sends 0 and asks
                        // getVkCode for its release variant.
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendKeyboardMessage(
                                0x200002,
                                mKeyboardUtil!!.getVkCode(vk.primaryCode),
                                mKeyboardUtil!!.getScanCode(vk.primaryCode),
                                1.toByte(),
                                0, false
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any failure, including a null mKeyboardUtil, is only logged. That event is
                    // dropped, so a press can go out without its release.
                    LogUtils.i(TAG, e.message ?: "")
                }
            }
            override fun onActionUp(vk: VirtualKey) {
                try {
                    if (vk.type >= 500) {
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendUpdatePadMessage(
                                0x200010, mPadId, AppUtils.getPadType(vk.type), 0.toShort(), 0.toShort(),
                                0.toShort(), 0.toShort(), 0x00.toByte(), 0x00.toByte(), 0, false
                            )
                        )
                    } else {
                        mVideoView.sendDcMessage(
                            NetworkByteOrderUtils.sendKeyboardMessage(
                                0x200002,
                                mKeyboardUtil!!.getVkCode(vk.primaryCode, true),
                                mKeyboardUtil!!.getScanCode(vk.primaryCode),
                                0.toByte(),
                                0, false
                            )
                        )
                    }
                } catch (e: Exception) {
                    LogUtils.i(TAG, e.message ?: "")
                }
            }

        })
        gamePadView.setToolbarKeys(list, alphaFlag, toolHandle)
        // Clicking opens the key editor only when touches are intercepted. Modes 1 and 4 clear
        // that flag below, so clicks do nothing there.
        gamePadView.setOnClickListener {
            if (mStatus == 3) {
                showToast("工具栏按键不支持合并")
                return@setOnClickListener
            }
            if (!gamePadView.isInterceptTouchEvent) {
                return@setOnClickListener
            }
            ConfigVirtualKeyPopup(context, toolbarType,
                gamePadView.sizeGear, gamePadView.keyPressBean, gamePadView.toolbarVkList)
                .apply {
                    setOnConfigVkListener(ConfigVkListener(gamePadView, this@SlyVideoView))
                }.run {
                    // The popup ignores back and outside taps, so it must be closed through its
                    // own controls.
                    PopupFactory.PopupBuilder(this@SlyVideoView.context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        .asCustom(this)
                        .show()
                }
        }
        // Status values not listed here never add the view.
        when (mStatus) {
            0 -> {
                gamePadView.setAlpha(180)
                addAjView(gamePadView)
            }
            2 -> {
                //2 3
                if (x == 0f && y == 0f && alpha == 0) {
                    gamePadView.setAlpha(180)
                    addAjView(gamePadView)
                } else {
                    gamePadView.setAlpha(180)
                    gamePadView.sizeGear = sizeGear
                    addAjView(gamePadView, x, y)
                }
            }
            3 -> {
                //2 3
                if (x == 0f && y == 0f && alpha == 0) {
                    gamePadView.setAlpha(180)
                    addAjView(gamePadView)
                } else {
                    gamePadView.setAlpha(180)
                    gamePadView.sizeGear = sizeGear
                    addAjView(gamePadView, x, y)
                }
            }
            1, 4 -> {
                // The stored alpha is a transparency amount; for example, 75 gives 255 - 75 = 180.
                gamePadView.setAlpha(255 - alpha)
                gamePadView.isInterceptTouchEvent = false
                gamePadView.sizeGear = sizeGear
                addAjView(gamePadView, x, y)
            }
        }
    }



    companion object {
        private const val TAG = "SlyVideoView"
    }
}
