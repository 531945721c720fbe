package com.valvavia.sly.android.util

import com.google.gson.reflect.TypeToken
import com.valvavia.splay.android.bean.home.NewerGuideByPID

/**
 * Gson type token for a list of [NewerGuideByPID].
 */
class NewerGuideListType : TypeToken<List<NewerGuideByPID>>()
