/*
 * Pairs each constant with the string name of a cross-layer method call, so code can send or match
 * calls by constant instead of raw text. The nested SudGameEvent does the same for game event
 * names and adds a reverse lookup that turns a received event name back into its constant, or null
 * when no constant matches. The lookup map is built once, when the companion is first used, from
 * every event constant.
 */
package com.valvavia.sly.android.flutter.bean

//key: flutter，具体业务
//value:methodName
enum class FlutterMethod(var methodName: String) {

    //flutter初始化后回调
    FLUTTER_INIT("flutterInit"),

    //初始化语聊房间,拉取首屏消息
    HISTORY_MESSAGE("historyMessage"),

    //接收消息
    MESSAGE("message"),

    //接收自定义消息
    CUSTOM_MESSAGE("customMessage"),


    //被踢出房间
    KICK_OUT("kickOut"),

    //设置礼物目录
    GIFT_CATALOG_SETUP("giftCatalogSetup"),

    //声网，获取远端音频流信息
    RTC_REMOTE_AUDIO_STATS("rtc_remoteAudioStats"),

    //声网，加入聊天室成功
    RTC_JOIN_CHANNEL_SUCCESS("rtc_joinSwChannelSuccess"),

    //sud 游戏加载完成
    SUD_GAME_LOAD_FINISH("sud_gameLoadFinished"),

    //sud 游戏内头像点击
    SUD_AVATAR_CLICK("sud_userIconClick"),

    //sud 游戏关闭
    SUD_GAME_CLOSE("sud_gameClose"),

    //sud 游戏游玩中(派对游戏固定)
    SUD_GAME_PLAYING("sud_gamePlaying"),

    //sud 游戏事件
    SUD_GAME_EVENT("sudGameEvent"),

    //发送输入框内容
    SEND_INPUT_MESSAGE("sendInputMessage"),

    //cocos
    COCOS_BRIDGE("cocos_bridge"),

    //cocos
    COCOS_DOWNLOAD_EVENT("cocosGameDownloadEvent"),

    //是否展示@选人浮层或取消弹窗
    SHOW_AIT_CHOOSE("showAitChoose"),

    //更新当前用户小游币(礼物赠送后调用)
    UPDATE_CURRENT_USER_XYG("updateCurrentUserXyg"),

    //发送礼物
    GIFT_SEND_DATA("giftSendData");

    enum class SudGameEvent(var eventName: String) {
        //游戏结算
        GAME_SETTLE("gameSettle"),

        //结算页再来一局
        SETTLE_PLAY_AGAIN("settlePlayAgain"),

        //结算关闭
        SETTLE_CLOSE("settleClose");


        companion object {
            //事件集合
            @JvmStatic
            val eventMap = values().associateBy { it.eventName }

            @JvmStatic
            fun fromEventName(eventName:String?):SudGameEvent?{
                // A null or unknown name, such as "gameStart", finds no key and returns null, so
                // callers must handle null.
                return eventMap[eventName]
            }
        }


    }


}
