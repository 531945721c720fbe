/*
 * Reads a cached JSON list of room manager configs and parses it with Gson. It sorts the list by
 * ascending growth level, or returns null on any failure.
 */
package com.valvavia.sly.android.fragment.room

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.room.RoomManagerConfig
import kotlin.jvm.internal.Lambda

internal object RoomManagerLimitInitializer : Lambda<List<RoomManagerConfig>?>(0), () -> List<RoomManagerConfig>? {

    override fun invoke() = try {
        // The anonymous TypeToken keeps the generic element type, so Gson builds RoomManagerConfig
        // objects and not raw maps.
        GsonUtils.fromJson<MutableList<RoomManagerConfig>>(CacheDiskStaticUtils.getString("room_manager_limit"), object : TypeToken<MutableList<RoomManagerConfig>>() {}.type).apply {
            // ascending by growth level
            sortWith(this@RoomManagerLimitInitializer::compareGrowthLevel)
        }
    } catch (ignore: Exception) {
        // Any exception from reading, parsing or sorting yields null, so callers must handle a
        // missing list.
        null
    }

    /**
     * The comparator subtracts the levels; for levels 3 and 5 it gives -2, so 3 sorts first.
     */
    private fun compareGrowthLevel(config: RoomManagerConfig, config2: RoomManagerConfig) = (config.growthLevel) - (config2.growthLevel)

}
