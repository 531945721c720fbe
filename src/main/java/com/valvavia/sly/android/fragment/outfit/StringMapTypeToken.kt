package com.valvavia.sly.android.fragment.outfit

import com.google.gson.reflect.TypeToken

/**
 * 映射表类型
 */
class StringMapTypeToken : TypeToken<Map<String, String>>()
