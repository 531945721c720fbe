package com.valvavia.sly.android.api;

/**
 * Description:
 * 自定义消息类型定义
 */
public interface CustomAttachmentType {

    /**
     * 群组聊天消息
     */
    int TEAM_GROUP_CHAT = 20;
    /**
     * 群聊创建
     */
    int GROUP_CHAT_CREATE = 7010;
    /**
     * 群聊解散
     */
    int GROUP_CHAT_DISSOLVE = 7008;
    /**
     * 群聊移除
     */
    int GROUP_CHAT_REMOVE_BY_OWNER = 7007;
    /**
     * 群聊所有者变更
     */
    int GROUP_CHAT_NAME_OWNER_CHANGE = 7006;
    /**
     * 邀请你加入群聊
     */
    int GROUP_CHAT_USER_INVITE_YOU = 7005;
    /**
     * 用户离开群聊
     */
    int GROUP_CHAT_USER_LEAVE = 7004;
    /**
     * 某人邀请某人加入群聊
     */
    int GROUP_CHAT_USER_INVITE = 7003;
    /**
     * 群聊名称修改
     */
    int GROUP_CHAT_NAME_CHANGE = 7002;
    /**
     * 被移除群聊
     */
    int GROUP_CHAT_REMOVE = 7001;
    /**
     * 加入群聊
     */
    int GROUP_CHAT_JOIN = 7000;
    
    /**
     * 匿名聊天消息
     */
    int TEAM_ANONYMITY_CHAT = 28;
    /**
     * 匿名消息切换角色
     */
    int TEAM_ANONYMITY_CHAT_EXCHANGE = 8000;

    /**
     * 公会聊天加入
     */
    int FAMILY_CHAT_JOIN = 8000;
    /**
     * 从公会聊天移除自己
     */
    int FAMILY_CHAT_REMOVE = 8001;
    /**
     * 公会聊天名称修改
     */
    int FAMILY_CHAT_NAME_CHANGE = 8002;
    /**
     * 某人邀请某人加入公会聊天
     */
    int FAMILY_CHAT_USER_INVITE = 8003;
    /**
     * 公会聊天成员离开
     */
    int FAMILY_CHAT_USER_LEAVE = 8004;
    /**
     * 某人邀请你加入公会聊天
     */
    int FAMILY_CHAT_USER_INVITE_YOU = 8005;
    /**
     * 公会聊天所有者变更
     */
    int FAMILY_CHAT_NAME_OWNER_CHANGE = 8006;
    /**
     * 被移出公会聊天
     */
    int FAMILY_CHAT_REMOVE_BY_OWNER = 8007;
    /**
     * 公会聊天被解散
     */
    int FAMILY_CHAT_DISSOLVE = 8008;
    /**
     * 你已加入xxx公会聊天圈
     */
    int FAMILY_CHAT_USER_JOIN = 8009;
    /**
     * 创建公会聊天圈成功消息
     */
    int FAMILY_CHAT_CREATE = 8010;
    /**
     * 群主将您禁言了
     */
    int FAMILY_CHAT_OPEN_MUTE = 8012;
    /**
     * 群主将你解除禁言了
     */
    int FAMILY_CHAT_CLOSE_MUTE = 8013;
    /**
     * 管理员变更了角色
     */
    int MANAGER_CHANGE_INFORM = 8020;
    
    /**
     * 角色变更
     */
    int MANAGER_BECOME = 8021;
    
    /**
     * 分享名片
     */
    int PERSONAL_CARD = 7;
    /**
     * 一对一消息
     */
    int P2P_MESSAGE = 9;
    /**
     * 群消息
     */
    int TEAM_MESSAGE = 10;
    /**
     * 群消息主动展示
     */
    int TEAM_MESSAGE_SHOW = 11;
    /**
     * 一对一消息主动展发
     */
    int P2P_MESSAGE_SHOW = 12;
    /**
     * 房间分享
     */
    int SHARE_ROOM = 2;
    /**
     * 公会分享
     */
    int SHARE_TEAM = 3;
    /**
     * 游戏分享
     */
    int SHARE_GAME = 4;
    /**
     * 邀请语音房间发送的消息类型消息
     */
    int SHARE_VB = 5;
    /**
     * 派对游戏邀请
     */
    int PARTY_GAME_INVITE = 6;
    /**
     * 卡片分享
     */
    int SHARE_CARD = 1;
    /**
     * 好友关系值变更消息
     */
    int FRIEND_SHIP_VALUE = 13;
    /**
     * 邀请加友关系好友
     */
    int FRIEND_SHIP_INVITE = 14;
    /**
     * 同玩游戏房间分享
     */
    int PARTY_GAME_ROOM_SHARE = 15;
    /**
     * 画图分享
     */
    int DRAW_PICTURE_SHARE = 16;
    /**
     * 礼物央求
     */
    int GIFT_BEG = 17;
    /**
     * 语音房邀请
     */
    int VOICE_ROOM_INVITE = 18;

    /**
     * 子群被禁言
     */
    int SUB_TEAM_MESSAGE_FORBIDEN = 5000;
    /**
     * 被踢出子群
     */
    int SUB_TEAM_KICK_OUT = 5001;
    /**
     * 子群解散
     */
    int SUB_TEAM_DISMISS = 5002;
    /**
     * 子群角色变更
     */
    int SUB_TEAM_MESSAGE_CHANGE_ROLE = 6001;
    /**
     * 子群更换名称
     */
    int SUB_TEAM_CHANGE_TEAM_NAME = 6002;
    /**
     * 子群欢迎语消息
     */
    int SUB_TEAM_MESSAGE_WELCOME = 6000;

}
