/*
 * Serializable holder of flat fields plus roomModes and games lists of the nested RoomModeBean and
 * DataBean types.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomParamBean(
    var roomName: String? = null,
    var roomModes: MutableList<RoomModeBean>? = null,
    var password: String? = null,
    var isShow: Int = 0,
    var type: Int = 0,
    var isShowCoverImg: Int = 0,
    var games: MutableList<DataBean>? = null,
    var msg: String? = null,
    var remark: String? = null,
    var mode: Int = 0
) : Serializable {
    /**
     * Java already sees the isShow property as isShow(), so this function is renamed isShowValue
     * on the JVM; it returns the same Int.
     */
    @JvmName("isShowValue")
    fun isShow(): Int = isShow

    /**
     * Same clash with the isShowCoverImg getter, resolved by the JVM name isShowCoverImgValue.
     */
    @JvmName("isShowCoverImgValue")
    fun isShowCoverImg(): Int = isShowCoverImg
    data class RoomModeBean(
        var desc: String? = null,
        var mode: Int = 0
    ) : Serializable
    data class DataBean(
        var id: Long = 0,
        var logo: String? = null,
        var image: String? = null,
        var name: String? = null
    ) : Serializable
}
