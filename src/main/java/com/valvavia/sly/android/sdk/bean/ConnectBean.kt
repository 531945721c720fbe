/*
 * Plain mutable holder for connection and session settings with no logic. A new instance has null
 * strings and zero or false for most other fields. Only rSensityType, shankMouseStatus and vbMs
 * start at 1.
 */
package com.valvavia.sly.android.sdk.bean

class ConnectBean {
    var sessionId: String? = null
    var serverSession: String? = null
    var gameId = 0L
    var acid  : Long = 0
    var signalIp: String? = null
    var signalPort = 0
    var sign : String? = null
    var signalAddr : String ? = null
    var peerId  : Int  = 0
    var signalUrl: String? = null
    var platformId = 0
    var computerIdentity: String? = null
    var stunIp: String? = null
    var supportGameAudio = 0
    var supportGamePad = false
    var hevc: String? = null //1开启 0 关闭
    var touchStatus = 0 //是否可以触摸
    var mouseMode =0 //是否支持移动模式
    var hotVb =0 //是否支持开启热键代发
    var hostId : String ?= null //主机id
    /**
     * The default of 1 differs from the zero defaults of the other integer fields.
     */
    var rSensityType : Int = 1 // 右侧触摸灵敏度
    var shankMouseStatus : Int = 1  //摇杆鼠标按钮显示 默认1 显示
    var vbMs : Int = 1 // 虚拟按键号按钮显示 0关闭 默认1 显示
}
