/*
 * Names the actions the JS bridge can send, pairing each enum constant with the string it arrives
 * as. findByActionName turns an incoming string back into its constant.
 */
package com.valvavia.sly.android.thirdgame.bean

/**
 * js bridge action
 */
enum class BridgeAction(var actionName: String) {
    BACK("back"),
    TASK("task"),                     // 任务活动
    MALL("mall"),                     // 商城
    AUDIENCE("audience"),
    INVITE("invite"),                 // 邀请
    GIFT("gift"),                     // 礼物
    AVATAR_CARD("avatarCard"),        // 头像卡
    MORE_DIALOG("moreDialog"),        // 更多功能弹窗
    RULE("rule"),                     // 规则弹窗
    EXIT("exit"),                     // 退出房间
    CHAT("chat"),                     // 消息
    SHARE_IMG("shareImg"),           // 分享绘画相关
    CLICK_EVENT("clickEvent"),       // 按钮点击上报
    MAIL_BUY("mallBuy"),              // 商城购买
    REPORT_DRAW("reportDraw"),       // 举报绘画
    SAVE_DRAW("saveDraw"),  // 保存绘图图片
    ART_GALLERY("artGallery"),       // 美图馆
    DECORATION("decoration"),                 //换装
    PERSONAL_SHOW("personalShow"),           //个人秀场
    CLOSE_DIALOG("closeDialog"),                 //关闭H5弹窗
    HANG_UP_GAME("hangUpGame"),                 //挂起游戏
    TOGGLE_ORIENTATION("toggleOrientation"), //切换横竖屏
    SHARE_ACTION("shareAction"),                 //分享游戏、房间
    OPEN_WORLD_CHANNEL("openWorldChannel");   //打开世界频道

    companion object {

        /**
         * Scans the constants in declaration order and compares actionName exactly, case included.
         * So "mallBuy" returns MAIL_BUY, while an unknown string, a differently cased one, or the
         * constant name "MAIL_BUY" returns null.
         */
        fun findByActionName(actionName: String): BridgeAction? {
            for (i in values().indices) {
                if (values()[i].actionName == actionName) {
                    return values()[i]
                }
            }
            return null
        }
    }
}
