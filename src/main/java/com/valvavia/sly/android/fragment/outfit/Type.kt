/*
 * Enumerates the prop categories, each with a display title, and converts between constants,
 * names, titles, ordinals and positions in a filtered visible subset. Ordinal lookups go through a
 * map built once. The visible list leaves out three types and is rebuilt on each access, so
 * visible positions differ from ordinals after the first hidden entry.
 */
package com.valvavia.sly.android.fragment.outfit

/**
 * 道具的类型
 */
enum class Type(val title: String) {

    /**
     * 头像框
     */
    AVATAR_FRAME("头像框"),

    /**
     * 名片卡
     */
    BUSINESS("名片卡"),

    /**
     * 徽章
     */
    BADGE("徽章"),

    /**
     * 聊天气泡
     */
    CHAT_BUBBLE("聊天气泡"),

    /**
     * 麦位声波
     */
    MIKE_WAVE("麦位声波"),

    /**
     * 进场特效
     */
    ENTER_EFFECT("进场特效"),

    /**
     * 上麦特效
     */
    MIKE_UP_EFFECT("上麦特效"),

    /**
     * 主页动效
     */
    PAGE_EFFECT("主页动效"),

    /**
     * 卡劵
     */
    CARD("卡券"),

    /**
     * 画框
     */
    PAINT_FRAME("画框"),

    /**
     * 画笔
     */
    PAINT("画笔"),

    /**
     * 时长卡道具
     */
    TIME_CARD_PROPS("道具"),

    /**
     * 经验加成道具
     */
    EXPERIENCE_PROPS("经验加成"),

    /**
     * 奖励加成道具
     */
    REWARD_PROPS("奖励加成卡"),

    /**
     * 免输道具
     */
    FREE_INPUT_PROPS("免输卡"),

    /**
     * 段位继承道具
     */
    LEVEL_PROPS("段位继承卡"),
    ;

    companion object {

        /**
         * [title]是否再[Type]中
         */
        fun containsTitle(title: String?): Boolean {
            // A null title gives false, since every constant has a non-null title.
            return values().any { it.title == title }
        }

        /**
         * The 16 constants give keys 0 to 15, so ordinalList is "0,1,...,15".
         */
        private val ordinalMap = values().associateBy { it.ordinal }
        val ordinalList = ordinalMap.keys.joinToString(",")

        val visibleTypes
            get() = values().filter {
                it != MIKE_UP_EFFECT &&
                        it != CARD &&
                        it != BADGE
            }

        val visibleTitles
            get() = visibleTypes.map { it.title }

        /**
         * [name]在[Type]中的序号
         */
        fun indexOfName(name: String?): Int? {
            return try {
                // valueOf throws for an unknown name, and the fallback then parses it as a number,
                // so "7" gives 7 and "FOO" gives null.
                name?.let { valueOf(it).ordinal }
            } catch (e: Exception) {
                name?.toIntOrNull()
            }
        }

        /**
         * [name]在[visibleTypes]中的下标
         * [valueOf]没对应项目则返回空
         * [name]是数字则返回相同数字
         */
        fun indexOfVisibleName(name: String?): Int? {
            return try {
                // CHAT_BUBBLE gives 2 here against ordinal 3, because BADGE is filtered out. A
                // known but hidden name such as BADGE gives -1, not null.
                name?.let { visibleTypes.indexOf(valueOf(it)) }
            } catch (e: Exception) {
                name?.toIntOrNull()
            }
        }

        /**
         * [title]对应的[Type]
         */
        fun findByTitle(title: String?): Type? {
            values().forEach {
                if (it.title == title) {
                    return it
                }
            }
            return null
        }

        fun findByOrdinal(ordinal: Int): Type? {
            return ordinalMap[ordinal]
        }

        /**
         * [title]在[visibleTitles]中的下标
         */
        fun indexOfTitle(title: String?): Int? {
            // indexOf returns -1 for a missing title rather than throwing, so BADGE's title gives
            // -1 and null gives null.
            return try {
                title?.let { visibleTitles.indexOf(it) }
            } catch (e: Exception) {
                title?.toIntOrNull()
            }
        }

    }
}
