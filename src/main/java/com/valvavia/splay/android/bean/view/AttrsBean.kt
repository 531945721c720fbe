/*
 * Gathers text, hint, icon, alignment and background settings for a search-style view in one
 * mutable value.
 */
package com.valvavia.splay.android.bean.view

/**
 * Both length caps default to Int.MAX_VALUE, the largest Int, while colors, sizes, radius and
 * resource ids default to 0 and both icons start enabled.
 */
data class AttrsBean(var text: String? = "", var textColor: Int = 0, var hintText: String? = "", var hintTextColor: Int = 0, var textSize: Int = 0,
                     var textMaxEms: Int = Int.MAX_VALUE//一行最多显示多少字符
                     , var textMaxLength: Int = Int.MAX_VALUE, var enableSearchIcon: Boolean = true, var searchIconResId: Int = 0
                     , var enableSearchClearIcon: Boolean = true, var searchClearIconResId: Int = 0
                     , var textAlignment: Int = 0, var blCornersRadius: Int = 0, var blSolidColor: Int = 0
)
