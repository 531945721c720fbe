package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a String-to-String map.
 */
class StringMapType : TypeToken<Map<String, String>>()
