package com.valvavia.sly.android.activity.room

import com.google.gson.reflect.TypeToken

/**
 * As a subclass, it keeps List<Long> readable at runtime for Gson.
 */
class LongListTypeToken6 : TypeToken<List<Long>>() {
}
