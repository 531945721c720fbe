package com.valvavia.sly.android.sdk.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.valvavia.internetbar.sdk.input.TouchContext
import com.valvavia.sly.android.sdk.bean.CommonSmBean
import com.valvavia.sly.android.sdk.bean.ConnectBean
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.sdk.bean.VirtualKey
import com.valvavia.sly.android.sdk.manager.SharedPreferencesManager
import com.valvavia.sly.android.sdk.manager.SocketManager
import com.valvavia.sly.android.sdk.track.cloudgame_sdk_boot
import com.valvavia.sly.android.sdk.util.AppUtils
import com.valvavia.sly.android.sdk.util.ScreenUtils
import base.BaseView
import org.webrtc.RendererCommon

/**
 * Custom class: The video rendering layout can control various controllers: touch response, keyboard and mouse response, etc.
 */

class SlyVideoView(context: Context) : FrameLayout(context),View.OnGenericMotionListener,
    View.OnTouchListener,WebrtcVideoView.InputCallbacks,WebrtcVideoView.ConnectWebrtcCallback,RendererCommon.RendererEvents,BaseView{

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and
     * connectWebrtc depends on it.
     */
    lateinit var mVideoView:WebrtcVideoView
    @Volatile
    var mSocketManager: SocketManager? = null

    // Data information returned after successful connection
    var mConnectBean: ConnectBean? = null

    /**
     * Buried record of return value (webrtc established or not established, game startup time)
     */
    private var mWebrtcConnecting = false
    private var startGameTime = 0L

    /**
     * Record the touch point context for processing
     */
    private val touchContextMap = arrayOfNulls<TouchContext>(2)

    /**
     * Combined virtual key gesture status
     */

    private var mergeVkList: ArrayList<BaseFloatView> = ArrayList()

    /**
     * Connection information
     */
    var mConnectInfo: ConnectInfo? = null
    private var mBootType = 0

    private fun connectWebrtc() {
        // The decode and scale types fall back to 1 when the config or the field is null.
        val decodeType = getGlobalGameConfig()?.decodeType?:1
        val screenScaleType = getGlobalGameConfig()?.screenScaleType?:1
        // Only an exact "H265" enables HEVC. A null bean, a null field or a different spelling
        // gives false.
        val isH265 = if(TextUtils.equals(mConnectBean?.hevc,"H265")) true else false
        // This flag is set before start() so the boot record reflects an attempt in progress.
        mWebrtcConnecting = true
        mVideoView.setSocketManager(mSocketManager)
        mVideoView.start(CommonSmBean(decodeType,screenScaleType, mConnectBean?.sessionId, isH265))
    }

    /**
     * Only KeyPressViewNew and MouseViewNew entries are converted and any other type is skipped.
     * An empty mergeVkList gives an empty list.
     */
    private fun convertMergeVkListView():List<VirtualKey>{
        var errlist = ArrayList<VirtualKey>()
        for(item in mergeVkList){
            if ((item is KeyPressViewNew)) {
                errlist.add(VirtualKey().apply {
                    type = item.type
                    labelOne = item.text.labelOne
                    labelTwo = item.text.labelTwo
                    primaryCode = item.primaryCode
                    sizeGear = item.sizeGear
                    leftMargin = ( item.left + item.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (item.top +  item.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = item.keyMode
                    combinationWheel = item.zhjList
                    frequencyValue = item.frequencyValue
                    combinationKeyMode = item.combinationKeyMode
                    combinationKeyTimeInterval = item.combinationKeyTimeInterval
                })
            } else if ((item is MouseViewNew)) {
                // Mouse entries leave primaryCode and the combination fields at their VirtualKey
                // defaults.
                errlist.add(VirtualKey().apply {
                    type = item.type
                    labelOne = item.keyPressBean.labelOne
                    labelTwo = item.keyPressBean.labelTwo
                    sizeGear = item.sizeGear
                    leftMargin = ( item.left + item.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (item.top + item.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = item.keyMode
                    frequencyValue = item.frequencyValue
                })
             }
        }
        return errlist
    }


     /**
      * A view of none of the listed types returns a VirtualKey with every field left at its
      * default.
      */
     fun covertVirtualKey(view : BaseFloatView): VirtualKey {
         return VirtualKey().apply {
             if ((view is KeyPressViewNew)) {
                this.apply {
                    type = view.type
                    labelOne = view.text.labelOne
                    labelTwo = view.text.labelTwo
                    primaryCode = view.primaryCode
                    sizeGear = view.sizeGear
                    // Positions are stored as fractions of the screen size. For example, left 270
                    // plus translationX 30 on a 1080-wide screen gives 300 / 1080 ≈ 0.278.
                    leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (view.top +  view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = view.keyMode

                    combinationWheel = view.zhjList
                    frequencyValue = view.frequencyValue

                    combinationKeyMode = view.combinationKeyMode
                    combinationKeyTimeInterval = view.combinationKeyTimeInterval
                }
            } else if ((view is MouseViewNew)) {
                this.apply {
                    type = view.type
                    labelOne = view.keyPressBean.labelOne
                    labelTwo = view.keyPressBean.labelTwo
                    sizeGear = view.sizeGear
                    leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = view.keyMode
                    frequencyValue = view.frequencyValue
                }
            } else if ((view is VirtualRockerView)) {
                this.apply {
                    type = view.type
                    // Rockers carry no labels, so empty strings are stored.
                    labelOne = ""
                    labelTwo = ""
                    sizeGear = view.sizeGear
                    // rocker types below 304 are offset by half of their interval size
                    if(view.type < 304){
                        // For example, left 100, translationX 0 and halfIntervalSize 20 on a
                        // 1000-wide screen gives 0.12 instead of 0.10.
                        leftMargin = ( view.left + view.translationX + view.halfIntervalSize.toFloat()) / ScreenUtils.getScreenWidth().toFloat()
                        topMargin = (view.top + view.translationY + view.halfIntervalSize.toFloat()) / ScreenUtils.getScreenHeight().toFloat()
                    }else{
                        leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                        topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    }

                    openRightHalfScreenRocker = view.isOpenRightHalfScreenRocker
                    openLeftHalfScreenRocker = view.isOpenLeftHalfScreenRocker
                }
            } else if ((view is NoRuleView)) {
                this.apply {
                    type = view.type
                    labelOne = view.keyPressBean.labelOne
                    labelTwo = view.keyPressBean.labelTwo
                    sizeGear = view.sizeGear
                    leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (view.top +  view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    mode = view.keyMode

                    frequencyValue = view.frequencyValue
                    uiStyle = view.keyPressBean.uiStyle
                }
            } else if ((view is VirtualWheelView)) {
                this.apply {
                    type = view.type
                    labelOne = view.keyPressBean.labelOne
                    labelTwo  = view.keyPressBean.labelTwo
                    sizeGear = view.sizeGear
                    leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    combinationWheel = view.wheelVkList
                }
            } else if ((view is VirtualToolbarView)) {
                this.apply {
                    type = view.type
                    labelOne = ""
                    labelTwo = ""
                    sizeGear = view.sizeGear
                    leftMargin = ( view.left + view.translationX) / ScreenUtils.getScreenWidth().toFloat()
                    topMargin = (view.top + view.translationY) / ScreenUtils.getScreenHeight().toFloat()
                    combinationWheel = view.toolbarVkList
                }
            }
         }
     }
    /**
     * Get current boot event data (return)
     */

    fun getCludGameSdkBoot(resultValue:Int,errorCode:Int,errorMsg:String?):cloudgame_sdk_boot?{
        return  cloudgame_sdk_boot().apply {
                // Any clientType other than exactly "tv", including null, reports 3.
                this.client_type = if(TextUtils.equals(SharedPreferencesManager.getInstance().clientType,"tv")) 6 else 3
                this.channel_id = mConnectInfo?.channelId
                this.game_id = mConnectBean?.gameId //game id
                // The acid from mConnectBean takes precedence, and mConnectInfo is used only when
                // it is null.
                this.user_id =  mConnectBean?.acid ?: mConnectInfo?.acid // user id
                this.game_name =  mConnectInfo?.gameName

                this.game_serial = mConnectInfo?.serial // game serial number
                // The duration is measured from startGameTime. While that is still 0, the value is
                // the current epoch time in milliseconds.
                this.duration_time = System.currentTimeMillis().minus(startGameTime)  // duration
                this.result = resultValue
                this.error_code =  errorCode
                this.boot_type =  mBootType
                this.app_user_id =  mConnectInfo?.userId
                this.app_version =  AppUtils.getVersionName(context)
                this.error_msg =  errorMsg
        }
    }

    /**
     * Get the current mouse mode
     */
    fun getCurrentMouseModel(): Int? =
         gameConfigInfo?.let {
            // A null gameConfigInfo or currentUseKey makes the result null rather than a default
            // mode.
            it.currentUseKey?.run {
                // currentUseKey must contain "_" followed by an integer, or this throws. For
                // example "a_2" gives 2 and selects gamePadMouseModel, while any other number
                // selects mouseModel.
                val keyType = this.split("_")[1].toInt()
                if (keyType == 2) {
                    it.gamePadMouseModel
                } else {
                    it.mouseModel
                }
            }
        }


    /**
     * Gets the context of the touch point at position
     */

    private fun getTouchContext(position: Int): TouchContext? {
        // Positions 2 and above return null. A negative position throws
        // ArrayIndexOutOfBoundsException, and an unfilled slot also returns null.
        return if (position < touchContextMap.size) {
            touchContextMap[position]
        } else null
    }
}
