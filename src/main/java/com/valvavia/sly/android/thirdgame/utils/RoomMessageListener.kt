package com.valvavia.sly.android.thirdgame.utils

import com.google.gson.JsonObject
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.valvavia.sly.android.enum_.KickOutRoomType
import com.valvavia.sly.android.nim.bean.CustomData

/**
 * 房间消息监听回调
 * 处理云信房间消息接收相关事件
 */
interface RoomMessageListener {
    /**
     * 消息接收回调
     * @param message 收到的云信消息
     * @param isHistory 是否为历史消息
     */
    fun onMessageReceived(message: IMMessage, isHistory: Boolean)

    /**
     * 房间离开回调
     */
    fun onRoomLeave(){}

    /**
     * 多条消息接收回调
     * @param messages 接收到的消息列表
     */
    fun onMessagesReceived(messages: List<IMMessage>) {}

    /**
     * 消息发送回调
     * @param message 发送的云信消息
     */
    fun onMessageSent(message: IMMessage){}

    /**
     * 自定义消息回调
     * @param data 自定义消息数据
     */
    fun onCustomMessage(data: CustomData){}

    /**
     * json格式的自定义消息回调
     * @param jsonData json格式的自定义消息数据
     * @param customData 自定义消息数据
     */
    fun onJsonCustomMessage(jsonData: JsonObject, customData: CustomData){}

    /**
     * 被踢出房间回调
     * @param type 被踢出原因的类型
     */
    fun onKickedOut(type: KickOutRoomType){}

    /**
     * 检查当前监听器是否处于活动状态
     */
    fun isActive(): Boolean = true

    /**
     * 是否启用断线重连功能
     * @return true表示启用断线重连，false表示禁用
     */
    fun isReconnectEnabled(): Boolean = true

    /**
     * 获取重连延迟时间
     * @return 延迟时间，默认为0
     */
    fun getRetryDelayMillis(): Long = 0L
}
