/*
 * Pairs constants with method-name strings and resolves a name back to its constant by scanning
 * all entries.
 */
package com.valvavia.sly.android.flutter.bean

//key:flutter回调给js的方法名
//value:methodName
enum class WebViewMethod(var methodName: String) {

    //加载URL
    LOAD_URL("loadUrl"),


    //游戏开始
    GAME_START("game_start"),

    //切换音频状态
    CHANGE_AUDIO_STATE("change_audio_state"),

    //接收文本消息
    CHAT_TEXT("chat_text"),

    //波形图数据
    MIKE_SOUND_WAVE("mike_sound_wave"),

    //麦位语音状态
    MIKE_VOICE_STATUS("mike_voice_status"),

    //麦位用户信息
    MIKE_USERS_INFO("mike_users_info"),

    //播放麦上动画
    PLAY_MIKE_EMOJI("playMikeEmoji"),

    //更新余额
    UPDATE_BALANCE("updateBalance"),

    //房间内用户游戏消息
    USER_ROOM_GAME_MSG("user_room_game_msg");

    companion object {
        @JvmStatic
        fun fromMethodName(methodName: String?): WebViewMethod? {
            // Returns the first constant whose name equals the argument, so "playMikeEmoji" gives
            // PLAY_MIKE_EMOJI; null or unknown names end the loop and return null.
            for (method in values()) {
                if (method.methodName == methodName) {
                    return method
                }
            }
            return null
        }
    }

}
