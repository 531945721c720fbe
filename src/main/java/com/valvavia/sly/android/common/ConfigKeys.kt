/*
 * Gathers the string keys that name configuration entries, as compile-time constants in a
 * companion object, so callers write ConfigKeys.NAME without an instance. Each value is the key
 * text itself. Most keys are lowercase snake case, but the SG_ keys keep their uppercase prefix,
 * so an exact match must use that spelling.
 */
package com.valvavia.sly.android.common

/**
 * The class has no members of its own; every key lives in the companion, so an instance serves no
 * purpose.
 */
class ConfigKeys {

    companion object {

        // 小表情主播ID
        const val EMOJI_FACE_HOST = "emoji_face_host"

        // 房间内加入关注引导弹窗首次时间间隔
        const val ROOM_FOLLOW_GUIDE_DURATION = "room_follow_guide_duration"

        // 红包雨图片链接
        const val ROOM_GIFT_RED_PACKETS_IMAGE_URL =
            "room_gift_red_packets_image_url"

        // 红包雨入口index
        const val ROOM_GIFT_RED_PACKETS_INDEX = "room_gift_red_packets_index"

        // NIM错误码映射
        const val NIM_ERROR_CODE_MAP = "nim_error_code_map"

        // 是否展示PK游戏场景
        const val GAME_SCENE_IS_SHOW = "game_scene_is_show"

        // PK游戏默认血量
        const val PK_GAME_TOTAL_BLOOD = "pk_game_total_blood"

        // VB广场推荐标签
        const val VB_RECOMMEND_LABEL = "vb_recommend_label"

        // 互联网数据中的靓号链接
        const val INTERNET_NUMBER_URL = "internet_number_url"

        // 最大上传封面数
        const val UPLOAD_COVER_MAX_NUM = "upload_cover_max_num"

        // 你画我猜题库的帖子ID
        const val SG_DRAW_GUESS_TOPIC_ID = "SG_draw_guess_topic_id"

        // 搜鸽世界ID
        const val SG_GROUP_PARTY_WORLD = "SG_group_party_world"

        // 限制进入搜鸽群聊的大会员好友数
        const val SG_MEMBER_PRIVILEGE_FRIEND_LIMIT = "SG_member_privilege_friend_limit"

        // 大会员特权说明信息
        const val MEMBER_PRIVILEGE_INFO = "member_privilege_info"

        // 会员等级相关图标
        const val MEMBER_LEVEL_ICONS = "member_level_icons"

        // 用户是否是普通用户的 json 字符串
        const val MINE_MEMBER_INFO = "mine_member_info"

        // 用户会员特权列表所需展示的数据
        const val MINE_MEMBER_PRIVILEGE_LIST = "mine_member_privilege_list"

        // 进入语音房时麦序、话筒默认状态
        const val MIKE_DEFAULT_STATUS = "mike_default_status"

        // 麦上云信表情文本
        const val MIKE_EMOJIS_STATUS = "mike_emojis_status"

        /** 福袋配置 */
        const val LUCKY_BAG_RULE = "lucky_bag_rule" // 规则说明

        /** 家族配置 */
        const val FAMILY_CONFIG = "family_config" // 家族配置

        /** 派对游戏宝宝信息 **/
        const val KEY_GAME_BABY_UID = "key_game_baby_uid"// 宝宝uid
        /**
         * Paired with KEY_GAME_BABY_UID. The uid and the avatar-and-name data sit under two
         * separate keys and are looked up separately.
         */
        const val KEY_GAME_BABY_INFO = "key_game_baby_info"// 宝宝头像和名字

        // 派对游戏相关配置
        const val KEY_PARTY_GAME_CONFIG = "key_party_game_config"

        // flutter 公共配置
        const val KEY_FLUTTER_COMMON_CONFIG = "key_flutter_common_config"

    }
}
