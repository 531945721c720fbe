/*
 * Gson type token for reading a JSON array as List<RoomManagerConfig>.
 */
package com.valvavia.sly.android.activity

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.room.RoomManagerConfig

class RoomManagerConfigListType : TypeToken<List<RoomManagerConfig>>() {
}
