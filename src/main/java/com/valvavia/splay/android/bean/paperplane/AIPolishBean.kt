/*
 * Holds a result string and a result list, both null by default.
 */
package com.valvavia.splay.android.bean.paperplane

data class AIPolishBean(val result: String? = null, val resultList: List<String>? = null)
