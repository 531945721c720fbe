package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.sly.android.bean.MemberExpireBean

/**
 * Gson type token for a list of [MemberExpireBean].
 */
class MemberExpireListTypeAlt : TypeToken<List<MemberExpireBean>>()
