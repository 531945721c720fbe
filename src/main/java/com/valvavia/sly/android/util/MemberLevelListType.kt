package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.splay.android.bean.MemberLevelBean

/**
 * Gson type token for a list of [MemberLevelBean].
 */
class MemberLevelListType : TypeToken<List<MemberLevelBean>>()
