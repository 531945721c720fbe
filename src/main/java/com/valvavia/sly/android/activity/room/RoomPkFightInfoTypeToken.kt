/*
 * Gson type token carrying RoomPkFightInfoMsgBean as its generic type for deserialization.
 */
package com.valvavia.sly.android.activity.room

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.room.RoomPkFightInfoMsgBean

class RoomPkFightInfoTypeToken : TypeToken<RoomPkFightInfoMsgBean>()
