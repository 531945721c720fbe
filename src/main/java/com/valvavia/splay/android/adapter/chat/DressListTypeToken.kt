/*
 * Captures List<Dress> as a generic type that Gson can use to deserialize JSON arrays.
 */
package com.valvavia.splay.android.adapter.chat

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

internal class DressListTypeToken : TypeToken<List<Dress>>()
