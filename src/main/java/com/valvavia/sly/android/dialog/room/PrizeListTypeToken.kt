/*
 * Gives Gson the full generic type List<RoomPKMineBoxBean> for parsing prize lists.
 */
package com.valvavia.sly.android.dialog.room

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.room.RoomPKMineBoxBean

class PrizeListTypeToken : TypeToken<List<RoomPKMineBoxBean>>()
