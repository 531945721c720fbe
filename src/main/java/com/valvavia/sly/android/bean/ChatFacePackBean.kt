/*
 * Face pack entry with code, id, image, name and sort; every field has a default, so it can be
 * built empty.
 */
package com.valvavia.sly.android.bean

data class ChatFacePackBean(
    var code: String = "",
    var id: Int = 0,
    var img: String = "",
    var name: String = "",
    var sort: Int = 0
)
