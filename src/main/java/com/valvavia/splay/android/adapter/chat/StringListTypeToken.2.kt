package com.valvavia.splay.android.adapter.chat

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the List<String> type argument at runtime for Gson parsing.
 */
class StringListTypeToken : TypeToken<List<String>>()
