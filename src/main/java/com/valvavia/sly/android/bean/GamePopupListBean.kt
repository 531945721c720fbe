package com.valvavia.sly.android.bean

/**
 * Every parameter has a default, so a no-arg constructor exists. Fields missing from the response
 * keep these values, and the lists stay null.
 */
data class GamePopupListBean(
        var id: Long = 0,//弹窗id，唯一性区分
        var title: String = "",//弹窗标题
        var background: String = "",//弹窗背景图
        var instruction: String = "",//使用说明
        var type: Int = 0,//弹窗逻辑 0:展示所有弹窗 100:展示周期签到 200:展示vbs签到 300:直接展示图片
        var interval: Int = 0,//签到间隔 单位小时
        var sign_total: Int = 0,//签到可领取总数量
        var sign_need_playtime: Int = 0,//签到游戏时长 单位小时
        var signs: MutableList<GameSignBean>? = null,//签到列表
        var vbs: MutableList<GameVbsBean>? = null,//VBS列表
        var guides: MutableList<GameGuidesBean>? = null// 图片广告列表
)
