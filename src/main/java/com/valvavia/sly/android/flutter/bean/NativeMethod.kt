/*
 * Names the method calls the native side recognises, each constant carrying its wire string, and
 * groups sub-commands into nested enums for chat room, Agora, route opening, Cocos games,
 * statistics, config lookup and family actions. Each enum's fromMethodName turns an incoming
 * string into its constant or null, so a dispatcher can first resolve the top-level method and
 * then the sub-command for that area. NativeMethod, CocosGameMethod, StatisticsMethod,
 * DictConfigMethod and FamilyMethod resolve through a map built once per companion, while
 * ChatRoomMethod, AgoraMethod and OpenMethod scan their constants on every call.
 */
package com.valvavia.sly.android.flutter.bean

//key:flutter，具体业务
//value:methodName
enum class NativeMethod(var methodName: String) {
    //页面返回
    BACK("back"),

    //聊天室相关功能(登录、发言、拉取消息)
    CHAT_ROOM_HANDLER("chatRoomHandler"),

    //语音状态改变(麦位、麦位声音、声网连接、TRTC连接等)
    VOICE_STATUS_CHANGE("voiceStatusChange"),

    //打开原生路由
    OPEN_NATIVE_ROUTE("openNativeRoute"),

    //统计事件上报
    SEND_STATISTICS_DATA("sendStatisticsData"),

    //传递悬浮球显示数据
    FLOAT_BALL_DATA("floatBallData"),

    //退出正在运行的游戏
    EXIT_RUNNING_GAME("exitRunningGame"),

    //打开原生web容器
    OPEN_NATIVE_WEB_VIEW("openNativeWebView"),

    //flutter层释放视图后，通知原生
    DISPOSE_PLATFORM_VIEW("disposePlatformView"),

    //通知显示礼物动画
    NOTIFY_SHOW_GIFT_ANIMATION("notifyShowGiftAnimation"),

    //预加载sud游戏
    PRELOAD_SUD_GAME("preloadSudGame"),

    //销毁sud游戏视图
    DESTROY_SUD_GAME("destroySudGameView"),

    //打开sud游戏声音
    OPEN_SUD_GAME_SOUND("openSudGameSound"),

    //打开IM 输入栏
    OPEN_IM_INPUT("openImInput"),

    //给CC游戏发送消息
    COCOS_WEB_VIEW_BRIDGE("cocosWebViewBridge"),

    //cocos游戏事件监听
    COCOS_GAME_HANDLER("cocosGameHandler"),


    //获取语聊房配置项
    DICT_CONFIG("dictConfig"),

    //获取消息通知开关状态
    GET_NOTIFICATION_ENABLED("getNotificationsEnabled"),

    //打开游戏
    OPEN_GAME("openGame"),

    //更新flutter端当前用户小游币
    GET_CURRENT_USER_XYG("getCurrentUserXyg"),

    //家族相关操作
    FAMILY_HANDLER("familyHandler"),

    //保存日志(保存在debug目录)
    SAVE_LOG("saveLog");


    /**
     * The map is filled from methodName values as they stand when this companion first
     * initializes; because methodName is a var, a later reassignment would not be seen by the map
     * lookup, unlike the scanning lookups of the nested enums.
     */
    companion object {


        //方法集合
        @JvmStatic
        val methodMap = values().associateBy { it.methodName }

        @JvmStatic
        fun fromMethodName(methodName: String?): NativeMethod? {
            // Null or unknown names return null; for example "openGame" gives OPEN_GAME while
            // "OpenGame" gives null, because keys match exactly.
            return methodMap[methodName]
        }
    }

    //聊天室内相关方法
    enum class ChatRoomMethod(var methodName: String) {
        //登录聊天室
        LOGIN_CHAT_ROOM("loginChatRoom"),

        //登出聊天室
        LOGOUT_CHAT_ROOM("logoutChatRoom"),

        //拉取历史消息(连接成功后拉取,没必要使用方法)
        FETCH_HISTORY_MESSAGE("fetchHistoryMessage"),

        //发送消息
        SEND_MESSAGE("sendMessage");

        companion object {
            @JvmStatic
            fun fromMethodName(methodName: String?): ChatRoomMethod? {
                // values() builds a fresh array on each call, here once for indices and again for
                // each comparison; the first constant whose current methodName equals the argument
                // is returned.
                for (i in values().indices) {
                    if (values()[i].methodName == methodName) return values()[i]
                }
                // Reached for null as well, since every methodName is non-null and never equals
                // null.
                return null
            }
        }
    }

    //和声网arora 通讯
    enum class AgoraMethod(var methodName: String) {
        //麦位信息改变
        MIC_STATUS_CHANGE("micStatusChange"),

        //观众回调
        AUDIO_STATUS_CHANGE("audioStatusChange");

