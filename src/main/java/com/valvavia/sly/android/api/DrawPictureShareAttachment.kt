/*
 * Holds a shared drawing: the painter's id, name and avatar, the picture URL and its praise count.
 * The secondary constructor fills every field for sending, while the no-arg constructor keeps the
 * defaults until parseData fills them from received JSON. packData and parseData use the same five
 * companion keys, so a packed object parses back to equal values.
 */
package com.valvavia.sly.android.api

import com.alibaba.fastjson.JSONObject

/**
 * 画画图片分享
 */
class DrawPictureShareAttachment() : CustomAttachment(16) {

    /**
     * 画者的名字
     */
    var painterName: String = ""

    /**
     * 画者的头像
     */
    var painterAvatar: String = ""

    /**
     * 图片 url
     */
    var pictureUrl: String = ""

    /**
     * 画者的 id
     */
    var painterUserId: Long = 0

    /**
     * 该图片获得的点赞数
     */
    var praiseCount: Int = 0

    /**
     * @param painterUserId 作品画者的 id
     * @param painterName 作品画者的名字
     */
    constructor(
        painterUserId: Long,
        painterName: String,
        painterAvatar: String,
        pictureUrl: String,
        praiseCount: Int
    ) : this() {
        this.painterUserId = painterUserId
        this.painterName = painterName
        this.painterAvatar = painterAvatar
        this.pictureUrl = pictureUrl
        this.praiseCount = praiseCount
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        data[PAINTER_USER_ID] = painterUserId
        data[PAINTER_NAME] = painterName
        data[PAINTER_AVATAR] = painterAvatar
        data[PICTURE_URL] = pictureUrl
        data[PRAISE_COUNT] = praiseCount
        return data
    }

    /**
     * getLongValue and getIntValue give 0 for a missing key, but getString gives null, which
     * Kotlin rejects with a NullPointerException when assigning to these non-null String
     * properties.
     */
    override fun parseData(data: JSONObject) {
        painterUserId = data.getLongValue(PAINTER_USER_ID)
        painterName = data.getString(PAINTER_NAME)
        painterAvatar = data.getString(PAINTER_AVATAR)
        pictureUrl = data.getString(PICTURE_URL)
        praiseCount = data.getIntValue(PRAISE_COUNT)
    }

    companion object {

        // tags
        private const val PICTURE_URL = "pictureUrl"
        private const val PAINTER_USER_ID = "painterUserId"
        private const val PAINTER_NAME = "painterName"
        private const val PAINTER_AVATAR = "painterAvatar"
        private const val PRAISE_COUNT = "praiseCount"
    }
}
