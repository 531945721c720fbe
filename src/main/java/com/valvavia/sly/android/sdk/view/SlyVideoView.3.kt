package com.valvavia.sly.android.sdk.view

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import base.BaseView
import bj.b_2
import com.lxj.xpopup.enums.PopupAnimation
import com.valvavia.sly.android.sdk.R
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.KeyPressBean
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.bean.WheelVk
import com.valvavia.sly.android.sdk.popup.ConfigVirtualKeyPopup
import com.valvavia.sly.android.sdk.util.LogUtils
import org.webrtc.RendererCommon
import kotlin.math.abs

/**
 * Hosts the WebRTC video surface and the virtual-key editor: it forwards input and manages the
 * creation, merging and saving of on-screen keys.
 */
class SlyVideoView : FrameLayout,
    View.OnGenericMotionListener, View.OnTouchListener, WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback, RendererCommon.RendererEvents,
    BaseView {

    internal var currentEditVk: VirtualKey? = null
    internal var mConnectBean: ConnectBean? = null
    private lateinit var mCvkClose: ImageView
    private lateinit var mCvkCommon: TextView
    private lateinit var mCvkGamePad: TextView
    private lateinit var mCvkInfo: ImageView
    private lateinit var mCvkKeyboardMouse: TextView
    private lateinit var mCvkMouseRocker: TextView
    internal lateinit var mCvkSave: TextView
    private lateinit var mKeyboardInputEt: EditText

    //摇杆
    private lateinit var mLeftRockerTouchView: RockerTouchView
    private var mMoreItems: Array<String>? = null
    private var mOpenLeftHalfScreenRocker: VirtualRockerView? = null
    private var mOpenRightHalfScreenRocker: VirtualRockerView? = null
    private lateinit var mRockerTouchView: RockerTouchView
    private var mStatus = 0
    internal lateinit var mVideoView: WebrtcVideoView
    /**
     * All on-screen virtual keys; its size is checked against the 100-key save limit.
     */
    private var virtualViews = ArrayList<BaseFloatView>()
    /**
     * Keys picked for merging into a wheel or toolbar. It is cleared after each merge.
     */
    private var mergeVkList = ArrayList<BaseFloatView>()
    internal var type = 303

    // Opens the config popup of a wheel key; wheel keys cannot be merged
    private fun onVirtualWheelViewClick(
        virtualWheelView: VirtualWheelView,
        type: Int,
        wheelKeys: List<VirtualKey>,
        localScript: String?,
        boolean: Boolean,
        publicScript: Boolean
    ) {
        // Status 3 is the merge-selection state; wheel keys are refused there.
        if (mStatus == 3) {
            showToast("轮盘按键不支持合并")
            return
        }
        // A wheel that does not intercept touches opens no config popup.
        if (!virtualWheelView.isInterceptTouchEvent()) {
            return
        }
        val popup = ConfigVirtualKeyPopup(
            context,
            type,
            virtualWheelView.getSizeGear(),
            virtualWheelView.getKeyPressBean(),
            virtualWheelView.getWheelVkList()
        )
        popup.setOnConfigVkListener(
            VirtualWheelConfigListener(virtualWheelView, this, wheelKeys, localScript, boolean, publicScript)
        )
        b_2.b_3(context)
            .T(false)
            .R(false)
            .o0(PopupAnimation.ScaleAlphaFromCenter)
            .r(popup)
            .show()
    }

    /**
     * Routes the video view's touch, generic motion, input, renderer and connect callbacks to this
     * view, then wires every editor button.
     */
    private fun applyEvent() {
        LogUtils.i("SlyVideoView", "applyEvent")
        mVideoView.setOnGenericMotionListener(this)
        mVideoView.setOnTouchListener(this)
        mVideoView.setInputCallbacks(this)
        mVideoView.setRendererEvents(this)
        mVideoView.setConnectWebrtcCallback(this)

        mCvkClose.setOnClickListener {
            exitVirtualKey()
        }
        mCvkMouseRocker.setOnClickListener {
            showToast("正在设置鼠标按模式")
            // mCvkButton tracks the highlighted mode tab. The old tab is reset to white before the
            // new one takes the theme colour and becomes mCvkButton.
            mCvkButton.setTextColor((context.resources.getColor(R.color.color_white)))
            mCvkMouseRocker.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkMouseRocker
            setCvkOptionStatus(VIRTUAL_KEY_MOUSE)
            updateAjStartType(VIRTUAL_KEY_MOUSE, 303)
        }
        mCvkKeyboard.setOnClickListener {
            showToast("正在设置键盘按模式")
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkKeyboard.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkKeyboard
            setCvkOptionStatus(VIRTUAL_KEY_KEYBOARD)
            updateAjStartType(VIRTUAL_KEY_KEYBOARD, 303)
        }
        mCvkKeyboardMouse.setOnClickListener {
            showToast("正在设置键鼠模式")
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkKeyboardMouse.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkKeyboardMouse
            setCvkOptionStatus(VIRTUAL_KEY_KEYBOARD_MOUSE)
            updateAjStartType(VIRTUAL_KEY_KEYBOARD_MOUSE, 303)
        }
        mCvkGamePad.setOnClickListener {
            showToast("正在设置手柄按键模式")
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkGamePad.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkGamePad
            setCvkOptionStatus(VIRTUAL_KEY_GAMEPAD)
            updateAjStartType(VIRTUAL_KEY_GAMEPAD, 303)
        }
        mCvkCombinationKey.setOnClickListener {
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkCombinationKey.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkCombinationKey
            setCvkOptionStatus(VIRTUAL_KEY_COMBINE)
        }
        mCvkKeyWheel.setOnClickListener {
            mCvkButton.setTextColor(context.resources.getColor(R.color.color_white))
            mCvkKeyWheel.setTextColor(context.resources.getColor(R.color.color_all_theme))
            mCvkButton = mCvkKeyWheel
            setCvkOptionStatus(VIRTUAL_KEY_WHEEL)

            addVirtualWheelView(400, null)
        }
        mCvkSave.setOnClickListener {
            // The button label doubles as the mode flag: this text means merge mode, so the same
            // button merges into a wheel instead of saving.
            if (TextUtils.equals(mCvkSave.text, "合并为按键轮盘")) {
                if (mergeVkList.size < 2) {
                    showToast("合并按键不可以少于2个哦")
                    return@setOnClickListener
                }

                currentEditVk = null
                // The originals are removed before the wheel is added. convertMergeVkListView
                // still reads mergeVkList here, so clear() must stay after it.
                for (v in mergeVkList) {
                    removeAjView(v)
                }
                addVirtualWheelView(400, convertMergeVkListView())
                mergeVkList.clear()
                setMStatus(2)
                initCvHeadView()
                mCvkSave.text = "保存"
                setCvkMode()
            } else {
                // Up to 100 keys are accepted; the 101st is rejected.
                if (virtualViews.size > 100) {
                    showToast("自定义按键最多不可以大于100个哦")
                    return@setOnClickListener
                }

                // Disabling the button and changing its label blocks a second save while
                // saveVirtualKey runs.
                mCvkSave.isEnabled = false
                mCvkSave.text = "正在保存中"
                saveVirtualKey()
            }
        }
        mCvkCommon.setOnClickListener {
            if (mergeVkList.size < 2) {
                showToast("合并按键不可以少于2个哦")
                return@setOnClickListener
            }
            // Toolbar merges need 2 to 6 keys inclusive, while wheel merges only check the lower
            // bound.
            if (mergeVkList.size > 6) {
                showToast("合并工具栏按键不可以多于6个哦")
                return@setOnClickListener
            }

            currentEditVk = null
            for (v in mergeVkList) {
                removeAjView(v)
            }
            addVirtualToolbarView(600, convertMergeVkListView())
            mergeVkList.clear()
            setMStatus(2)
            initCvHeadView()
            mCvkSave.text = "保存"
            setCvkMode()
        }
        // Finishes editing without saving.
        mCvkInfo.setOnClickListener {

            setMStatus(EDIT_STATUS_FINISH)
            setCvkMode()
        }
        mCvkMore.setOnClickListener {
            b_2.b_3(context)
                .S(false)
                .T(false)
                .R(false)
                .F(it)
                .m0(-resources.getDimensionPixelSize(R.dimen.cvk_more_offset_x))
                .n0(resources.getDimensionPixelSize(R.dimen.cvk_more_offset_y))
                .d(
                    mMoreItems, null,
                    { _, text ->
                        when (text) {
                            "鼠标事件" -> {
                                currentEditVk = null
                                setMStatus(MOUSE_STATUS_START)
                                setCvkMode()
                                showToast("添加了鼠标事件，请选择一个按键关联")
                            }

                            "创建组合键" -> {
                                currentEditVk = null
                                setMStatus(MERGE_STATUS_START)
                                setCvkMode()
                                showToast("请选择两个按键，并点击保存进行合并")

                                // Only keys with a non-zero bindType become selectable. Each tap
                                // toggles membership in mergeVkList and switches the background to
                                // show the selection.
                                virtualViews.forEach { view ->
                                    if (view.getVirtualKey().bindType != 0) {//宏编辑不可以
                                        view.setOnClickListener {
                                            if (mergeVkList.contains(view)) {
                                                view.setBackgroundResource(R.drawable.cvk_fb_normal)
                                                mergeVkList.remove(view)
                                            } else {
                                                view.setBackgroundResource(R.drawable.cvk_fb_merge)
                                                mergeVkList.add(view)
                                            }
                                        }
                                    }
                                }
                            }

                            "导入方案" -> {

                            }

                            "快捷方案" -> {

                            }

                            "自定义按键" -> {
                                currentEditVk = null
                                setMStatus(ADD_STATUS_START)
                                setCvkMode()
                                showToast("请点击任意位置增加一个自定义按键")
                            }

                            "测试按键轮盘" -> {
                                addVirtualWheelView(400, null)
                            }

                            "测试键鼠摇杆" -> {
                                addVirtualRockerView(301, null)

                                // The key-mouse rocker test hides the regular right-side touch
                                // area, so only the added rocker receives the drag.
                                mRockerTouchView.visibility = INVISIBLE
                            }

                            "测试摇杆" -> {
                                addVirtualRockerView(302, null)

                            }
                        }
                    },
                    R.layout.attach_recycler_view, R.layout.attach_recycler_item_view
                )
                .show()
        }
        mRockerTouchView.setRockerViewChangeListener(object : RockerTouchView.RockerViewChangeListener {
            val type = 303
            override fun onStart() {
                // The half-screen rocker overlay is hidden while this touch area is dragged and
                // shown again in onFinish.
                mOpenRightHalfScreenRocker?.visibility = GONE
                vibrate()
            }

            override fun onFinish() {
                // Releasing always sends a (0, 0) centre event, so the remote stick does not stay
                // deflected.
                sendPadRockerMessage(type, 0, 0)
                oldLenX = 0
                oldLenY = 0
                mOpenRightHalfScreenRocker?.visibility = VISIBLE
            }

            var oldLenX = 0
            var oldLenY = 0
            override fun angle(degree: Double, lenX: Int, lenY: Int) {
                // Only changed offsets are sent. oldLenX/oldLenY must be reset in onFinish, or the
                // first move of the next drag could be swallowed if it matched the last value.
                if (lenX != oldLenX || lenY != oldLenY) {
                    LogUtils.i("SlyVideoView", "type: ${type}, oldLenX: ${oldLenX}, oldLenY: ${oldLenY}, rRockerSensity: ${gameConfigInfo?.rRockerSensity}")
                    if (mConnectBean?.rSensityType == 2) {
                        val sensity = gameConfigInfo?.rRockerSensity ?: 1f
                        sendPadRockerMessage(
                            type,
                            (lenX * sensity).toInt().toShort(),
                            (lenY * sensity).toInt().toShort().inv()
                        )
                    } else {
                        val sensity = gameConfigInfo?.rRockerSensity ?: 0f
                        sendPadRockerMessage(
                            type,
                            ((abs(lenX) * (1 - sensity) / 32768 + sensity) * lenX).toInt()
                                .toShort(),
                            ((abs(lenY) * (1 - sensity) / 32768 + sensity) * lenY).toInt()
                                .toShort().inv()
                        )
                    }
                    oldLenX = lenX
                    oldLenY = lenY
                }
            }
        })
        mLeftRockerTouchView.setRockerViewChangeListener(object : RockerTouchView.RockerViewChangeListener {
            val type = 302
            override fun onStart() {
                mOpenLeftHalfScreenRocker?.visibility = GONE
                vibrate()
            }

            override fun onFinish() {
                sendPadRockerMessage(type, 0, 0)
                oldLenX = 0
                oldLenY = 0
                mOpenLeftHalfScreenRocker?.visibility = VISIBLE
            }

            var oldLenX = 0
            var oldLenY = 0
            override fun angle(degree: Double, lenX: Int, lenY: Int) {
                // Same dedup and curve as the 303 rocker above, but this listener reports as type
                // 302 and toggles the left overlay.
                if (lenX != oldLenX || lenY != oldLenY) {
                    LogUtils.i("SlyVideoView", "type: ${type}, oldLenX: ${oldLenX}, oldLenY: ${oldLenY}, rRockerSensity: ${gameConfigInfo?.rRockerSensity}")
                    if (mConnectBean?.rSensityType == 2) {
                        val sensity = gameConfigInfo?.rRockerSensity ?: 1f
                        sendPadRockerMessage(
                            type,
                            (lenX * sensity).toInt().toShort(),
                            (lenY * sensity).toInt().toShort().inv()
                        )
                    } else {
                        val sensity = gameConfigInfo?.rRockerSensity ?: 0f
                        sendPadRockerMessage(
                            type,
                            ((abs(lenX) * (1 - sensity) / 32768 + sensity) * lenX).toInt()
                                .toShort(),
                            ((abs(lenY) * (1 - sensity) / 32768 + sensity) * lenY).toInt()
                                .toShort().inv()
                        )
                    }
                    oldLenX = lenX
                    oldLenY = lenY
                }
            }
        })
        mKeyboardInputEt.setOnKeyListener { _, _, event ->
            if (KeyEvent.KEYCODE_DEL == event.keyCode) {
                // Backspace is sent as one down/up pair on key release only, so a key press does
                // not produce two backspaces. Returning false lets the EditText handle the key as
                // well.
                if (event.action == KeyEvent.ACTION_UP) mVideoView.sendKeyDownUpEvent(
                    InputEvent.SLY_KEYBOARD_EVENT_CODE_BACKSPACE
                )
            }
            false
        }
        mKeyboardInputEt.setOnEditorActionListener { _, _, _ ->
            false
        }
    }

    inner class VirtualWheelConfigListener(private val virtualWheelView: VirtualWheelView,
                                           private val outer: SlyVideoView,
                                           private val keyboardList: List<VirtualKey>,
                                           private val localScript: String?,
                                           private val boolean: Boolean,
                                           private val publicScript: Boolean) : ConfigVirtualKeyPopup.OnConfigVkListener {

        override fun onWheelSizeChoose(gear: Int) {
            virtualWheelView.setSizeGear(gear)
        }

        /**
         * The edit check state is refreshed on every intercept toggle, using the flag passed in
         * when the popup was opened.
         */
        override fun onInterceptTouch(interceptTouchEvent: Boolean) {
            virtualWheelView.setInterceptTouchEvent(interceptTouchEvent)

            outer.setEditVkCheckState(boolean, virtualWheelView)
        }

        /**
         * Choosing keys updates the wheel view, copies vkList into its VirtualKey and persists
         * through saveKeyMapping. A size change alone is not saved here.
         */
        override fun onWheelKeyChoose(keyPressBean: KeyPressBean?, vkList: MutableList<WheelVk>?) {
            virtualWheelView.setKeyPressBean(keyPressBean)
            virtualWheelView.setWheelVkList(vkList)

            outer.setEditVkCheckState(boolean, virtualWheelView)

            val virtualKey = virtualWheelView.getVirtualKey()
            virtualKey.ajWheelList = vkList
            outer.saveKeyMapping(keyboardList, virtualKey, localScript, boolean, publicScript)
        }
    }

    /**
     * Only mouse mode shows all four option tabs, and keyboard mode hides only the gamepad tab.
     * Every other mode hides all four.
     */
    private fun setCvkOptionStatus(cvkVirtualMouse: Int) {
        when (cvkVirtualMouse) {
            VIRTUAL_KEY_MOUSE -> {
                mCvkCombinationKey.visibility = VISIBLE
                mCvkCommon.visibility = VISIBLE
                mCvkKeyWheel.visibility = VISIBLE
                mCvkGamePad.visibility = VISIBLE
            }
            VIRTUAL_KEY_KEYBOARD -> {
                mCvkCombinationKey.visibility = VISIBLE
                mCvkCommon.visibility = VISIBLE
                mCvkKeyWheel.visibility = VISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_KEYBOARD_MOUSE -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_GAMEPAD -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_COMBINE -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
            VIRTUAL_KEY_WHEEL -> {
                mCvkCombinationKey.visibility = INVISIBLE
                mCvkCommon.visibility = INVISIBLE
                mCvkKeyWheel.visibility = INVISIBLE
                mCvkGamePad.visibility = INVISIBLE
            }
        }
    }

}