        companion object {
            @JvmStatic
            fun fromMethodName(methodName: String?): AgoraMethod? {
                // Same linear scan as ChatRoomMethod: "micStatusChange" resolves to
                // MIC_STATUS_CHANGE on the first pass, and any other string falls through to null.
                for (i in values().indices) {
                    if (values()[i].methodName == methodName) return values()[i]
                }
                return null
            }
        }
    }

    //原生打开个页面路由
    enum class OpenMethod(var methodName: String) {
        //打开个人空间
        OPEN_PERSONAL_PAGE("gotoNativePersonCenterVc"),

        //打开聊天页
        OPEN_CHAT("gotoNativeChatVc"),

        //打开举报页
        OPEN_REPORT("openNativeReportVc"),

        //打开分享弹窗
        OPEN_SHARE("openNativeShareVc"),

        //打开实名认证弹窗
        OPEN_REAL_NAME_ALERT("openNativeRealNameAlert"),

        //打开未成年弹窗
        YOUNG_LIMIT_ALERT("openNativeYoungLimitAlert"),

        //打开邀请弹窗
        OPEN_INVITE_ALERT("openNativeInviteAlert"),

        //打开礼物弹窗
        OPEN_GIFT("openNativeGiftVc"),

        //更新礼物弹窗参数
        UPDATE_GIFT_PARAMS("updateNativeGiftParams"),

        //打开活动详情界面
        ACTIVITY_DETAIL("activityDetail"),

        //打开图片预览
        IMAGE_PREVIEW("imagePreview");

        companion object {


            @JvmStatic
            fun fromMethodName(methodName: String?): OpenMethod? {
                // With eleven constants, an unknown name costs eleven comparisons before null is
                // returned.
                for (i in values().indices) {
                    if (values()[i].methodName == methodName) return values()[i]
                }
                return null
            }
        }
    }


    //cocos游戏相关方法
    enum class CocosGameMethod(var methodName: String) {

        //下载资源
        DOWNLOAD_RESOURCE("downloadCocosGameResource"),

        //获取资源版本信息
        GET_GAME_VERSION_INFO("getGameVersionInfo");


        companion object {
            //方法集合
            @JvmStatic
            val methodMap = values().associateBy { it.methodName }

            @JvmStatic
            fun fromMethodName(methodName: String?): CocosGameMethod? {
                // Map lookup: "downloadCocosGameResource" gives DOWNLOAD_RESOURCE; anything else,
                // including null, gives null.
                return methodMap[methodName]
            }
        }
    }

    //统计方法
    enum class StatisticsMethod(var methodName: String) {
        //事件上报
        EVENT("event"),

        //自定义上报
        EVENT_CUSTOM("customEvent");


        companion object {
            //方法集合
            @JvmStatic
            val methodMap = values().associateBy { it.methodName }

            @JvmStatic
            fun fromMethodName(methodName: String?): StatisticsMethod? {
                // Exact-key lookup, so "event" yields EVENT and "customEvent" yields EVENT_CUSTOM,
                // while "event_custom" yields null.
                return methodMap[methodName]
            }
        }


    }


    //获取系统配置项方法
    enum class DictConfigMethod(var methodName: String) {
        //默认静音状态(语聊,语玩房间)
        MIKE_DEFAULT_STATUS("mikeDefaultStatus"),

        //麦上表情(语玩房间)
        MIKE_EMOJIS_STATUS("mikeEmojisStatus"),

        //表情图加载Host(语聊房)
        FACE_HOST_URL("faceHostUrl"),

        //赠送现金红包等规则(语聊房)
        LUCKY_BAG_RULE("luckyBagRule"),


        //家族相关配置
        FAMILY_CONFIG("familyConfig");


        companion object {
            //方法集合
            @JvmStatic
            val methodMap = values().associateBy { it.methodName }

            @JvmStatic
            fun fromMethodName(methodName: String?): DictConfigMethod? {
                // Callers asking for a config key outside these five names, or passing null, get
                // null back.
                return methodMap[methodName]
            }
        }


    }



    //家族相关操作方法
    enum class FamilyMethod(var methodName: String) {
        //选取图片
        CHOOSE_IMAGE("chooseImage"),

        //跳转至家族群聊界面
        JUMP_TO_CHAT("jumpToChat"),

        //更新 群聊相关设置(如群昵称)
        UPDATE_CHAT_SETTING("updateChatSetting"),

        //邀请成员
        INVITE_MEMBER("inviteMember"),

        //开始语聊房
        OPEN_VOICE_ROOM("openVoiceRoom"),

        //获取备注列表
        GAIN_REMARK_LIST("gainRemarkList");



        companion object {
            //方法集合
            @JvmStatic
            val methodMap = values().associateBy { it.methodName }

            @JvmStatic
            fun fromMethodName(methodName: String?): FamilyMethod? {
                // Resolves family sub-commands such as "inviteMember"; unrecognised or null names
                // return null for the caller to handle.
                return methodMap[methodName]
            }
        }


    }
}
