/*
 * Holds optional content and upload image paths, both null by default.
 */
package com.valvavia.splay.android.bean.find

data class PublishDynamicDartBean(
    val content: String? = null,
    val uploadImagePaths: List<String>? = null
)
