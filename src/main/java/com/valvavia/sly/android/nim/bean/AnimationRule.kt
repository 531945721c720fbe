package com.valvavia.sly.android.nim.bean

import java.io.Serializable

/**
 * 礼物动效规则
 *
 * @param aniEnable 播放开关
 * @param giveMethod 播放方式
 * @param giveNum 礼物数量
 * @param showDuration 展示的时常
 * @param showTimes 播放次数
 * @param bannerEft 广播特效类型
 * @param numEft 数字特效
 */
data class AnimationRule(
    var giveMethod: Int = 0,
    var giveNum: Int = 0,
    var showDuration: Int = 0,
    var showTimes: Int = 0,
    var bannerEft: Int,
    var numEft: Int,
    var aniEnable: Boolean? = null) :
    Serializable
