/*
 * Serializable video entry with source, cover and CDN strings, room details and a nullable
 * MikeBean list. userId is a String here, unlike the Long user ids in other beans.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class Video(
    var src: String? = null,
    var cover: String? = null,
    var mikeList: MutableList<com.valvavia.sly.android.bean.room.MikeListBean.MikeBean>? = null,
    var cdnUrl: String? = null,
    var gameSrc: String? = null,
    var roomName: String? = null,
    var hasPwd: Int = 0,
    var avatar: String? = null,
    var userId: String? = null
) : Serializable
