package com.valvavia.splay.android.adapter.chat

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.outfit.Dress

/**
 * Subclassing keeps the List<Dress> type argument at runtime so Gson can deserialize it.
 */
class DressListTypeToken : TypeToken<List<Dress>>()
