/*
 * Captures List<String> as a generic type so that Gson can deserialize JSON string arrays.
 */
package com.valvavia.splay.android.adapter.chat

import com.google.gson.reflect.TypeToken

internal class StringListTypeToken : TypeToken<List<String>>()
