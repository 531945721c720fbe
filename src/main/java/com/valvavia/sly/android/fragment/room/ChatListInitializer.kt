/*
 * Each call returns a new, empty, insertion-ordered map from Long keys to RoomAvatarInfoBean,
 * packaged as a no-argument function object.
 */
package com.valvavia.sly.android.fragment.room

import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import java.util.LinkedHashMap
import kotlin.jvm.internal.Lambda

internal object ChatListInitializer : Lambda<LinkedHashMap<Long, RoomAvatarInfoBean>>(0), () -> LinkedHashMap<Long, RoomAvatarInfoBean> {

    override fun invoke() = LinkedHashMap<Long, RoomAvatarInfoBean>()

}
