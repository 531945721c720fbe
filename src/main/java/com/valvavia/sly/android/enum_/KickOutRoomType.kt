/*
 * Pairs each room exit reason with a numeric code and a display message.
 */
package com.valvavia.sly.android.enum_

enum class KickOutRoomType(
    var code:Int,
    var message: String
) {
    ROOM_CLOSE(0, "房间已关闭"),
    KICK_OUT_BY_MANAGER(1, "被管理员踢出房间"),
    KICK_OUT_BY_OWNER(2, "被房主踢出房间");
}
