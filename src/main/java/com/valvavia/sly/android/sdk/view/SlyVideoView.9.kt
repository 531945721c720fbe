package com.valvavia.sly.android.sdk.view

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.hardware.input.InputManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import base.BaseView
import com.valvavia.internetbar.sdk.input.AbsoluteTouchContext
import com.valvavia.internetbar.sdk.input.ControllerHandler
import com.valvavia.internetbar.sdk.input.InputCaptureManager
import com.valvavia.internetbar.sdk.input.InputCaptureProvider
import com.valvavia.internetbar.sdk.input.RelativeTouchContext
import com.valvavia.internetbar.sdk.input.TouchContext
import com.valvavia.internetbar.sdk.input.UsbDriverListener
import com.valvavia.internetbar.sdk.input.UsbDriverService
import com.valvavia.sly.android.sdk.R
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.listener.OnMyClickListener
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.popup.GamePopup
import com.valvavia.sly.android.sdk.popup.SetVbNamePopup
import com.valvavia.sly.android.sdk.util.CacheMemoryUtils
import com.valvavia.sly.android.sdk.util.KeyboardUtils
import com.valvavia.sly.android.sdk.util.LogUtils
import com.valvavia.sly.android.sdk.util.SpanUtils
import org.json.JSONObject
import org.webrtc.RendererCommon
import popup.Popups

class SlyVideoView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context),
    View.OnGenericMotionListener,
    View.OnTouchListener,
    WebrtcVideoView.InputCallbacks,
    WebrtcVideoView.ConnectWebrtcCallback,
    RendererCommon.RendererEvents, BaseView {
    var mCustomKeyBean: CustomKeyBean? = null
    private var mChangeCustomKeyBean: CustomKeyBean? = null

    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }
    internal lateinit var mVideoView: WebrtcVideoView
    private lateinit var mKeyboardInputEt: EditText
    private lateinit var mSoftInputFl: FrameLayout
    private lateinit var mCvkInfo: ImageView
    private lateinit var mCvkMessage: TextView
    private lateinit var mCvkMouseRocker: TextView
    private lateinit var mCvkGamePad: TextView
    private lateinit var mCvkKeyboardMouse: TextView
    private lateinit var mCvkCommon: TextView
    internal lateinit var mCvkSave: TextView
    internal var mEventObserver: EventObserver? = null

    /**
     * 触感反馈
     */
    private var mVibrator: Vibrator? = null

    /**
     * Volatile so a manager set on one thread is seen by others.
     */
    @Volatile
    var mSocketManager: SocketManager? = null

    // 视频屏幕宽度
    internal var mVideoWidth = 0f

    // 视频屏幕高度
    internal var mVideoHeight = 0f

    // 触屏上下文
    private val touchContextMap = arrayOfNulls<TouchContext>(2)

    private var inputCaptureProvider: InputCaptureProvider? = null
/**
 * 捕获控制器的输入并将其映射成按键信息
 */
private var controllerHandler: ControllerHandler? = null
    private var mLoadState = 0
