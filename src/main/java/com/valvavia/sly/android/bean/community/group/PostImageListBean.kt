/*
 * Serializable page of posts plus post_total; each Post is an id with a read-only list of image
 * strings.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class PostImageListBean(
    var data: MutableList<Post>? = null,
    var post_total: Int = 0
) : Serializable {
    data class Post(
        var id: Long = 0,
        var images: List<String>? = null
    ) : Serializable
}
