package com.valvavia.sly.android.sdk.bean

/**
 * sdk内部全局（游戏中）配置对象
 */
data class GlobalGameConfig(
        var quality: Int = 1, // 码率模式 1流畅 2均衡 3清晰 4高清
        var decodeType: Int = 1, // 解码方式 1软解 2硬解
        var screenScaleType: Int = 1, // 画面比例 1自适应 2全屏拉伸 3 16:9
        var sidebarQuickEntry: Boolean = true, // 悬浮框快捷栏开关
        var keyboardText: Boolean = true, // 游戏文本输入开关
        var gameMicrophone: Int = 0 // 关,0 小,1 中,2 大,3
)
