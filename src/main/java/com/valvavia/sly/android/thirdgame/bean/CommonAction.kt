/*
 * Common JS bridge actions covering resources, mic, voice and music state, clipboard, recharge,
 * input mode, speech recognition, network, room and login data. Each is keyed by the string used
 * on the bridge, and findByActionName maps an incoming string to its constant.
 */
package com.valvavia.sly.android.thirdgame.bean

/**
 * js bridge action
 */
enum class CommonAction(var actionName: String) {

    RES_COMPLETE("resComplete"),                            // 下载资源完成

    MIC_STATE("micState"),                                  // 麦位状态

    VOICE_STATE("voiceState"),                               // 语音状态

    MUSIC_STATE("musicState"),                              // 音乐状态

    /**
     * The bridge string is "copyText" although the constant is spelled COTY_TEXT; lookups go by
     * the string.
     */
    COTY_TEXT("copyText"),                                   // 复制文字(剪贴板)

    RECHARGE("recharge"),                                   // 充值

    UPDATE_INPUT_MODE("updateInputMode"),                         // 更新键盘输入模式

    UPDATE_MIKE_DATA("updateMikeData"),                              // 更新麦位信息

    SOUND_WAVE_STATE("soundWaveState"),                           // 波谱状态

    UPDATE_BALANCE("updateBalance"),

    ROOM_OPEN_TIME("roomOpenTime"),

    NETWORK_AVAILABLE("networkAvailable"),                              // 网络是否可用

    SPEECH_TO_TEXT("speechToText"),                              // 语音转文字

    ASR_FULL_TEXT("asrFullText"),

    KEYBOARD_CHANGED("keyboardChanged"),

    ASR_CONNECT("asrConnect"),

    ASR_OPEN("asrOpen"),

    GAME_NOTIFY("gameNotify"),

    SWITCH_ROOM("switchRoom"),

    LOGIN_USER_INFO("loginUserInfo");

    companion object {

        /**
         * Returns the first constant whose actionName equals the input exactly, or null when none
         * does.
         */
        fun findByActionName(actionName: String): CommonAction? {
            for (i in values().indices) {
                if (values()[i].actionName == actionName) {
                    return values()[i]
                }
            }
            return null
        }
    }
}