private var usbDriver = true

    /**
     * 失败原因
     */
     var signalReason: String? = null

    // Listen for events from our UsbDriverService
    private val usbDriverServiceConnection = object: ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Controller state from the USB service goes to controllerHandler; nothing is
            // forwarded while it is null.
            val binder = service as UsbDriverService.UsbDriverBinder
            binder.setListener(object: UsbDriverListener {
                override fun reportControllerState(
                    controllerId: Int,
                    buttonFlags: Int,
                    leftStickX: Float,
                    leftStickY: Float,
                    rightStickX: Float,
                    rightStickY: Float,
                    leftTrigger: Float,
                    rightTrigger: Float
                ) {
                    controllerHandler?.reportControllerState(
                        controllerId, buttonFlags, leftStickX, leftStickY, rightStickX,
                        rightStickY, leftTrigger, rightTrigger
                    )
                }
            })
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    /**
     * initViews must run before initData: initParams uses mVideoView, mSoftInputFl and
     * mKeyboardInputEt, which are lateinit and would throw if not yet assigned.
     */
    init {
        initViews()
        initData()
    }

    private fun initCvHeadView() {

        SpanUtils.with(mCvkMessage).append("拖动按键")
            .append("可调整位置，").setForegroundColor(Color.parseColor("#F56F28"))
            .append("点击").append("可配置按钮").setForegroundColor(Color.parseColor("#F56F28"))
            .create()

    }


    private fun initData() {
        initParams()
        requestConnectInfo()
        requestSdkQualityConfigList()
        initCvHeadView()
    }

    private fun initParams() {
        // The view must be created with an Activity context; this cast and the later ones throw
        // otherwise.
        inputCaptureProvider = InputCaptureManager.getInputCaptureProvider(context as Activity)

        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Captured-pointer events need API 26, and sustained performance mode below needs API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setWebrtcVideoFocus()
            mVideoView.setOnCapturedPointerListener { v, event -> handleMotionEvent(v, event) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (context as Activity).window.setSustainedPerformanceMode(true)
        }
        controllerHandler =
            ControllerHandler(context as Activity, this)
        val inputManager = context.getSystemService(Context.INPUT_SERVICE) as InputManager
        // A null handler makes InputManager call the listener on the calling thread's looper.
        inputManager.registerInputDeviceListener(controllerHandler, null)
        //启动usb驱动
        if (usbDriver) {
            context.bindService(
                Intent(context, UsbDriverService::class.java),
                usbDriverServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        }

        // An existing SocketManager is kept rather than replaced.
        if (mSocketManager == null) {
            mSocketManager = SocketManager()
        }

        // 注册软键盘改变监听
        KeyboardUtils.registerSoftInputChangedListener((context as Activity).window) { height ->
            val isRemoteInput = CacheMemoryUtils.getInstance().get("is_input_remote", false) as Boolean
            // Keyboard changes are ignored unless remote input was flagged, so other fields
            // showing the keyboard leave the video scale alone.
            if (isRemoteInput) {
                // Keyboard shown: scale type 3 with the input overlay visible and focused.
                if (height > 0) {
                    setScreenScaleType(3)
                    mSoftInputFl.visibility = View.VISIBLE
                    mKeyboardInputEt.requestFocus()
                } else {
                    // Keyboard hidden: restore the game's scale type, or 1 when there is no game
                    // config. The flag is then removed so later keyboard changes are ignored
                    // again.
                    setScreenScaleType(
                        globalGameConfig?.screenScaleType
                            ?: 1
                    )
                    CacheMemoryUtils.getInstance().remove("is_input_remote")
                    mSoftInputFl.visibility = View.GONE
                    mKeyboardInputEt.clearFocus()
                }
                // Sent on both show and hide, with the reported height in each case.
                mEventObserver?.onSoftInputChanged(height)
            }
        }
    }


    /**
     * 初始化信令
     */
    private fun initSignal() {
        LogUtils.i("webrtc", "initSignal start")
        // signalReason is cleared so a reason from an earlier attempt is not reported for this
        // one.
        mLoadState = 4
        signalReason = null
        // 信令连接超时消息
        mHandler.sendEmptyMessageDelayed(
            12289,
            45000L
        )
        connectSignal()
    }

    private fun initTouchContext() {
        val configInfo = gameConfigInfo
        for (i in touchContextMap.indices) {
            // One context per slot, two in all. Mouse model 2 uses absolute touch; any other model
            // uses relative touch, which also takes the game config.
            touchContextMap[i] =if(currentMouseModel==2) AbsoluteTouchContext(
                i,
                mVideoWidth,
                mVideoHeight,
                mVideoView
            ) else RelativeTouchContext(
                i,
                mVideoWidth,
                mVideoHeight,
                mVideoView,configInfo)

        }

    }


    /**  ===============================================自定义模式相关 ======================================*/
    /**
     * 合并为按键轮盘：设置标题头，只显示合并相关的按钮
     */
    internal fun mergerButton() {
        SpanUtils.with(mCvkMessage).append("选中下方按键进行合并，轮盘/工具栏可选")
            .append("2-8个").setForegroundColor(Color.parseColor("#F56F28"))
            .append("按键").create()


        // The save label is reused as the merge action while in merge mode.
        mCvkSave.text = "合并为按键轮盘"
        mCvkCommon.visibility = View.VISIBLE
        mCvkInfo.visibility = View.VISIBLE


        mCvkMouseRocker.visibility = View.GONE
        mCvkKeyboard.visibility = View.GONE

        mCvkGamePad.visibility = View.GONE
        mCvkKeyboardMouse.visibility = View.GONE
        mCvkCombinationKey.visibility = View.GONE
        mCvkKeyWheel.visibility = View.GONE
        mCvkMore.visibility = View.GONE
        mStatus = 3
    }

    /*===================================更多按钮点击回调的方法==========================================*/
    private fun moreItemClick(text: String) {
        when (text) {
            "切换至键鼠模式" -> {
                val popup:GamePopup  = GamePopup(context, "切换键鼠/手柄模式",  "切换模式将清空已添加的按键，并恢复为默认的键鼠/手柄模式，确定要切换吗？", "取消", "立即切换")
                popup.setOnMyClickListener(object :OnMyClickListener{
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            // Keeps the current hideKeyMouseModel, or false when no key set is
                            // selected; mode 1 here for key-mouse, 2 in the gamepad branch.
                            val keyBean = CustomKeyBean(mCustomKeyBean?.hideKeyMouseModel ?:false,  1)
                            customSet(keyBean)
                        }
                    }

                })
                // Outside touches and Back do not close the popup, so only its buttons end the
                // dialog.
                Popups.PopupBuilder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()

            }
            "切换至手柄模式" -> {
                val popup:GamePopup  = GamePopup(context, "切换键鼠/手柄模式",  "切换模式将清空已添加的按键，并恢复为默认的键鼠/手柄模式，确定要切换吗？", "取消", "立即切换")
                popup.setOnMyClickListener(object :OnMyClickListener{
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            val keyBean = CustomKeyBean(mCustomKeyBean?.hideKeyMouseModel ?:false,  2)
                            customSet(keyBean)
                        }
                    }

                })
                Popups.PopupBuilder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()
            }
            "设置按键名称" -> {
                // Does nothing when no key set is selected.
                val customKeyBean = mCustomKeyBean ?: return
                val  popup = SetVbNamePopup(context)
                popup.setOnMyClickListener(object : OnMyClickListener{
                    override fun onClick(view: View?) {
                        if (view?.id == R.id.done_setting){
                            val etName = popup.findViewById<EditText>(R.id.et_name)
                            // The name is read and applied only after the popup has closed. An
                            // empty name is still stored, but the item is not renamed, and the
                            // success toast shows either way.
                            popup.dismissWith {
                                customKeyBean.customName = etName.text.toString()
                                if (!TextUtils.isEmpty(customKeyBean.customName)) {
                                    setItemName(customKeyBean, customKeyBean.customName)
                                }
                                showToast("设置成功")
                            }
                        }
                    }

                })
                popup.showPopup()
            }
            "删除按键" -> {
                val customKeyBean = mCustomKeyBean ?: return

                val currentUseKeyText = gameConfigInfo?.currentUseKey
                if (currentUseKeyText != null) {
                    val currentUseKey = currentUseKeyText.split("_")
                    // 个人按键的格式：personal_xxx_configId
                    if (TextUtils.equals(currentUseKey[0], "personal")) {
                        // Format personal_xxx_configId, so "personal_abc_42" splits into
                        // ["personal", "abc", "42"] and gives 42. Only a personal set can match
                        // this button's configId, and deletion is refused while that set is the
                        // one in use.
                        val selectedConfigId: Long = currentUseKey[2].toLong()
                        val configId: Long? = customKeyBean.configId
                        if (configId != null && selectedConfigId == configId) {
                            showToast("当前按键正在使用中，不能删除按键")
                            return
                        }
                    }
                }
                val  popup: GamePopup  = GamePopup(context, "删除按键",  "按键删除后不可恢复，确定要删除吗？", "取消", "删除")
                popup.setOnMyClickListener(object :OnMyClickListener{
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            // Deletion is handed to the observer; with none attached, confirming
                            // does nothing. A null configId leaves the key out of the JSON,
                            // because JSONObject.put with null removes it.
                            val observer = mEventObserver
                            if (observer != null) {
                                val jsonObject = JSONObject()
                                jsonObject.put("configId",customKeyBean.configId)
                                observer.onDeleteMyVb(jsonObject)
                            }
                        }
                    }

                })

                Popups.PopupBuilder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()

            }
            "重置默认" -> {
                val popup: GamePopup  = GamePopup(context, "重置默认", "重置后，自定义的按键将全部删除，确定要重置吗？", "取消", "重置默认")
                popup.setOnMyClickListener(object :OnMyClickListener{
                    override fun onClick(view: View?) {
                        if(view?.id==R.id.ok_tv){
                            // Pending edits are dropped before the key set is shown again, so the
                            // reset view does not bring them back.
                            mChangeCustomKeyBean = null
                            showVirtualKey(mCustomKeyBean, 2)
                            showToast("重置成功")
                        }

                    }

                })

                Popups.PopupBuilder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popup)
                    .show()


            }
        }

    }

}
