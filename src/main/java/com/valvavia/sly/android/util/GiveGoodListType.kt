package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.GiveGoodBean

/**
 * Gson type token for a list of [GiveGoodBean].
 */
class GiveGoodListType : TypeToken<List<GiveGoodBean>>()
