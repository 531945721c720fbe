/*
 * One game card attribute: its name, unit and value, all nullable strings.
 */
package com.valvavia.sly.android.bean

data class GameCardDataItemBean(
    var name: String? = "",//属性名称
    var unit: String? = "",//单位
    var value: String? = ""//值
)
