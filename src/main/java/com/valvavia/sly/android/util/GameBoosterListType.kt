package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.GameBoosterBean

/**
 * Gson type token for a list of [GameBoosterBean].
 */
class GameBoosterListType : TypeToken<List<GameBoosterBean>>()
